/*
 * Wraps an InMobiInterstitial as an interstitial agent, with the unit id decoded to a long by
 * Decoder.decodeLong. The interstitial's constructor receives an InmobiInterstitialAdListener
 * wrapped around mListener. mListener clears mLoading, sets mLoaded only on success, and then
 * forwards the event through super. Callers attach their own listener to mListener.
 */
package com.prisario.adv.inmobi;

import android.content.Context;

import com.prisario.adv.base.Decoder;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseInterstitialAdAgent;
import com.inmobi.ads.InMobiInterstitial;

public class InmobiInterstitialAdAgent extends BaseInterstitialAdAgent {


    private final InMobiInterstitial mInterstitialAd;
    private boolean mLoaded, mLoading;
    /**
     * mListener is set as a field initializer, so it already exists when the constructor body
     * hands it to InmobiInterstitialAdListener.
     */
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
            android.util.Log.e("InmobiInterstital", failedMsg);
            mLoading = false;
        }
    };

    public InmobiInterstitialAdAgent(Context context, String unitId) {
        super(context);
        mInterstitialAd = new InMobiInterstitial(context, Decoder.decodeLong(unitId),
                new InmobiInterstitialAdListener(mListener));
    }

    @Override
    public boolean isLoaded() {
        // The ad counts as loaded only after the latest loadAd succeeded and while isReady also
        // reports true.
        return mLoaded && mInterstitialAd.isReady();
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public void loadAd() {
        android.util.Log.e("InmobiInterstital", "loadAd");
        mLoaded = false;
        mLoading = true;
        mInterstitialAd.load();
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
