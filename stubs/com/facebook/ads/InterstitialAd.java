// Plain stand-in for the Facebook Audience Network SDK's InterstitialAd, written for this project's callers.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Answers on the main looper; a shown ad reports displayed, then dismissed, and is used up. */
public class InterstitialAd implements Ad {

    private static final int LOAD = 0, DISPLAYED = 1, DISMISSED = 2;

    private final String mPlacementId;
    private InterstitialAdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    @Override
    public void loadAd() {
        mLoaded = false;
        post(LOAD);
    }

    /** Returns false, and does nothing, when no ad is loaded. */
    public boolean show() {
        // Nothing is drawn here. The SDK opens a full-screen ad and reports dismissal only when
        // the user closes it.
        if (!mLoaded) return false;
        mLoaded = false;
        post(DISPLAYED);
        post(DISMISSED);
        return true;
    }

    private void post(final int event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (event == LOAD) mLoaded = !TextUtils.isEmpty(mPlacementId);
                InterstitialAdListener listener = mAdListener;
                if (listener == null) return;
                if (event == DISPLAYED) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                } else if (event == DISMISSED) {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                } else if (mLoaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError(AdError.INVALID_PLACEMENT, "empty placement id"));
                }
            }
        });
    }
}
