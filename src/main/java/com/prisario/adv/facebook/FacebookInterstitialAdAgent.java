/*
 * Wraps a Facebook InterstitialAd as an interstitial agent. The constructor passes the unit id
 * through Decoder.decodeString, creates the ad and registers a FacebookAdListener around
 * mListener. mListener's callbacks clear mLoading, set mLoaded only on success, and then pass the
 * event on through super. Callers attach their own listener to mListener, and show calls the SDK's
 * show without checking isLoaded.
 */
package com.prisario.adv.facebook;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.prisario.adv.base.Decoder;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseInterstitialAdAgent;

public class FacebookInterstitialAdAgent extends BaseInterstitialAdAgent {
    private final InterstitialAd mInterstitialAd;
    private boolean mLoaded, mLoading;
    private final OnAdLoadListener mListener = new OnAdLoadListener() {
        @Override
        public void onLoaded() {
            mLoading = false;
            mLoaded = true;
            super.onLoaded();
        }

        @Override
        public void onFailed(String failedMsg) {
            super.onFailed(failedMsg);
            android.util.Log.e("FacebookInterstital", failedMsg);
            mLoading = false;
        }
    };

    public FacebookInterstitialAdAgent(Context context, String unitId) {
        super(context);
        mInterstitialAd = new InterstitialAd(context, Decoder.decodeString(unitId));
        mInterstitialAd.setAdListener(new FacebookAdListener(mListener));
    }

    @Override
    public boolean isLoaded() {
        // The agent's own flag and the SDK's isAdLoaded must both be true, so the ad counts as
        // loaded only after a success callback for the latest loadAd.
        return mLoaded && mInterstitialAd.isAdLoaded();
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public void loadAd() {
        android.util.Log.e("FacebookInterstital", "loadAd");
        mLoaded = false;
        mLoading = true;
        mInterstitialAd.loadAd();
    }

    @Override
    public void setOnAdLoadListener(OnAdLoadListener listener) {
        mListener.setOnAdLoadListener(listener);
    }

    @Override
    public void show() {
        mInterstitialAd.show();
    }
}
