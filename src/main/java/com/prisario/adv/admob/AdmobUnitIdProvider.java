/*
 * Turns the Admob unit ids held by the base provider into registered loaders.
 * writeControllerHolder first installs the test devices. It then registers one rect, one banner
 * and one interstitial loader per map entry, each wrapping a factory built for that entry's unit
 * id. Native and rewarded video ids are not registered; getAdvancedId and getRewardedVideoId read
 * them instead.
 */
package com.prisario.adv.admob;

import android.content.Context;

import com.prisario.adv.base.loader.ControllerHolder;
import com.prisario.adv.base.loader.DefaultBannerLoader;
import com.prisario.adv.base.loader.DefaultInterstitialLoader;
import com.prisario.adv.base.loader.DefaultRectLoader;
import com.prisario.adv.base.provider.BaseUnitIdProvider;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 解析admob的unitId
 */
public class AdmobUnitIdProvider extends BaseUnitIdProvider {

    public static final String PLATFORM_ADMOB = "ADMOB";

    /**
     * Each map key becomes the controller name and its value the unit id. No extra unit id is
     * passed, so factory id 2 yields no agent for these loaders.
     */
    @Override
    public void writeControllerHolder(Context context, ControllerHolder controllerHolder) {
        // set test devices
        AdmobRequestBuilder.addTestDevices(testDevices);
        // set up rect controllers
        Set<Map.Entry<String, String>> rectIdSet = rectIdMap.entrySet();
        for (Map.Entry<String, String> entry : rectIdSet) {
            controllerHolder.registerRectController(entry.getKey(),
                    new DefaultRectLoader(new AdmobRectFactory(context, entry.getValue())));
        }
        // set up banner controllers
        Set<Map.Entry<String, String>> bannerIdSet = bannerIdMap.entrySet();
        for (Map.Entry<String, String> entry : bannerIdSet) {
            controllerHolder.registerBannerController(entry.getKey(),
                    new DefaultBannerLoader(new AdmobBannerFactory(context, entry.getValue())));
        }
        // set up interstitial controllers
        Set<Map.Entry<String, String>> interstitialIdSet = interstitialIdMap.entrySet();
        for (Map.Entry<String, String> entry : interstitialIdSet) {
            controllerHolder.registerInterstitialController(entry.getKey(),
                    new DefaultInterstitialLoader(new AdmobInterstitialFactory(context, entry.getValue())));
        }
    }

    @Override
    public String getAdPlatform() {
        return PLATFORM_ADMOB;
    }

    /**
     * Returns the value of the first entry the map's iterator yields, or an empty string when the
     * map is empty. With several entries, which one is chosen depends on the map's iteration
     * order.
     */
    public String getAdvancedId() {
        String unitId = "";
        Iterator<Map.Entry<String, String>> iterator = advancedNativeIdMap.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            unitId = entry.getValue();
        }
        return unitId;
    }

    /**
     * Applies the same first-entry rule as getAdvancedId to the rewarded video map.
     */
    public String getRewardedVideoId() {
        String unitId = "";
        Iterator<Map.Entry<String, String>> iterator = rewardedVideoIdMap.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            unitId = entry.getValue();
        }
        return unitId;
    }
}
