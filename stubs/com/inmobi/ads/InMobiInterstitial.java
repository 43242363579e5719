// Plain stand-in for the InMobi SDK's InMobiInterstitial, written for this project's callers.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Answers on the main looper: received then load succeeded, or load failed for placement 0.
 * A shown ad reports will display, displayed, then dismissed, and is used up.
 */
public final class InMobiInterstitial {

    private static final int LOAD = 0, WILL_DISPLAY = 1, DISPLAYED = 2, DISMISSED = 3;

    private final long mPlacementId;
    private final InterstitialAdListener2 mListener;
    private boolean mReady;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    public void load() {
        mReady = false;
        post(LOAD);
    }

    public void show() {
        if (!mReady) return;
        mReady = false;
        // All three display callbacks are posted back to back and nothing is shown, whereas a real
        // interstitial reports dismissal only after the user closes it.
        for (int event = WILL_DISPLAY; event <= DISMISSED; event++) {
            post(event);
        }
    }

    private void post(final int event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InMobiInterstitial ad = InMobiInterstitial.this;
                if (event == LOAD) mReady = mPlacementId != 0;
                if (mListener == null) return;
                // onAdInteraction, onUserLeftApplication, onAdDisplayFailed and
                // onAdRewardActionCompleted are never called by this stub.
                if (event == WILL_DISPLAY) {
                    mListener.onAdWillDisplay(ad);
                } else if (event == DISPLAYED) {
                    mListener.onAdDisplayed(ad);
                } else if (event == DISMISSED) {
                    mListener.onAdDismissed(ad);
                } else if (mReady) {
                    mListener.onAdReceived(ad);
                    mListener.onAdLoadSucceeded(ad);
                } else {
                    mListener.onAdLoadFailed(ad, new InMobiAdRequestStatus("invalid placement id 0"));
                }
            }
        });
    }

    public interface InterstitialAdListener2 {
        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdDismissed(InMobiInterstitial ad);

        void onUserLeftApplication(InMobiInterstitial ad);
    }
}
