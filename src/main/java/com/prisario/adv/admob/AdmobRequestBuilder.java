/*
 * Holds a process-wide list of test device ids and adds them to every AdRequest it builds, so all
 * agents in this package share the same test setup.
 */
package com.prisario.adv.admob;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建AdRequest
 */
public class AdmobRequestBuilder {

    /**
     * Static and shared across all callers; addTestDevices replaces its contents as a whole.
     */
    private static final List<String> mTestDevices = new ArrayList<String>();

    public static void addTestDevices(List<String> mTestDeviceIds) {
        // Clearing first makes each call replace the list rather than add to it; a null argument
        // makes addAll throw.
        AdmobRequestBuilder.mTestDevices.clear();
        AdmobRequestBuilder.mTestDevices.addAll(mTestDeviceIds);
    }

    public static AdRequest getAdmobRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (!mTestDevices.isEmpty()) {
            for (String testDevice : mTestDevices) {
                adRequestBuilder.addTestDevice(testDevice);
            }
        }
        return adRequestBuilder.build();
    }

}
