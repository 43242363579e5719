// Plain stand-in for the AdMob SDK's NativeAdOptions, written for this project's callers.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {

    /**
     * Never read; the real class offers getVideoOptions.
     */
    private final VideoOptions mVideoOptions;

    private NativeAdOptions(VideoOptions videoOptions) {
        mVideoOptions = videoOptions;
    }

    public static final class Builder {
        private VideoOptions mVideoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            mVideoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(mVideoOptions);
        }
    }
}
