// Plain stand-in for the AdMob SDK's banner AdView, written for this project's callers.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

/** A loaded banner is a solid green block of its ad size. */
public class AdView extends FrameLayout {

    private String mAdUnitId;
    private AdSize mAdSize = AdSize.SMART_BANNER;
    private AdListener mAdListener;
    private boolean mLoading;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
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
                AdListener listener = mAdListener;
                // An unset id fails through the listener, and the size defaults to SMART_BANNER;
                // the real AdView throws IllegalStateException when either is unset at loadAd.
                if (TextUtils.isEmpty(mAdUnitId)) {
                    if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                DisplayMetrics dm = getResources().getDisplayMetrics();
                setMinimumWidth(mAdSize.width < 0 ? dm.widthPixels : (int) (mAdSize.width * dm.density));
                setMinimumHeight((int) (mAdSize.height * dm.density));
                setBackgroundColor(0xFF2E7D32);
                if (listener != null) listener.onAdLoaded();
            }
        });
    }
}
