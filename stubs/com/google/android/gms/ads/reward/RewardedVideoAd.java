// Plain stand-in for the AdMob SDK's RewardedVideoAd, written for this project's callers.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

/**
 * Got through MobileAds.getRewardedVideoAdInstance, one per activity. Answers on the main looper;
 * a shown video reports opened, started, rewarded (one reward) and closed, and is used up.
 */
public final class RewardedVideoAd {

    private static final int LOAD = 0, OPENED = 1, STARTED = 2, REWARDED = 3, CLOSED = 4;

    private RewardedVideoAdListener mListener;
    private String mAdUnitId;
    private boolean mLoaded;

    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        mAdUnitId = adUnitId;
        mLoaded = false;
        post(LOAD);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        // No video plays: opened, started, rewarded and closed are posted back to back with a
        // fixed reward of one "reward", where the real ad rewards only after the video is watched
        // and closes when the user leaves it.
        for (int event = OPENED; event <= CLOSED; event++) {
            post(event);
        }
    }

    /** Nothing plays until show(), so there is nothing to pause or resume. */
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        mAdUnitId = null;
        mLoaded = false;
        mListener = null;
    }

    private void post(final int event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (event == LOAD) mLoaded = !TextUtils.isEmpty(mAdUnitId);
                RewardedVideoAdListener listener = mListener;
                if (listener == null) return;
                switch (event) {
                    case LOAD:
                        if (mLoaded) {
                            listener.onRewardedVideoAdLoaded();
                        } else {
                            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                        }
                        break;
                    case OPENED:
                        listener.onRewardedVideoAdOpened();
                        break;
                    case STARTED:
                        listener.onRewardedVideoStarted();
                        break;
                    case REWARDED:
                        listener.onRewarded(new RewardItem("reward", 1));
                        break;
                    default:
                        listener.onRewardedVideoAdClosed();
                }
            }
        });
    }
}
