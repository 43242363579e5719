/*
 * Drives a rewarded video ad for each activity that implements OnRewardedListener, through
 * application lifecycle callbacks. On creation it attaches a listener to the activity's
 * RewardedVideoAd and starts a load; the listener forwards load and reward events to the activity
 * and loads again after the ad is closed. Resume, pause and destroy are passed on to the same ad,
 * and destroy also clears the listener. Other activities are ignored.
 */
package com.prisario.adv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.prisario.adv.admob.AdmobRequestBuilder;
import com.prisario.adv.base.Decoder;

public class RewardedVideoModel implements Application.ActivityLifecycleCallbacks {
    private String mRewardedVideoId;
    private boolean isAllowed = true;

    public RewardedVideoModel(Context context, String rewardedVideoId) {
        this.mRewardedVideoId = rewardedVideoId;
        Context application = context.getApplicationContext();
        // If the application context is not an Application, no callbacks are registered and this
        // object never loads anything.
        if (application instanceof Application) {
            ((Application) application).registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Checked only in onActivityCreated, so it affects activities created afterwards; pause,
     * resume and destroy still run.
     */
    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle bundle) {
        if (isAllowed && canLoadRewardedVideoAd(activity)) {
            final RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    ((OnRewardedListener) activity).onLoaded();
                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Starts the next load as soon as the ad is closed, so the activity gets
                    // onLoaded again once a new ad is available.
                    rewardedVideoAd.loadAd(Decoder.decodeString(mRewardedVideoId), AdmobRequestBuilder.getAdmobRequest());
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    ((OnRewardedListener) activity).onRewarded(rewardItem.getAmount());
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    Logger.e("RewardedVideoModel", "onRewardedVideoAdFailedToLoad:" + i);
                }
            });
            rewardedVideoAd.loadAd(Decoder.decodeString(mRewardedVideoId), AdmobRequestBuilder.getAdmobRequest());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (canLoadRewardedVideoAd(activity)) {
            RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.resume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (canLoadRewardedVideoAd(activity)) {
            RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.pause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (canLoadRewardedVideoAd(activity)) {
            RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            // The listener captures the activity; clearing it before destroy drops that reference
            // from the ad.
            rewardedVideoAd.setRewardedVideoAdListener(null);
            rewardedVideoAd.destroy(activity);
        }
    }

    /**
     * Implementing the interface is the opt-in, and the casts to OnRewardedListener in the
     * listener depend on this check.
     */
    private boolean canLoadRewardedVideoAd(Activity activity) {
        return activity instanceof OnRewardedListener;
    }

    /**
     * For callers that want to show the ad after onLoaded has fired.
     */
    public RewardedVideoAd getRewardedVideoAd(Activity activity) {
        return MobileAds.getRewardedVideoAdInstance(activity);
    }

    /**
     * onLoaded fires on every successful load, including reloads after close; onRewarded receives
     * the RewardItem's amount.
     */
    public interface OnRewardedListener {

        void onLoaded();

        void onRewarded(int reward);

    }

}
