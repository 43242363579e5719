/*
 * Collects ad unit ids per ad site for five ad formats, plus test device ids and an account id,
 * for subclasses to use. Each add method writes to its own map keyed by ad site and returns this,
 * so calls can be chained. Adding the same ad site twice to one map keeps the later id, because
 * HashMap.put replaces the value.
 */
package com.prisario.adv.base.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseUnitIdProvider implements IUnitIdProvider {
    protected final Map<String, String> rectIdMap = new HashMap<>();
    protected final Map<String, String> bannerIdMap = new HashMap<>();
    protected final Map<String, String> interstitialIdMap = new HashMap<>();
    protected final Map<String, String> advancedNativeIdMap = new HashMap<>();
    protected final Map<String, String> rewardedVideoIdMap = new HashMap<>();
    /**
     * Keeps duplicates and insertion order, since entries are only appended.
     */
    protected final List<String> testDevices = new ArrayList<>();
    protected String accountId;

    public BaseUnitIdProvider addRectId(String adSite, String rectId) {
        this.rectIdMap.put(adSite, rectId);
        return this;
    }

    public BaseUnitIdProvider addBannerId(String adSite, String bannerId) {
        this.bannerIdMap.put(adSite, bannerId);
        return this;
    }

    public BaseUnitIdProvider addInterstitialId(String adSite, String interstitialId) {
        this.interstitialIdMap.put(adSite, interstitialId);
        return this;
    }

    public BaseUnitIdProvider addAdvancedNativeId(String adSite, String advancedNativeId) {
        this.advancedNativeIdMap.put(adSite, advancedNativeId);
        return this;
    }

    public BaseUnitIdProvider addRewardedVideoId(String adSite, String rewardedVideoId) {
        this.rewardedVideoIdMap.put(adSite, rewardedVideoId);
        return this;
    }

    public BaseUnitIdProvider addTestDevice(String testDevice) {
        testDevices.add(testDevice);
        return this;
    }

    public BaseUnitIdProvider setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }
}
