/*
 * Adapts the Facebook interstitial callback interface to the app's OnAdLoadListener by forwarding
 * display, dismissal, error and load events to onOpened, onClosed, onFailed and onLoaded. Each
 * forward is skipped while no listener is set, so an instance made with the no-argument
 * constructor ignores events until setmListener is called. Clicks and impression logging are
 * dropped.
 */
package com.prisario.adv.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.prisario.adv.base.OnAdLoadListener;

public class FacebookAdListener implements InterstitialAdListener {

    private OnAdLoadListener mListener;

    public FacebookAdListener() {
    }

    public FacebookAdListener(OnAdLoadListener mListener) {
        this.mListener = mListener;
    }

    public void setmListener(OnAdLoadListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (mListener != null) mListener.onOpened();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (mListener != null) mListener.onClosed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The error message is appended right after the fixed prefix, and a null AdError leaves
        // only the prefix.
        if (mListener != null)
            mListener.onFailed("Facebook ad failed" + (adError != null ? adError.getErrorMessage() : ""));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (mListener != null) mListener.onLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
