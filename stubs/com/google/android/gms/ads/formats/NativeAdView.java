// Plain stand-in for the AdMob SDK's NativeAdView, written for this project's callers.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the ad's layout; the asset views and the ad are handed to it, and the stand-in needs none of them. */
public class NativeAdView extends FrameLayout {

    NativeAdView(Context context) {
        super(context);
    }

    public void setImageView(View view) {
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
