// Plain stand-in for the Facebook Audience Network SDK's banner AdView, written for this project's callers.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

/** A loaded banner is a solid blue block of its ad size; an empty placement id fails. */
public class AdView extends FrameLayout implements Ad {

    private final String mPlacementId;
    private final AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mPlacementId = placementId;
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = mAdListener;
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (listener != null) {
                        listener.onError(AdView.this, new AdError(AdError.INVALID_PLACEMENT, "empty placement id"));
                    }
                    return;
                }
                // Any non-empty placement id loads here, while the SDK requests an ad over the
                // network.
                DisplayMetrics dm = getResources().getDisplayMetrics();
                setMinimumWidth(mAdSize.width < 0 ? dm.widthPixels : (int) (mAdSize.width * dm.density));
                setMinimumHeight((int) (mAdSize.height * dm.density));
                setBackgroundColor(0xFF3B5998);
                if (listener != null) listener.onAdLoaded(AdView.this);
            }
        });
    }
}
