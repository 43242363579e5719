/*
 * Keeps one rect banner agent loading in the background and hands it out once it has loaded,
 * starting a replacement each time it is asked. getRectAdAgentAsync can instead return a brand-new
 * agent that has not loaded. mAllowed starts false, so nothing loads before setAllowed(true).
 */
package com.prisario.adv.base.loader;

import com.prisario.adv.Logger;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseBannerAdAgent;
import com.prisario.adv.base.agent.IAdAgentFactory;

public class DefaultRectLoader implements IRectLoader {

    private BaseBannerAdAgent mAdAgent;
    private boolean mAllowed;
    private IAdAgentFactory mFactory;

    public DefaultRectLoader(IAdAgentFactory factory) {
        this.mFactory = factory;
    }

    @Override
    public void setAllowed(boolean allowed) {
        this.mAllowed = allowed;
        if (!mAllowed) {
            mAdAgent = null;
        }
    }

    @Override
    public BaseBannerAdAgent getRectAdAgent() {
        Logger.d("DefaultRectLoader--> getRectAdAgent");
        if (mAllowed) {
            // While the held agent is loading, the call returns null without starting another
            // load.
            if (this.mAdAgent == null || !this.mAdAgent.isLoading()) {
                BaseBannerAdAgent agent = this.mAdAgent;
                // The replacement starts even when the old agent never loaded, so a failed agent
                // is swapped for a fresh load and null is returned.
                this.mAdAgent = getNewAgent();
                if (agent != null && agent.isLoaded()) {
                    return agent;
                }
                Logger.d("DefaultRectLoader--> getRectAdAgent failed");
            } else {
                Logger.d("DefaultRectLoader--> getRectAdAgent failed because loading");
            }
        }
        return null;
    }

    @Override
    public BaseBannerAdAgent getRectAdAgentAsync(boolean useCache) {
        Logger.d("DefaultRectLoader--> getRectAdAgentAsync " + useCache);
        if (mAllowed) {
            BaseBannerAdAgent agent = null;
            if (useCache) {
                agent = getRectAdAgent();
            }
            if (agent == null) {
                // The fresh agent is not stored, and useCache false skips the held one entirely;
                // the caller gets it before it has loaded.
                agent = getNewAgent();
            }
            return agent;
        }
        return null;
    }

    @Override
    public void preloadAd() {
        Logger.d("DefaultRectLoader--> preloadAd ");
        if (mAllowed) {
            // Loads only when nothing is held or the held agent finished without loading.
            if (mAdAgent == null || (!mAdAgent.isLoading() && !mAdAgent.isLoaded())) {
                Logger.d("DefaultRectLoader--> preloadAd getNewAgent");
                mAdAgent = getNewAgent();
            } else {
                Logger.d("DefaultRectLoader--> preloadAd loading");
            }
        }
    }

    private BaseBannerAdAgent getNewAgent() {
        BaseBannerAdAgent adAgent = (BaseBannerAdAgent) mFactory.createAdAgent(0);
        adAgent.loadAd();
        // The listener only logs; it wraps no caller listener.
        adAgent.setOnAdLoadListener(new OnAdLoadListener() {
            @Override
            public void onFailed(String failedMsg) {
                super.onFailed(failedMsg);
                Logger.d("DefaultRectLoader--> onFailed:" + failedMsg);
            }

            @Override
            public void onLoaded() {
                super.onLoaded();
                Logger.d("DefaultRectLoader--> onLoaded");
            }
        });
        return adAgent;
    }

    @Override
    public int getLoaderType() {
        return 1;
    }
}
