// Plain stand-in for the AdMob SDK's AdLoader, written for this project's callers.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Each loadAd delivers one native ad on the main looper: an app-install ad when the builder asked
 * for that kind, else a content ad, then onAdLoaded; an empty unit id gets onAdFailedToLoad.
 */
public final class AdLoader {

    private final String mAdUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener mInstallListener;
    private final NativeContentAd.OnContentAdLoadedListener mContentListener;
    private final AdListener mAdListener;
    private boolean mLoading;

    private AdLoader(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mInstallListener = builder.mInstallListener;
        mContentListener = builder.mContentListener;
        mAdListener = builder.mAdListener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void loadAd(AdRequest request) {
        mLoading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                boolean asked = mInstallListener != null || mContentListener != null;
                if (TextUtils.isEmpty(mAdUnitId) || !asked) {
                    if (mAdListener != null) mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                // An app-install listener always wins here, while the real AdLoader may deliver
                // either requested kind, as the served ad decides.
                if (mInstallListener != null) {
                    mInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(mAdUnitId));
                } else {
                    mContentListener.onContentAdLoaded(new NativeContentAd(mAdUnitId));
                }
                if (mAdListener != null) mAdListener.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        private final String mAdUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener mInstallListener;
        private NativeContentAd.OnContentAdLoadedListener mContentListener;
        private AdListener mAdListener;
        private NativeAdOptions mOptions;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            mInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            mContentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        /**
         * Kept in the builder but never passed to the loader, so video and other options have no
         * effect here, unlike the real SDK.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            mOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
