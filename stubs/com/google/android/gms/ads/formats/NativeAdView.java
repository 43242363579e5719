// Plain stand-in for the AdMob SDK's NativeAdView, written for this project's callers.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/** Holds the ad's layout; records the asset views registered with it and the ad bound to it. */
public class NativeAdView extends FrameLayout {

    final Map<String, View> mAssetViews = new HashMap<>();
    private NativeAd mNativeAd;

    NativeAdView(Context context) {
        super(context);
    }

    public void setImageView(View view) {
        mAssetViews.put("image", view);
    }

    public void setHeadlineView(View view) {
        mAssetViews.put("headline", view);
    }

    public void setBodyView(View view) {
        mAssetViews.put("body", view);
    }

    public void setCallToActionView(View view) {
        mAssetViews.put("callToAction", view);
    }

    public void setMediaView(MediaView view) {
        mAssetViews.put("media", view);
    }

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }
}
