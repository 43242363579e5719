/*
 * Adapts InMobi interstitial callbacks to OnAdLoadListener, and skips each forward while no
 * listener is set. Load success maps to onLoaded, and display and dismissal map to onOpened and
 * onClosed. Load failure and display failure both map to onFailed, so a receiver can tell them
 * apart only by the message text. onAdReceived, onAdWillDisplay, interaction, reward and
 * leave-application callbacks are ignored.
 */
package com.prisario.adv.inmobi;

import com.prisario.adv.base.OnAdLoadListener;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public class InmobiInterstitialAdListener implements InMobiInterstitial.InterstitialAdListener2 {

    private OnAdLoadListener mListener;

    public InmobiInterstitialAdListener() {
    }

    public InmobiInterstitialAdListener(OnAdLoadListener mListener) {
        this.mListener = mListener;
    }

    public void setOnAdLoadListener(OnAdLoadListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        // A null status yields the fixed prefix followed by an empty message.
        if (mListener != null)
            mListener.onFailed("Inmobi bannerAd failed to load, msg is --> " +
                    (inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getMessage() : ""));
    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
        if (mListener != null) mListener.onLoaded();
    }

    @Override
    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        // In InmobiInterstitialAdAgent this also reaches the wrapper's onFailed, which clears
        // mLoading and leaves mLoaded unchanged.
        if (mListener != null) mListener.onFailed("Inmobi interstitial failed to display");
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
        if (mListener != null) mListener.onOpened();
    }

    @Override
    public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        if (mListener != null) mListener.onClosed();
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

    }
}
