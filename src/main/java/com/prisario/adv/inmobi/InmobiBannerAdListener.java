/*
 * Adapts InMobi banner callbacks to OnAdLoadListener. Load success maps to onLoaded, load failure
 * maps to onFailed with the request status message, and display and dismissal map to onOpened and
 * onClosed. Each forward is skipped while no listener is set, so an instance made with the
 * no-argument constructor does nothing until setOnAdLoadListener is called. Interaction,
 * leave-application and reward callbacks are ignored.
 */
package com.prisario.adv.inmobi;

import com.prisario.adv.base.OnAdLoadListener;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public class InmobiBannerAdListener implements InMobiBanner.BannerAdListener {

    private OnAdLoadListener mListener;

    public InmobiBannerAdListener() {
    }

    public InmobiBannerAdListener(OnAdLoadListener mListener) {
        this.mListener = mListener;
    }

    public void setOnAdLoadListener(OnAdLoadListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
        if (mListener != null) mListener.onLoaded();
    }

    @Override
    public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
        // A null status yields the fixed prefix followed by an empty message.
        if (mListener != null)
            mListener.onFailed("Inmobi bannerAd failed to load, msg is --> " +
                    (inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getMessage() : ""));
    }

    @Override
    public void onAdDisplayed(InMobiBanner inMobiBanner) {
        if (mListener != null) mListener.onOpened();
    }

    @Override
    public void onAdDismissed(InMobiBanner inMobiBanner) {
        if (mListener != null) mListener.onClosed();
    }

    @Override
    public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
    }

    @Override
    public void onUserLeftApplication(InMobiBanner inMobiBanner) {

    }

    @Override
    public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {

    }
}
