// Plain stand-in for the AdMob SDK's InterstitialAd, written for this project's callers.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Answers on the main looper; a shown ad reports opened, then closed, and is used up. */
public final class InterstitialAd {

    private static final int LOAD = 0, OPENED = 1, CLOSED = 2;

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoading, mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(AdRequest request) {
        mLoading = true;
        mLoaded = false;
        post(LOAD);
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        // Nothing is displayed: opened and closed are posted back to back, where the real ad
        // closes only when the user dismisses it.
        post(OPENED);
        post(CLOSED);
    }

    private void post(final int event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (event == LOAD) {
                    mLoading = false;
                    mLoaded = !TextUtils.isEmpty(mAdUnitId);
                }
                AdListener listener = mAdListener;
                if (listener == null) return;
                if (event == OPENED) {
                    listener.onAdOpened();
                } else if (event == CLOSED) {
                    listener.onAdClosed();
                } else if (mLoaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }
}
