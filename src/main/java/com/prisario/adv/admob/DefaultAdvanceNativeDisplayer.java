/*
 * Builds a filled Admob native ad view from an AdmobAdvancedNativeAdAgent, using one
 * caller-supplied layout for app-install ads and another for content ads. transformView picks the
 * wrapper view type from the ad's class, inflates the matching layout into it and passes it to a
 * bind method. Each bind method looks up child views by fixed resource ids and registers them with
 * the wrapper. It fills each found view from the ad, or hides it when the ad lacks that field, and
 * attaches the ad to the wrapper last.
 */
package com.prisario.adv.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.prisario.adv.R;
import com.prisario.adv.base.agent.BaseAdvancedNativeAdAgent;

import java.util.List;

/**
 * 默认的原生广告处理器
 */
public class DefaultAdvanceNativeDisplayer implements BaseAdvancedNativeAdAgent.IAdvanceNativeTransformation {

    /**
     * Zero means no layout, and transformView then returns null for ads of that kind.
     */
    private int appInstallLayoutId;
    private int contentLayoutId;

    /**
     * Only an array of exactly two entries is used, app-install first and content second, e.g. {a,
     * b}. Null or any other length leaves both ids at 0, so every transform returns null.
     */
    public DefaultAdvanceNativeDisplayer(int[] layouts) {
        if (layouts != null && layouts.length == 2) {
            this.appInstallLayoutId = layouts[0];
            this.contentLayoutId = layouts[1];
        }
    }

    @Override
    public View transformView(Context context, BaseAdvancedNativeAdAgent baseAdvancedNativeAdAgent) {
        // The cast requires an AdmobAdvancedNativeAdAgent; any other agent type throws
        // ClassCastException here.
        NativeAd nativeAd = ((AdmobAdvancedNativeAdAgent) baseAdvancedNativeAdAgent).getNativeAd();
        NativeAdView adView = null;
        if (nativeAd != null) {
            // An ad whose kind has no configured layout, or that is neither kind, falls through,
            // and null is returned.
            if (nativeAd instanceof NativeAppInstallAd && appInstallLayoutId != 0) {
                adView = new NativeAppInstallAdView(context);
                // The layout is inflated with no parent and added with explicit params, so it
                // fills the wrapper's width and wraps its height.
                adView.addView(LayoutInflater.from(context).inflate(appInstallLayoutId, null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                bindNativeAppInstallAdView((NativeAppInstallAdView) adView, (NativeAppInstallAd) nativeAd);
            } else if (nativeAd instanceof NativeContentAd && contentLayoutId != 0) {
                adView = new NativeContentAdView(context);
                adView.addView(LayoutInflater.from(context).inflate(contentLayoutId, null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                bindNativeContentAdView((NativeContentAdView) adView, (NativeContentAd) nativeAd);
            }
        }
        return adView;
    }

    /**
     * Every child view is optional. If the layout lacks an id, findViewById gives null, the
     * wrapper is given null for that role, and the null checks below skip it.
     */
    private void bindNativeContentAdView(NativeContentAdView nativeContentAdView, NativeContentAd nativeContentAd) {
        ImageView imageView = nativeContentAdView.findViewById(R.id.admob_native_item_image);
        TextView headLine = nativeContentAdView.findViewById(R.id.admob_native_item_headline);
        TextView body = nativeContentAdView.findViewById(R.id.admob_native_item_body);
        TextView action = nativeContentAdView.findViewById(R.id.admob_native_item_action);
        ImageView logo = nativeContentAdView.findViewById(R.id.admob_native_item_logo);
        TextView advertiser = nativeContentAdView.findViewById(R.id.admob_native_item_advertiser);
        MediaView mediaView = nativeContentAdView.findViewById(R.id.admob_native_item_media);
        // These calls tell the wrapper which child shows each asset.
        nativeContentAdView.setImageView(imageView);
        nativeContentAdView.setHeadlineView(headLine);
        nativeContentAdView.setBodyView(body);
        nativeContentAdView.setCallToActionView(action);
        nativeContentAdView.setLogoView(logo);
        nativeContentAdView.setAdvertiserView(advertiser);
        nativeContentAdView.setMediaView(mediaView);
        // set images 每个商品单个图片
        List<NativeAd.Image> images = nativeContentAd.getImages();
        // Only the first image is shown, e.g. with three images the second and third go unused; an
        // empty list leaves the image view untouched.
        if (images.size() > 0) {
            if (imageView != null) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        // set headline
        if (headLine != null) {
            if (nativeContentAd.getHeadline() == null) {
                // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift
                // when a field is absent.
                headLine.setVisibility(View.INVISIBLE);
            } else {
                headLine.setText(nativeContentAd.getHeadline());
                headLine.setVisibility(View.VISIBLE);
            }
        }
        // set body
        if (body != null) {
            if (nativeContentAd.getBody() == null) {
                body.setVisibility(View.INVISIBLE);
            } else {
                body.setText(nativeContentAd.getBody());
                body.setVisibility(View.VISIBLE);
            }
        }
        // set action
        if (action != null) {
            if (nativeContentAd.getCallToAction() == null) {
                action.setVisibility(View.INVISIBLE);
            } else {
                action.setText(nativeContentAd.getCallToAction());
                action.setVisibility(View.VISIBLE);
            }
        }
        if (mediaView != null) {
            VideoController vc = nativeContentAd.getVideoController();
            // The media view is shown only when the ad's video controller reports video content.
            if (!vc.hasVideoContent()) {
                mediaView.setVisibility(View.INVISIBLE);
            } else {
                mediaView.setVisibility(View.VISIBLE);
            }
        }
        // set advertiser
        if (advertiser != null) {
            if (nativeContentAd.getAdvertiser() == null) {
                advertiser.setVisibility(View.INVISIBLE);
            } else {
                advertiser.setText(nativeContentAd.getAdvertiser());
                advertiser.setVisibility(View.VISIBLE);
            }
        }
        // set logo
        if (logo != null) {
            if (nativeContentAd.getLogo() == null) {
                logo.setVisibility(View.INVISIBLE);
            } else {
                logo.setImageDrawable(nativeContentAd.getLogo().getDrawable());
                logo.setVisibility(View.VISIBLE);
            }
        }
        // Done after all asset views are registered and filled, so the wrapper ties the ad to the
        // views already set.
        nativeContentAdView.setNativeAd(nativeContentAd);
    }

    /**
     * Follows the content binder's pattern, but with icon, price, store and star rating in place
     * of logo and advertiser.
     */
    private void bindNativeAppInstallAdView(NativeAppInstallAdView nativeAppInstallAdView, NativeAppInstallAd nativeAppInstallAd) {
        ImageView imageView = nativeAppInstallAdView.findViewById(R.id.admob_native_item_image);
        ImageView icon = nativeAppInstallAdView.findViewById(R.id.admob_native_item_icon);
        TextView headLine = nativeAppInstallAdView.findViewById(R.id.admob_native_item_headline);
        TextView body = nativeAppInstallAdView.findViewById(R.id.admob_native_item_body);
        TextView action = nativeAppInstallAdView.findViewById(R.id.admob_native_item_action);
        MediaView mediaView = nativeAppInstallAdView.findViewById(R.id.admob_native_item_media);
        TextView store = nativeAppInstallAdView.findViewById(R.id.admob_native_item_store);
        TextView price = nativeAppInstallAdView.findViewById(R.id.admob_native_item_price);
        RatingBar rating = nativeAppInstallAdView.findViewById(R.id.admob_native_item_rating);
        nativeAppInstallAdView.setImageView(imageView);
        nativeAppInstallAdView.setIconView(icon);
        nativeAppInstallAdView.setHeadlineView(headLine);
        nativeAppInstallAdView.setBodyView(body);
        nativeAppInstallAdView.setCallToActionView(action);
        nativeAppInstallAdView.setMediaView(mediaView);
        nativeAppInstallAdView.setPriceView(price);
        nativeAppInstallAdView.setStoreView(store);
        nativeAppInstallAdView.setStarRatingView(rating);
        // set images 每个商品单个图片
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            if (imageView != null) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        // set icon
        if (nativeAppInstallAd.getIcon() != null) {
            if (icon != null) {
                icon.setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            }
        }
        // set headline
        if (headLine != null) {
            if (nativeAppInstallAd.getHeadline() == null) {
                headLine.setVisibility(View.INVISIBLE);
            } else {
                headLine.setText(nativeAppInstallAd.getHeadline());
                headLine.setVisibility(View.VISIBLE);
            }
        }
        // set body
        if (body != null) {
            if (nativeAppInstallAd.getBody() == null) {
                body.setVisibility(View.INVISIBLE);
            } else {
                body.setText(nativeAppInstallAd.getBody());
                body.setVisibility(View.VISIBLE);
            }
        }
        // set action
        if (action != null) {
            if (nativeAppInstallAd.getCallToAction() == null) {
                action.setVisibility(View.INVISIBLE);
            } else {
                action.setText(nativeAppInstallAd.getCallToAction());
                action.setVisibility(View.VISIBLE);
            }
        }
        //set media
        if (mediaView != null) {
            VideoController vc = nativeAppInstallAd.getVideoController();
            if (!vc.hasVideoContent()) {
                mediaView.setVisibility(View.INVISIBLE);
            } else {
                mediaView.setVisibility(View.VISIBLE);
            }
        }
        // set price
        if (price != null) {
            if (nativeAppInstallAd.getPrice() == null) {
                price.setVisibility(View.INVISIBLE);
            } else {
                price.setText(nativeAppInstallAd.getPrice());
                price.setVisibility(View.VISIBLE);
            }
        }
        // set store
        if (store != null) {
            if (nativeAppInstallAd.getStore() == null) {
                store.setVisibility(View.INVISIBLE);
            } else {
                store.setText(nativeAppInstallAd.getStore());
                store.setVisibility(View.VISIBLE);
            }
        }
        // set rating
        if (rating != null) {
            if (nativeAppInstallAd.getStarRating() == null) {
                rating.setVisibility(View.INVISIBLE);
            } else {
                // The star rating arrives as a Double and floatValue converts it for RatingBar,
                // e.g. 4.5 becomes 4.5f.
                rating.setRating(nativeAppInstallAd.getStarRating().floatValue());
                rating.setVisibility(View.VISIBLE);
            }
        }
        // Attaching the ad last matches the order used in the content binder.
        nativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
    }


}
