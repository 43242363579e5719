/*
 * Holds a main ad site plus weighted extra ad sites and builds one loader from them on demand.
 * getLoader keeps a single cached loader and returns it while its type matches the requested one;
 * a different type drops it and the matching abstract factory builds a new one. Types map as 1
 * rect, 2 banner, 3 interstitial, 4 advanced native, 5 rewarded video.
 */
package com.prisario.adv.base.traffic;

import com.prisario.adv.base.loader.ControllerHolder;
import com.prisario.adv.base.loader.ILoader;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTrafficStrategy implements ITrafficStrategy {
    protected String mainAdSite;
    /**
     * Subclasses look up extras in the order they were added, pairing each with its ratio.
     */
    protected final List<TrafficEntity> extraAdSites = new ArrayList<>(2);
    private ILoader mLoader;

    public String getMainAdSite() {
        return mainAdSite;
    }

    public BaseTrafficStrategy setMainAdSite(String mainAdSite) {
        this.mainAdSite = mainAdSite;
        return this;
    }

    public BaseTrafficStrategy addExtraAdSite(String adSite, int ratio) {
        extraAdSites.add(new TrafficEntity(adSite, ratio));
        return this;
    }

    @Override
    public ILoader getLoader(int loaderType, ControllerHolder holder) {
        // Only one loader is cached, so alternating requests such as 3, then 1, then 3 build a
        // fresh interstitial loader the second time and lose any state held by the earlier one.
        if (mLoader != null && mLoader.getLoaderType() != loaderType) {
            mLoader = null;
        }
        if (mLoader == null) {
            // An unknown type leaves mLoader null, and a factory returning null also leaves it
            // null, so the next call tries to build again.
            if (loaderType == 2)
                mLoader = getBannerLoader(holder);
            else if (loaderType == 3)
                mLoader = getInterstitialLoader(holder);
            else if (loaderType == 1)
                mLoader = getRectLoader(holder);
            else if (loaderType == 4)
                mLoader = getAdvancedNativeLoader(holder);
            else if (loaderType == 5)
                mLoader = getRewardedVideoLoader(holder);
        }
        return mLoader;
    }

    protected abstract ILoader getRectLoader(ControllerHolder holder);

    protected abstract ILoader getInterstitialLoader(ControllerHolder holder);

    protected abstract ILoader getBannerLoader(ControllerHolder holder);

    protected abstract ILoader getAdvancedNativeLoader(ControllerHolder holder);

    protected abstract ILoader getRewardedVideoLoader(ControllerHolder holder);
}
