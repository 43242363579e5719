/*
 * Holds the ad options as plain fields with no checks. AdvManager.init keeps this object, reads
 * its log, rewarded video, rate and remind options, and hands it whole to the controller holder.
 * Every boolean that has a setter starts false, so each such option stays off until it is set to
 * true.
 */
package com.prisario.adv;

import com.prisario.adv.base.provider.IUnitIdProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad settings handed to AdvManager.init. The setters return this so calls can be chained.
 * Rect and interstitial ads have no setter and are on.
 */
public class AdvConfigure {
    /**
     * Keeps insertion order and duplicates. The getter returns this list itself, not a copy, so
     * every caller shares it.
     */
    private final List<IUnitIdProvider> unitIdProviders = new ArrayList<>();
    /**
     * Off by default; only setAdvEnabled turns it on.
     */
    private boolean advEnabled;
    /**
     * These two are always true, because nothing in the class changes them.
     */
    private boolean rectAdvEnabled = true;
    private boolean interstitialAdvEnabled = true;
    private boolean rectFirstShow;
    private boolean interstitialFirstShow;
    private boolean interstitialRepeatLoadAllowed;
    private boolean interstitialFirstRepeatLoadAllowed;
    /**
     * AdvManager builds its rewarded video model only when this is true and the list holds an
     * AdmobUnitIdProvider.
     */
    private boolean rewardedVideoAdEnabled;
    /**
     * Sets AdvManager's log level at init: debug when true, none when false.
     */
    private boolean logEnabled;
    /**
     * When true, AdvManager puts a rect ad's view into the rate dialog if the rect loader has an
     * agent ready.
     */
    private boolean showRateAdv;
    /**
     * When true, the rate dialog gets a third button that only closes it.
     */
    private boolean showRemindButton;
    /**
     * Defaults to 0, so canShowRateDialog answers false until this is set. Values are not clamped:
     * 1 or more always passes, and 0 or less never does.
     */
    private float rateProbability;

    /**
     * Adds the provider as given, including null or one already in the list.
     */
    public AdvConfigure addUnitProvider(IUnitIdProvider provider) {
        unitIdProviders.add(provider);
        return this;
    }

    public List<IUnitIdProvider> getUnitIdProviders() {
        return unitIdProviders;
    }

    public AdvConfigure setAdvEnabled(boolean advEnabled) {
        this.advEnabled = advEnabled;
        return this;
    }

    public boolean isAdvEnabled() {
        return advEnabled;
    }

    public boolean isRectAdvEnabled() {
        return rectAdvEnabled;
    }

    public boolean isInterstitialAdvEnabled() {
        return interstitialAdvEnabled;
    }

    public AdvConfigure setRectFirstShow(boolean rectFirstShow) {
        this.rectFirstShow = rectFirstShow;
        return this;
    }

    public boolean isRectFirstShow() {
        return rectFirstShow;
    }

    public AdvConfigure setInterstitialFirstShow(boolean interstitialFirstShow) {
        this.interstitialFirstShow = interstitialFirstShow;
        return this;
    }

    public boolean isInterstitialFirstShow() {
        return interstitialFirstShow;
    }

    public AdvConfigure setInterstitialRepeatLoadAllowed(boolean interstitialRepeatLoadAllowed) {
        this.interstitialRepeatLoadAllowed = interstitialRepeatLoadAllowed;
        return this;
    }

    public boolean isInterstitialRepeatLoadAllowed() {
        return interstitialRepeatLoadAllowed;
    }

    public AdvConfigure setInterstitialFirstRepeatLoadAllowed(boolean interstitialFirstRepeatLoadAllowed) {
        this.interstitialFirstRepeatLoadAllowed = interstitialFirstRepeatLoadAllowed;
        return this;
    }

    public boolean isInterstitialFirstRepeatLoadAllowed() {
        return interstitialFirstRepeatLoadAllowed;
    }

    public AdvConfigure setRewardedVideoAdEnabled(boolean rewardedVideoAdEnabled) {
        this.rewardedVideoAdEnabled = rewardedVideoAdEnabled;
        return this;
    }

    public boolean isRewardedVideoAdEnabled() {
        return rewardedVideoAdEnabled;
    }

    public AdvConfigure setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public AdvConfigure setShowRateAdv(boolean showRateAdv) {
        this.showRateAdv = showRateAdv;
        return this;
    }

    public boolean isShowRateAdv() {
        return showRateAdv;
    }

    public AdvConfigure setShowRemindButton(boolean showRemindButton) {
        this.showRemindButton = showRemindButton;
        return this;
    }

    public boolean isShowRemindButton() {
        return showRemindButton;
    }

    /**
     * The chance, 0 to 1, that canShowRateDialog answers true while the user has not rated.
     */
    public AdvConfigure setRateProbability(float rateProbability) {
        this.rateProbability = rateProbability;
        return this;
    }

    public float getRateProbability() {
        return rateProbability;
    }
}
