/*
 * Loads a banner into a container with one fallback: it tries the factory's agent for 0 and, if
 * that fails, the one for 2. The container stays hidden until an agent loads. The caller's
 * listener hears onLoaded from whichever agent succeeds, and it hears onFailed only once both fail
 * or no fallback exists.
 */
package com.prisario.adv.base.loader;

import android.view.View;
import android.view.ViewGroup;

import com.prisario.adv.Logger;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseBannerAdAgent;
import com.prisario.adv.base.agent.IAdAgentFactory;

public class DefaultBannerLoader implements IBannerLoader {

    private boolean isAllowed = true;
    private IAdAgentFactory mFactory;

    public DefaultBannerLoader(IAdAgentFactory factory) {
        this.mFactory = factory;
    }

    @Override
    public void loadBannerAD(final ViewGroup container, final OnAdLoadListener listener) {
        Logger.d("DefaultBannerLoader--> loadBannerAD first");
        // Returns without calling the listener, so the caller gets no event when loading is
        // disallowed or there is no container.
        if (!isAllowed || container == null) {
            Logger.d("DefaultBannerLoader loadBannerAD interrupt");
            return;
        }
        try {
            // Hidden so that the container takes no space while empty; each onLoaded makes it
            // visible.
            container.setVisibility(View.GONE);
            final BaseBannerAdAgent firstAdAgent = (BaseBannerAdAgent) mFactory.createAdAgent(0);
            // Wraps the caller's listener, which may be null, so the super calls below forward to
            // it.
            OnAdLoadListener firstListener = new OnAdLoadListener(listener) {
                @Override
                public void onLoaded() {
                    super.onLoaded();
                    Logger.d("DefaultBannerLoader loadBannerAD first succeed");
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed(String failedMsg) {
                    Logger.d("DefaultBannerLoader loadBannerAD first failed :" + failedMsg);
                    BaseBannerAdAgent secondAdAgent = (BaseBannerAdAgent) mFactory.createAdAgent(2);
                    if (secondAdAgent != null) {
                        Logger.d("DefaultBannerLoader loadBannerAD second");
                        // Detaches the first agent so that any later event from it no longer
                        // reaches this listener or the caller.
                        firstAdAgent.setOnAdLoadListener(null);
                        OnAdLoadListener secondListener = new OnAdLoadListener(listener) {
                            @Override
                            public void onLoaded() {
                                super.onLoaded();
                                Logger.d("DefaultBannerLoader loadBannerAD second succeed");
                                container.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailed(String failedMsg) {
                                super.onFailed(failedMsg);
                                Logger.d("DefaultBannerLoader loadBannerAD second failed :" + failedMsg);
                            }
                        };
                        secondAdAgent.setOnAdLoadListener(secondListener);
                        secondAdAgent.attachToParent(container);
                        secondAdAgent.loadAd();
                    } else {
                        Logger.d("DefaultBannerLoader loadBannerAD no second");
                        // Only here does the first failure reach the caller.
                        super.onFailed(failedMsg);
                    }
                }
            };
            firstAdAgent.setOnAdLoadListener(firstListener);
            firstAdAgent.attachToParent(container);
            firstAdAgent.loadAd();
        } catch (Exception e) {
            // Covers failures during setup, such as a factory result that is null or not a banner
            // agent, and reports them as onFailed.
            Logger.e("DefaultBannerLoader loadBannerAD error : " + e.getMessage());
            if (listener != null) {
                listener.onFailed("DefaultBannerLoader loadBannerAD error : " + e.getMessage());
            }
        }
    }

    @Override
    public void setAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    @Override
    public int getLoaderType() {
        return 2;
    }

}
