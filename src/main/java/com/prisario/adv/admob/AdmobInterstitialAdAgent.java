/*
 * Wraps one Admob InterstitialAd. loadAd starts a request, the listener installed by
 * setOnAdLoadListener tracks whether an unshown ad is ready, and show displays it. After a close
 * or a failed load the listener is removed from the ad, so setOnAdLoadListener must be called
 * again before the next loadAd for its events to be heard.
 */
package com.prisario.adv.admob;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.prisario.adv.Logger;
import com.prisario.adv.base.Decoder;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseInterstitialAdAgent;

/**
 * 包装Admob Interstitial Ad实现BaseInterstitialAdAgent
 */
public class AdmobInterstitialAdAgent extends BaseInterstitialAdAgent {
    private final InterstitialAd mInterstitialAd;
    /**
     * True from a successful load until the ad opens; loadAd also clears it.
     */
    private boolean mLoaded;

    public AdmobInterstitialAdAgent(Context context, String unitId) {
        super(context);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(Decoder.decodeString(unitId));
    }

    @Override
    public boolean isLoaded() {
        return mLoaded;
    }

    @Override
    public boolean isLoading() {
        return mInterstitialAd != null && mInterstitialAd.isLoading();
    }

    @Override
    public void loadAd() {
        Logger.e("AdmobInterstitialAdAgent", "loadAd");
        mLoaded = false;
        mInterstitialAd.loadAd(AdmobRequestBuilder.getAdmobRequest());
    }

    @Override
    public void setOnAdLoadListener(OnAdLoadListener loadListener) {
        mInterstitialAd.setAdListener(new AdmobAdListener(loadListener) {
            @Override
            public void onAdLoaded() {
                mLoaded = true;
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Cleared after forwarding the event, so an ad that has already been shown is no
                // longer reported as loaded.
                mLoaded = false;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Once detached, no later callbacks reach the wrapped listener until a new one is
                // set.
                mInterstitialAd.setAdListener(null);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mInterstitialAd.setAdListener(null);
                Logger.e("AdmobInterstitialAdAgent", "onAdFailedToLoad:" + i);
            }
        });
    }

    /**
     * 请务必在回调onLoaded后，接着调用这个方法，完成广告的展现
     */
    @Override
    public void show() {
        mInterstitialAd.show();
    }

}
