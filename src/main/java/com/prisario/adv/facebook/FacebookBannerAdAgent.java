/*
 * Wraps a Facebook AdView as a banner agent whose size is fixed at construction. The constructor
 * builds mOnAdLoadListener first and only then calls setAdSize, which creates the AdView and
 * registers a FacebookAdListener around that listener; in the other order the AdView would get a
 * null listener. loadAd marks the agent as loading. The inner listener clears mLoading on success
 * or failure, sets mLoaded only on success, and passes each event on through super.
 */
package com.prisario.adv.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.prisario.adv.base.Decoder;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseBannerAdAgent;

public class FacebookBannerAdAgent extends BaseBannerAdAgent {

    private Context mContext;
    private String mUnitId;
    private AdView mAdView;
    /**
     * Both flags count only while mAdView exists, and loadAd resets mLoaded so that an earlier
     * success does not count for a new request.
     */
    private boolean mLoaded, mLoading;
    private final OnAdLoadListener mOnAdLoadListener;

    public FacebookBannerAdAgent(Context context, String unitId, int type) {
        super(context);
        mContext = context;
        mUnitId = unitId;

        mOnAdLoadListener = new OnAdLoadListener() {
            @Override
            public void onLoaded() {
                mLoaded = true;
                mLoading = false;
                super.onLoaded();
            }

            @Override
            public void onFailed(String failedMsg) {
                super.onFailed(failedMsg);
                mLoading = false;
                android.util.Log.e("FacebookBanner", failedMsg);
            }
        };
        setAdSize(type);
    }

    @Override
    public boolean isLoaded() {
        return mAdView != null && mLoaded;
    }

    @Override
    public boolean isLoading() {
        return mAdView != null && mLoading;
    }

    @Override
    public void loadAd() {
        android.util.Log.e("FacebookBanner", "loadAd");
        mLoaded = false;
        mLoading = true;
        if (mAdView != null) mAdView.loadAd();
    }

    @Override
    public void setOnAdLoadListener(OnAdLoadListener listener) {
        // The caller's listener is handed to the internal listener rather than replacing it, so
        // the AdView keeps reporting through the wrapper that updates the load flags.
        if (mAdView != null) mOnAdLoadListener.setOnAdLoadListener(listener);
    }

    @Override
    public void attachToParent(ViewGroup viewGroup) {
        if (viewGroup != null && mAdView != null) {
            viewGroup.removeAllViews();
            // A view can have only one parent, so the AdView is removed from any earlier container
            // before it is added here.
            if (mAdView.getParent() != null) ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            viewGroup.addView(mAdView);
        }
    }

    // type 0 is a standard banner, anything else a 320x250 rectangle
    private void setAdSize(int type) {
        AdSize adSize;
        if (type == SIZE_BANNER) {
            adSize = AdSize.BANNER_HEIGHT_50;
        } else {
            adSize = new AdSize(320, 250);
        }
        mAdView = new AdView(mContext, Decoder.decodeString(mUnitId), adSize);
        mAdView.setAdListener(new FacebookAdListener(mOnAdLoadListener));
    }

    @Override
    public View getAdView() {
        return mAdView;
    }
}
