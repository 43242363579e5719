// Plain stand-in for the AdMob SDK's NativeContentAd, written for this project's callers.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {

    private final Image mLogo = new Image(0xFF6A1B9A);

    public NativeContentAd(String adUnitId) {
        super("Sample content", adUnitId, "Open");
    }

    public Image getLogo() {
        return mLogo;
    }

    public CharSequence getAdvertiser() {
        return "Sample advertiser";
    }

    public void destroy() {
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
