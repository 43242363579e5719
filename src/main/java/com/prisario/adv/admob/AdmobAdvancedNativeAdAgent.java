/*
 * Loads one Admob native ad, either app-install or content, and hands it to the inherited
 * transformation to build a view. loadAd clears the previous ad and loader, then builds a fresh
 * AdLoader. Both of its format callbacks store the ad and report onLoaded, and its AdListener
 * reports the remaining events. getAdView asks mTransformation for a view only once an ad has been
 * stored.
 */
package com.prisario.adv.admob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.prisario.adv.base.Decoder;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseAdvancedNativeAdAgent;

public class AdmobAdvancedNativeAdAgent extends BaseAdvancedNativeAdAgent {

    private AdLoader mAdLoader;
    private String mUnitId;
    private Context mContext;
    private NativeAd mNativeAd;
    /**
     * handleNativeAdLoaded reads this field at callback time, but loadAd copies it into the
     * AdmobAdListener when it builds the loader. A listener set after loadAd therefore hears
     * successes but not failures, opens or closes.
     */
    private OnAdLoadListener mOnAdLoadListener;

    public AdmobAdvancedNativeAdAgent(Context context, String unitId) {
        super(context);
        mContext = context;
        mUnitId = unitId;
    }

    /**
     * True once either format callback has stored an ad; loadAd resets it to false.
     */
    @Override
    public boolean isLoaded() {
        return mNativeAd != null;
    }

    @Override
    public boolean isLoading() {
        return mAdLoader != null && mAdLoader.isLoading();
    }

    @Override
    public void loadAd() {
        // Clearing both first makes isLoaded and isLoading report false, and getAdView return
        // null, until the new request produces an ad.
        mNativeAd = null;
        mAdLoader = null;

        // The unit id is kept encoded and decoded only when the loader is built; video ads are set
        // to start with sound on.
        AdLoader.Builder builder = new AdLoader
                .Builder(mContext, Decoder.decodeString(mUnitId))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        handleNativeAdLoaded(nativeAppInstallAd);
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        handleNativeAdLoaded(nativeContentAd);
                    }
                })
                .withAdListener(new AdmobAdListener(mOnAdLoadListener))
                .withNativeAdOptions(new NativeAdOptions.Builder().
                        setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build()).build());

        mAdLoader = builder.build();
        mAdLoader.loadAd(AdmobRequestBuilder.getAdmobRequest());
    }

    /**
     * Both format callbacks share this method, so the agent treats the two ad kinds alike and
     * leaves telling them apart to the transformation.
     */
    private void handleNativeAdLoaded(NativeAd nativeAd) {
        mNativeAd = nativeAd;
        if (mOnAdLoadListener != null) {
            mOnAdLoadListener.onLoaded();
        }
    }


    @Override
    public void setOnAdLoadListener(OnAdLoadListener loadListener) {
        this.mOnAdLoadListener = loadListener;
    }

    /**
     * Returns null when no ad has loaded yet or no transformation has been set.
     */
    @Override
    public View getAdView() {
        if (mNativeAd != null && mTransformation != null) {
            return mTransformation.transformView(mContext, this);
        }
        return null;
    }

    public NativeAd getNativeAd() {
        return mNativeAd;
    }
}
