package com.prisario.adv.base.loader;

import android.view.View;
import android.view.ViewGroup;

import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseAdvancedNativeAdAgent;
import com.prisario.adv.base.agent.IAdAgentFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultAdvancedNativeLoader implements IAdvancedNativeLoader {

    /**
     * Agents are added before they finish loading; failed ones remove themselves, so the list
     * holds loading and loaded agents.
     */
    private final List<BaseAdvancedNativeAdAgent> mNativeAdCache = new LinkedList<>();
    private int mMaxCacheCount = 1;
    private boolean mAllowed = true;
    private boolean isAppAdAllowed;
    private AtomicInteger mTaskCount = new AtomicInteger();
    private IAdAgentFactory mFactory;

    public DefaultAdvancedNativeLoader(IAdAgentFactory factory) {
        this.mFactory = factory;
    }

    @Override
    public void setAllowed(boolean allowed) {
        mAllowed = allowed;
    }

    @Override
    public void setAppAdAllowed(boolean appAdAllowed) {
        this.isAppAdAllowed = appAdAllowed;
    }

    /**
     * A count of 0 stops preloading entirely.
     */
    @Override
    public void setMaxCacheCount(int mMaxCacheCount) {
        this.mMaxCacheCount = mMaxCacheCount;
    }

    @Override
    public View getNativeAdView() {
        findLoadedAdFromCache();
        return null;
    }

    @Override
    public void loadNativeAdViewAsync(ViewGroup contentView) {
        findLoadedAdFromCache();
    }


    /**
     * Returns the first loaded agent and takes it out of the cache, or null when none has loaded
     * yet.
     */
    private BaseAdvancedNativeAdAgent findLoadedAdFromCache() {
        BaseAdvancedNativeAdAgent adAgent;
        int index = -1;
        for (int i = 0; i < mNativeAdCache.size(); i++) {
            adAgent = mNativeAdCache.get(i);
            if (adAgent.isLoaded()) {
                index = i;
                break;
            }
        }
        return index != -1 ? mNativeAdCache.remove(index) : null;
    }

    @Override
    public void preloadAd() {
        checkAndLoadNativeAd();
    }

    private void checkAndLoadNativeAd() {
        if (mMaxCacheCount == 0 || !mAllowed) {
            return;
        }
        // Fills the cache up to mMaxCacheCount; an agent that fails later frees its slot until the
        // next preload.
        for (; mNativeAdCache.size() < mMaxCacheCount; ) {
            // The agent is not started here; it is only created and cached.
            final BaseAdvancedNativeAdAgent adAgent = (BaseAdvancedNativeAdAgent) mFactory.createAdAgent(0);
            adAgent.setOnAdLoadListener(new OnAdLoadListener() {
                @Override
                public void onFailed(String failedMsg) {
                    super.onFailed(failedMsg);
                    mNativeAdCache.remove(adAgent);
                }
            });
            mNativeAdCache.add(adAgent);
        }
    }

    @Override
    public int getLoaderType() {
        return 4;
    }
}
