/*
 * Keeps one loader per ad site for each of four ad kinds and sets them up from the configuration.
 * configControllers first lets every unit-id provider write into this holder, then applies enable
 * flags to the rect, banner and interstitial loaders registered so far, and finally starts an
 * interstitial preload. Native loaders get no flags here.
 */
package com.prisario.adv.base.loader;

import android.content.Context;

import com.prisario.adv.AdvConfigure;
import com.prisario.adv.base.provider.IUnitIdProvider;

import java.util.HashMap;
import java.util.Map;

public class ControllerHolder {

    /**
     * Keyed by ad site; registering an existing site replaces its loader, and a find for an
     * unknown site returns null.
     */
    private final Map<String, IBannerLoader> mBannerControllers = new HashMap<>();
    private final Map<String, IInterstitialLoader> mInterstitialControllers = new HashMap<>();
    private final Map<String, IRectLoader> mRectControllers = new HashMap<>();
    private final Map<String, IAdvancedNativeLoader> mAdvancedNativeControllers = new HashMap<>();

    public void registerBannerController(String adSite, IBannerLoader controller) {
        mBannerControllers.put(adSite, controller);
    }

    public void registerInterstitialController(String adSite, IInterstitialLoader controller) {
        mInterstitialControllers.put(adSite, controller);
    }

    public void registerRectController(String adSite, IRectLoader controller) {
        mRectControllers.put(adSite, controller);
    }

    public void registerAdvancedNativeController(String adSite, IAdvancedNativeLoader controller) {
        mAdvancedNativeControllers.put(adSite, controller);
    }

    public IBannerLoader findBannerController(String adSite) {
        return mBannerControllers.get(adSite);
    }

    public IInterstitialLoader findInterstitialController(String adSite) {
        return mInterstitialControllers.get(adSite);
    }

    public IRectLoader findRectController(String adSite) {
        return mRectControllers.get(adSite);
    }

    public IAdvancedNativeLoader findAdvancedNativeController(String adSite) {
        return mAdvancedNativeControllers.get(adSite);
    }

    public void configControllers(Context context, AdvConfigure configure, boolean firstStart) {
        for (IUnitIdProvider provider : configure.getUnitIdProviders()) {
            provider.writeControllerHolder(context, this);
        }
        // Rect ads need both enable flags and, on a first start, also the first-show flag: with
        // everything enabled but first-show off, firstStart true gives false and a later start
        // gives true.
        boolean rectAllowed = configure.isRectAdvEnabled() && configure.isAdvEnabled() && (configure.isRectFirstShow() || !firstStart);
        for (IRectLoader controller : mRectControllers.values()) {
            controller.setAllowed(rectAllowed);
        }
        boolean bannerAllowed = configure.isAdvEnabled();
        for (IBannerLoader controller : mBannerControllers.values()) {
            controller.setAllowed(bannerAllowed);
        }
        boolean interstitialAllowed = configure.isAdvEnabled() && configure.isInterstitialAdvEnabled() && (configure.isInterstitialFirstShow() || !firstStart);
        // Repeat loads follow the same first-start rule with their own flags, independently of
        // whether interstitials are allowed.
        boolean interstitialRepeatAllowed = configure.isAdvEnabled() && configure.isInterstitialRepeatLoadAllowed() && (!firstStart || configure.isInterstitialFirstRepeatLoadAllowed());
        for (IInterstitialLoader controller : mInterstitialControllers.values()) {
            controller.setAllowed(interstitialAllowed);
            controller.setRepeatLoadAllowed(interstitialRepeatAllowed);
            // Called after both flags are set, so the preload can see them.
            controller.preloadAd();
        }
    }
}
