// Plain stand-in for the InMobi SDK's InMobiBanner, written for this project's callers.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Sized by its caller's layout params; a loaded banner shows a solid orange background.
 * Placement 0 fails to load.
 */
public class InMobiBanner extends FrameLayout {

    private final long mPlacementId;
    private BannerAdListener mListener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        mPlacementId = placementId;
    }

    public void setListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BannerAdListener listener = mListener;
                if (mPlacementId == 0) {
                    if (listener != null) {
                        listener.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus("invalid placement id 0"));
                    }
                    return;
                }
                // A successful load only paints the view orange and fetches nothing, and no other
                // callback is ever called on the listener.
                setBackgroundColor(0xFFEF6C00);
                if (listener != null) listener.onAdLoadSucceeded(InMobiBanner.this);
            }
        });
    }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiBanner banner);

        void onAdDismissed(InMobiBanner banner);

        void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

        void onUserLeftApplication(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);
    }
}
