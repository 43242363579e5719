// Plain stand-in for the AdMob SDK's AdRequest, written for this project's callers.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdRequest {

    /** Given to onAdFailedToLoad when the ad unit id is empty. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final List<String> mTestDevices;

    private AdRequest(List<String> testDevices) {
        mTestDevices = Collections.unmodifiableList(new ArrayList<>(testDevices));
    }

    /** The test device ids the request was built with. */
    public List<String> getTestDevices() {
        return mTestDevices;
    }

    public static final class Builder {
        private final List<String> mTestDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            mTestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(mTestDevices);
        }
    }
}
