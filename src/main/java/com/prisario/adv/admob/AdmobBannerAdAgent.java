/*
 * Wraps a single Admob AdView as a banner agent. The constructor fixes the decoded unit id and
 * size, loadAd starts a request, and the listener from setOnAdLoadListener sets the loaded flag
 * and forwards events. attachToParent moves that same view into whichever container it is given.
 */
package com.prisario.adv.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prisario.adv.Logger;
import com.prisario.adv.base.Decoder;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseBannerAdAgent;

/**
 * 包装Admob Banner Ad实现BaseBannerAdAgent
 */
public class AdmobBannerAdAgent extends BaseBannerAdAgent {

    private final AdView mAdView;
    /**
     * Set to true only by the load callback and reset by loadAd, so it describes the most recent
     * request.
     */
    private boolean mLoaded;

    public AdmobBannerAdAgent(Context context, String unitId, int sizeType) {
        super(context);
        mAdView = new AdView(context);
        mAdView.setAdUnitId(Decoder.decodeString(unitId));
        setAdSize(sizeType);
    }

    @Override
    public boolean isLoaded() {
        return mLoaded;
    }

    @Override
    public boolean isLoading() {
        return mAdView != null && mAdView.isLoading();
    }

    @Override
    public void loadAd() {
        Logger.e("AdmobBannerAdAgent", "loadAd");
        // Reset before the request so isLoaded stays false while the new load is in flight.
        mLoaded = false;
        mAdView.loadAd(AdmobRequestBuilder.getAdmobRequest());
    }

    @Override
    public void setOnAdLoadListener(OnAdLoadListener loadListener) {
        // Each call replaces the view's listener; the override records the loaded state before
        // forwarding it, so the listener already sees isLoaded true.
        mAdView.setAdListener(new AdmobAdListener(loadListener) {
            @Override
            public void onAdLoaded() {
                mLoaded = true;
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Logger.e("AdmobBannerAdAgent", "onAdFailedToLoad:" + i);
            }
        });
    }

    @Override
    public void attachToParent(ViewGroup parent) {
        if (parent == null)
            return;
        // Emptying the container first leaves the ad as its only child.
        parent.removeAllViews();
        // A view can have only one parent, so the ad is detached from any earlier container first;
        // otherwise addView would throw.
        if (mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        parent.addView(mAdView);
    }

    /**
     * 设置横幅广告尺寸
     *
     * @param sizeType 0为横幅，其他为方形
     */
    private void setAdSize(int sizeType) {
        AdSize adSize;
        // SIZE_BANNER picks a smart banner, and every other value, including SIZE_RECT, gives a
        // medium rectangle.
        if (sizeType == SIZE_BANNER) {
            adSize = AdSize.SMART_BANNER;
        } else {
            adSize = AdSize.MEDIUM_RECTANGLE;
        }
        mAdView.setAdSize(adSize);
    }

    @Override
    public View getAdView() {
        return mAdView;
    }
}
