// Plain stand-in for the AdMob SDK's NativeAppInstallAd, written for this project's callers.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {

    private final Image mIcon = new Image(0xFFF9A825);

    public NativeAppInstallAd(String adUnitId) {
        super("Sample app", adUnitId, "Install");
    }

    public Image getIcon() {
        return mIcon;
    }

    public CharSequence getPrice() {
        return "Free";
    }

    public CharSequence getStore() {
        return "App store";
    }

    /**
     * Fixed at 4.0 for every ad; real ads report their own.
     */
    public Double getStarRating() {
        return 4.0;
    }

    public void destroy() {
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
