/*
 * Builds combined rect, interstitial and banner loaders from the main ad site and the extra ad
 * sites, passing true as the ordering flag so RoundTableAlgorithm.generateOrderItems orders the
 * extras using their ratios as it sees fit. Lookup matches OrderTrafficStrategy: the main loader
 * is found by ad site and may be null, and extras missing or of the wrong type are logged and
 * skipped. Advanced native and rewarded video are not supported and come back as null.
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

public class RandomTrafficStrategy extends BaseTrafficStrategy {
    private static final String TAG = "RandomTrafficStrategy";

    @Override
    protected ILoader getRectLoader(ControllerHolder holder) {
        IRectLoader main = holder.findRectController(mainAdSite);
        // Logging is the only reaction; a null main loader is skipped by the combined loader while
        // extras remain usable.
        if (main == null) {
            Logger.e(TAG, "cannot find rect main ad site:" + mainAdSite);
        }
        List<RoundTableAlgorithm.Item<IRectLoader>> list = new ArrayList<>(extraAdSites.size());
        for (TrafficEntity te : extraAdSites) {
            IRectLoader loader = holder.findRectController(te.getAdSite());
            // The type check keeps a loader of another format out of the rect list even when the
            // ad site name resolves.
            if (loader != null && loader.getLoaderType() == 1) {
                list.add(new RoundTableAlgorithm.Item<>(loader, te.getRatio()));
            } else {
                Logger.e(TAG, "cannot find rect ad site:" + te.getAdSite());
            }
        }
        // True is the ordering flag each read passes to generateOrderItems, with the main loader
        // still placed ahead of the ordered extras.
        return new MultipleRectLoader(main, list, true);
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
            // Interstitial extras must report type 3.
            if (loader != null && loader.getLoaderType() == 3) {
                list.add(new RoundTableAlgorithm.Item<>(loader, te.getRatio()));
            } else {
                Logger.e(TAG, "cannot find interstitial ad site:" + te.getAdSite());
            }
        }
        // The combined loader remembers the loader isPrepared found ready, so callers should check
        // readiness before reading an ad.
        return new MultipleInterstitialLoader(main, list, true);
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
            // Banner extras must report type 2.
            if (loader != null && loader.getLoaderType() == 2) {
                list.add(new RoundTableAlgorithm.Item<>(loader, te.getRatio()));
            } else {
                Logger.e(TAG, "cannot find banner ad site:" + te.getAdSite());
            }
        }
        return new MultipleBannerLoader(main, list, true);
    }

    @Override
    protected ILoader getAdvancedNativeLoader(ControllerHolder holder) {
        // No advanced native loader is built here.
        return null;
    }

    @Override
    protected ILoader getRewardedVideoLoader(ControllerHolder holder) {
        // No rewarded video loader is built here.
        return null;
    }
}
