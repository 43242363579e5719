/*
 * Loader type 3. AdvManager takes getInterstitialAd for a ready ad and getInterstitialAdAsync for
 * one that may still be loading.
 */
package com.prisario.adv.base.loader;

import com.prisario.adv.base.agent.BaseInterstitialAdAgent;

public interface IInterstitialLoader extends ILoader {

    void setAllowed(boolean allowed);

    void setRepeatLoadAllowed(boolean allowed);

    BaseInterstitialAdAgent getInterstitialAdAsync();

    BaseInterstitialAdAgent getInterstitialAd();

    void preloadAd();

    boolean isPrepared();
}
