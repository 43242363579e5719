/*
 * Holds one interstitial agent that is loaded ahead of time and handed out once it has loaded,
 * with a fresh load started in its place. A failing agent is replaced by the factory's fallback
 * agent for 2, but only while it is still the held one. Nothing happens until setAllowed(true),
 * since mAllowed starts false, and clearing that flag drops the held agent.
 */
package com.prisario.adv.base.loader;

import com.prisario.adv.Logger;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseInterstitialAdAgent;
import com.prisario.adv.base.agent.IAdAgentFactory;

public class DefaultInterstitialLoader implements IInterstitialLoader {

    private boolean mAllowed;
    private boolean mRepeatLoadAllowed;
    private BaseInterstitialAdAgent mAdAgent;
    /**
     * Set by the first load and never reset, so with repeat loads barred only one primary load
     * ever starts.
     */
    private boolean mUsed;
    private IAdAgentFactory mFactory;

    public DefaultInterstitialLoader(IAdAgentFactory factory) {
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
    public void setRepeatLoadAllowed(boolean allowed) {
        this.mRepeatLoadAllowed = allowed;
    }

    @Override
    public BaseInterstitialAdAgent getInterstitialAdAsync() {
        Logger.d("DefaultInterstitialLoader--> getInterstitialAdAsync");
        if (mAllowed) {
            BaseInterstitialAdAgent adAgent = getInterstitialAd();
            if (adAgent != null) {
                Logger.d("DefaultInterstitialLoader--> getInterstitialAdAsync succeed from cache");
            } else {
                // On a miss, a load is started and the held agent is returned as is; it has not
                // loaded yet, and it can be null when no load may start.
                loadNewAgent();
                adAgent = mAdAgent;
            }
            return adAgent;
        }
        return null;
    }

    @Override
    public BaseInterstitialAdAgent getInterstitialAd() {
        Logger.d("DefaultInterstitialLoader--> getInterstitialAd");
        if (!mAllowed) {
            return null;
        }
        // While a load is running, nothing is handed out and no second load starts.
        if (mAdAgent != null && mAdAgent.isLoading()) {
            return null;
        } else {
            // Keeps the current agent and starts its replacement: with A loaded, A is returned and
            // a new agent B loads; with A failed, B loads and null is returned.
            BaseInterstitialAdAgent agent = mAdAgent;
            loadNewAgent();
            if (agent != null && agent.isLoaded()) {
                if (mAdAgent == agent) {
                    // No replacement was made; the agent is still handed out only once.
                    mAdAgent = null;
                }
                return agent;
            }
        }
        return null;
    }

    @Override
    public void preloadAd() {
        if (mAllowed) {
            // Reloads only when nothing is held or the held agent finished without loading; a
            // loading or loaded agent is kept.
            if (mAdAgent == null || (!mAdAgent.isLoading() && !mAdAgent.isLoaded())) {
                loadNewAgent();
            }
        }
    }

    @Override
    public boolean isPrepared() {
        // Checks without taking the agent.
        return mAdAgent != null && mAdAgent.isLoaded();
    }

    private void loadNewAgent() {
        if (!mRepeatLoadAllowed && mUsed) {
            return;
        }
        mUsed = true;
        final BaseInterstitialAdAgent firstAdAgent = (BaseInterstitialAdAgent) mFactory.createAdAgent(0);
        firstAdAgent.setOnAdLoadListener(new OnAdLoadListener() {
            @Override
            public void onFailed(String failedMsg) {
                Logger.d("DefaultInterstitialLoader--> loadNewAgent first failed : " + failedMsg);
                // Only the agent still held gets a fallback; one already replaced, or dropped by
                // setAllowed(false), just logs.
                if (mAdAgent == firstAdAgent) {
                    BaseInterstitialAdAgent secondAdAgent = (BaseInterstitialAdAgent) mFactory.createAdAgent(2);
                    if (secondAdAgent != null) {
                        Logger.d("DefaultInterstitialLoader--> loadNewAgent second");
                        // The fallback becomes the held agent, so getInterstitialAd and isPrepared
                        // see it; its own failure starts nothing further.
                        mAdAgent = secondAdAgent;
                        // An AdMob agent records its load only through a listener it was given.
                        secondAdAgent.setOnAdLoadListener(new OnAdLoadListener());
                        secondAdAgent.loadAd();
                    } else {
                        Logger.d("DefaultInterstitialLoader--> loadNewAgent no second");
                    }
                } else {
                    Logger.d("DefaultInterstitialLoader--> loadNewAgent second interrupt");
                }
            }

            @Override
            public void onLoaded() {
                super.onLoaded();
                Logger.d("DefaultInterstitialLoader--> loadNewAgent first succeed");
            }
        });
        firstAdAgent.loadAd();
        this.mAdAgent = firstAdAgent;
        Logger.d("DefaultInterstitialLoader--> loadNewAgent first");
    }

    public IAdAgentFactory getAdAgentFactory() {
        return mFactory;
    }

    @Override
    public int getLoaderType() {
        return 3;
    }
}
