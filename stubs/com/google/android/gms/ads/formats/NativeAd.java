// Plain stand-in for the AdMob SDK's NativeAd, written for this project's callers.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/** The assets both native kinds share; the values are plain text and solid colours. */
public abstract class NativeAd {

    private final CharSequence mHeadline, mBody, mCallToAction;
    /**
     * Every ad carries one image, a solid blue ColorDrawable, where real native ads carry the
     * advertiser's images.
     */
    private final List<Image> mImages = Collections.singletonList(new Image(0xFF1565C0));
    private final VideoController mVideoController = new VideoController();

    NativeAd(CharSequence headline, String adUnitId, CharSequence callToAction) {
        mHeadline = headline;
        mBody = "Native ad of unit " + adUnitId;
        mCallToAction = callToAction;
    }

    public CharSequence getHeadline() {
        return mHeadline;
    }

    public CharSequence getBody() {
        return mBody;
    }

    public CharSequence getCallToAction() {
        return mCallToAction;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public VideoController getVideoController() {
        return mVideoController;
    }

    public static class Image {
        private final Drawable mDrawable;

        Image(int color) {
            mDrawable = new ColorDrawable(color);
        }

        public Drawable getDrawable() {
            return mDrawable;
        }
    }
}
