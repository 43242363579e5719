/*
 * Adapts Admob's AdListener callbacks to an OnAdLoadListener, forwarding close, open, load and
 * load-failure events, and drops them while no listener is set.
 */
package com.prisario.adv.admob;

import com.google.android.gms.ads.AdListener;
import com.prisario.adv.base.OnAdLoadListener;

/**
 * 包装Admob AdListener，转发给OnAdLoadListener
 */
public class AdmobAdListener extends AdListener {

    /**
     * May be null, and each callback checks it, so events that arrive while no listener is set are
     * silently dropped.
     */
    private OnAdLoadListener mListener;

    public AdmobAdListener(OnAdLoadListener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces the target for all later callbacks; passing null silences the adapter.
     */
    public void setmListener(OnAdLoadListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAdClosed() {
        if (mListener != null) {
            mListener.onClosed();
        }
    }

    @Override
    public void onAdOpened() {
        if (mListener != null) {
            mListener.onOpened();
        }
    }

    @Override
    public void onAdLoaded() {
        if (mListener != null) {
            mListener.onLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (mListener != null) {
            // The numeric code appears only in the message text, e.g. code 3 gives "Admob failed
            // to load, error code is 3".
            mListener.onFailed("Admob failed to load, error code is " + errorCode);
        }
    }
}
