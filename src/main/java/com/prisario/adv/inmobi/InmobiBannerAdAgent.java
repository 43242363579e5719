/*
 * Wraps an InMobiBanner inside a FrameLayout and exposes that frame, not the banner, as the ad
 * view. The constructor decodes the unit id to a long with Decoder.decodeLong, adds the banner to
 * the frame and sets the banner's layout size from the type. No listener is registered on the
 * banner until setOnAdLoadListener is called, and each call replaces the previous one with a fresh
 * InmobiBannerAdListener.
 */
package com.prisario.adv.inmobi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisario.adv.base.Decoder;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseBannerAdAgent;
import com.inmobi.ads.InMobiBanner;

public class InmobiBannerAdAgent extends BaseBannerAdAgent {

    private InMobiBanner mAdView;
    private Context mContext;
    private final FrameLayout mFrameLayout;
    private boolean mLoaded, mLoading;

    public InmobiBannerAdAgent(Context context, String unitId, int type) {
        super(context);
        mFrameLayout = new FrameLayout(context);
        mAdView = new InMobiBanner(context, Decoder.decodeLong(unitId));
        mFrameLayout.addView(mAdView);
        mContext = context;
        // This call must come after the mContext assignment, because setAdSize reads mContext for
        // every size it computes.
        setAdSize(type);
    }

    @Override
    public boolean isLoaded() {
        return mLoaded;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public void loadAd() {
        mLoading = true;
        mLoaded = false;
        mAdView.load();
    }

    @Override
    public void setOnAdLoadListener(OnAdLoadListener listener) {
        // The caller's listener goes to the OnAdLoadListener constructor, and only load success
        // and failure are overridden so that the flags change before super runs.
        mAdView.setListener(new InmobiBannerAdListener(new OnAdLoadListener(listener) {
            @Override
            public void onLoaded() {
                mLoading = false;
                mLoaded = true;
                super.onLoaded();
            }

            @Override
            public void onFailed(String failedMsg) {
                super.onFailed(failedMsg);
                mLoading = false;
            }
        }));
    }

    @Override
    public void attachToParent(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            // The frame is removed from any earlier parent first, because a view can have only one
            // parent.
            if (mFrameLayout.getParent() != null) ((ViewGroup) mFrameLayout.getParent()).removeView(mFrameLayout);
            viewGroup.addView(mFrameLayout);
        }
    }

    // type 0 is a full-width banner, anything else a 320x250 rectangle
    private void setAdSize(int type) {
        if (type == SIZE_BANNER) {
            // With SIZE_BANNER the banner spans the full screen width and is 50 dp tall.
            mAdView.setLayoutParams(new FrameLayout.LayoutParams(getScreenWidth(mContext), dp2px(mContext, 50)));
        } else {
            mAdView.setLayoutParams(new FrameLayout.LayoutParams(dp2px(mContext, 320), dp2px(mContext, 250)));
        }
    }

    @Override
    public View getAdView() {
        return mFrameLayout;
    }
}
