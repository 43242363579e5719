/*
 * Builds combined rect, interstitial and banner loaders from the main ad site and the extra ad
 * sites, passing false as the ordering flag to each combined loader. The main loader is looked up
 * in the holder by ad site; extras are looked up one by one and wrapped with their ratio as
 * RoundTableAlgorithm items. Advanced native and rewarded video loaders are not built, so
 * getLoader yields null for types 4 and 5.
 */
package com.prisario.adv.base.traffic;

import com.prisario.adv.Logger;
import com.prisario.adv.base.RoundTableAlgorithm;
import com.prisario.adv.base.loader.ControllerHolder;
import com.prisario.adv.base.loader.IBannerLoader;
import com.prisario.adv.base.loader.IInterstitialLoader;
import com.prisario.adv.base.loader.ILoader;
import com.prisario.adv.base.loader.IRectLoader;
import com.prisario.adv.base.loader.MultipleBannerLoader;
import com.prisario.adv.base.loader.MultipleInterstitialLoader;
import com.prisario.adv.base.loader.MultipleRectLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderTrafficStrategy extends BaseTrafficStrategy {
    private static final String TAG = "OrderTrafficStrategy";

    @Override
    protected ILoader getRectLoader(ControllerHolder holder) {
        IRectLoader main = holder.findRectController(mainAdSite);
        // A missing main loader is only logged; null is passed on, and the combined loaders
        // null-check it, so the extras can still serve ads.
        if (main == null) {
            Logger.e(TAG, "cannot find rect main ad site:" + mainAdSite);
        }

        List<RoundTableAlgorithm.Item<IRectLoader>> list = new ArrayList<>(extraAdSites.size());
        for (TrafficEntity te : extraAdSites) {
            IRectLoader loader = holder.findRectController(te.getAdSite());
            // An extra is kept only if found and its type is 1, so an ad site registered with a
            // loader of another format is logged and left out rather than mixed into the rect
            // list.
            if (loader != null && loader.getLoaderType() == 1)
                list.add(new RoundTableAlgorithm.Item<>(loader, te.getRatio()));
            else
                Logger.e(TAG, "cannot find rect ad site:" + te.getAdSite());
        }
        // False is the ordering flag handed to generateOrderItems on every read.
        return new MultipleRectLoader(main, list, false);
    }

    @Override
    protected ILoader getInterstitialLoader(ControllerHolder holder) {
        IInterstitialLoader main = holder.findInterstitialController(mainAdSite);
        if (main == null) {
            Logger.e(TAG, "cannot find interstitial main ad site:" + mainAdSite);
        }
        List<RoundTableAlgorithm.Item<IInterstitialLoader>> list = new ArrayList<>(extraAdSites.size());
        for (TrafficEntity te : extraAdSites) {
            IInterstitialLoader loader = holder.findInterstitialController(te.getAdSite());
            // Type 3 must match, the same value MultipleInterstitialLoader reports.
            if (loader != null && loader.getLoaderType() == 3)
                list.add(new RoundTableAlgorithm.Item<>(loader, te.getRatio()));
            else
                Logger.e(TAG, "cannot find interstitial ad site:" + te.getAdSite());
        }
        return new MultipleInterstitialLoader(main, list, false);
    }

    @Override
    protected ILoader getBannerLoader(ControllerHolder holder) {
        IBannerLoader main = holder.findBannerController(mainAdSite);
        if (main == null) {
            Logger.e(TAG, "cannot find banner main ad site:" + mainAdSite);
        }
        List<RoundTableAlgorithm.Item<IBannerLoader>> list = new ArrayList<>(extraAdSites.size());
        for (TrafficEntity te : extraAdSites) {
            IBannerLoader loader = holder.findBannerController(te.getAdSite());
            // Type 2 must match for banner extras.
            if (loader != null && loader.getLoaderType() == 2)
                list.add(new RoundTableAlgorithm.Item<>(loader, te.getRatio()));
            else
                Logger.e(TAG, "cannot find banner ad site:" + te.getAdSite());
        }
        return new MultipleBannerLoader(main, list, false);
    }

    @Override
    protected ILoader getAdvancedNativeLoader(ControllerHolder holder) {
        // No advanced native loader is produced; getLoader(4) returns null.
        return null;
    }

    @Override
    protected ILoader getRewardedVideoLoader(ControllerHolder holder) {
        // No rewarded video loader is produced; getLoader(5) returns null.
        return null;
    }
}
