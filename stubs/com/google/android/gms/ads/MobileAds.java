// Plain stand-in for the AdMob SDK's MobileAds, written for this project's callers.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

public final class MobileAds {

    /** One rewarded video per context (activity), forgotten when the context is collected. */
    private static final Map<Context, RewardedVideoAd> sRewardedVideoAds = new WeakHashMap<>();

    private MobileAds() {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = sRewardedVideoAds.get(context);
        if (ad == null) {
            ad = new RewardedVideoAd();
            sRewardedVideoAds.put(context, ad);
        }
        return ad;
    }
}
