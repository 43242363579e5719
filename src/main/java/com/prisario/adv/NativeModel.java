/*
 * Preloads native ads into a first-in, first-out cache and turns them into bound ad views.
 * checkAndLoadNativeAd tops the cache up to mMaxCacheCount, counting requests still in flight in
 * mTaskCount, and the two load callbacks append results to the cache. getNativeAdView takes the
 * oldest cached ad, inflates the caller's layout for its type, binds the assets and asks for a
 * refill. loadNativeAdViewAsync uses that path when it can and otherwise sends a one-off request
 * whose result goes straight into the given parent. setAllowed(false) stops further loading and
 * empties the cache.
 */
package com.prisario.adv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.prisario.adv.admob.AdmobRequestBuilder;
import com.prisario.adv.base.Decoder;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NativeModel implements NativeAppInstallAd.OnAppInstallAdLoadedListener,
    NativeContentAd.OnContentAdLoadedListener {
  /**
   * Ads waiting to be shown, oldest first; filled only by onAppInstallAdLoaded and
   * onContentAdLoaded and drained by getNativeAdView.
   */
  private final List<NativeAd> mNativeAdCache = new LinkedList<>();
  private String mNativeId;
  /**
   * Target number of cached plus pending ads; 0 turns preloading off.
   */
  private int mMaxCacheCount = 1;
  private boolean isAllowed = true;
  /**
   * Requests sent and not yet answered by onAdLoaded or onAdFailedToLoad.
   */
  private AtomicInteger mTaskCount = new AtomicInteger();

  private Context mContext;
  /**
   * When false, requests ask only for content ads, so app-install ads are neither requested nor
   * cached.
   */
  private boolean isAppAdAllowed = false;

  public NativeModel(Context context, String nativeId) {
    mNativeId = nativeId;
    this.mContext = context;
  }

  public void setMaxCacheCount(int maxCacheCount) {
    mMaxCacheCount = maxCacheCount;
  }

  public void setAppAdAllowed(boolean isAppAdAllowed) {
    this.isAppAdAllowed = isAppAdAllowed;
  }

  public void checkAndLoadNativeAd() {
    if (mMaxCacheCount != 0 && isAllowed) {
      // Pending requests count toward the target so repeated calls do not over-request. Example:
      // max 3, one in flight and one cached gives 3 - 1 - 1 = 1 new request; a zero or negative
      // result sends nothing.
      int requestCount = mMaxCacheCount - mTaskCount.get() - mNativeAdCache.size();
      if (requestCount > 0) {
        loadNativeAd(requestCount);
      }
    }
  }

  /**
   * Returns null when the cache is empty or the taken ad is of neither known type; the taken ad is
   * removed from the cache either way.
   */
  public NativeAdView getNativeAdView(int appInstallLayoutId, int contentLayoutId) {
    NativeAdView result = null;
    if (mNativeAdCache.size() > 0) {
      NativeAd nativeAd = mNativeAdCache.remove(0);
      if (nativeAd != null) {
        if (nativeAd instanceof NativeAppInstallAd) {
          // The ad's runtime type picks both the wrapper view class and which of the two caller
          // layouts is inflated.
          result = new NativeAppInstallAdView(mContext);
          // The inflated layout must contain the admob_native_item_* ids that the bind methods
          // look up.
          result.addView(LayoutInflater.from(mContext).inflate(appInstallLayoutId, null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          bindNativeAppInstallAdView((NativeAppInstallAdView) result, (NativeAppInstallAd) nativeAd);
        } else if (nativeAd instanceof NativeContentAd) {
          result = new NativeContentAdView(mContext);
          result.addView(LayoutInflater.from(mContext).inflate(contentLayoutId, null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          bindNativeContentAdView((NativeContentAdView) result, (NativeContentAd) nativeAd);
        }
      }
    }
    // Runs even when nothing was taken, so an empty cache also triggers loading.
    checkAndLoadNativeAd();
    return result;
  }

  /**
   * Does nothing while disallowed, leaving parent untouched. Otherwise parent is cleared first,
   * then gets a cached ad at once or, on a cache miss, whatever the one-off request below returns
   * later.
   */
  public void loadNativeAdViewAsync(final ViewGroup parent, final int appInstallLayoutId, final int contentLayoutId) {
    if (isAllowed) {
      parent.removeAllViews();
      NativeAdView nativeAdView = getNativeAdView(appInstallLayoutId, contentLayoutId);
      if (nativeAdView != null) {
        parent.addView(nativeAdView);
      } else {
        try {
          // This request bypasses the cache and mTaskCount, and with no AdListener a failure just
          // leaves parent empty; the id goes through Decoder.decodeString on each request.
          AdLoader.Builder builder = new AdLoader.Builder(mContext, Decoder.decodeString(mNativeId));
          // Same rule as the preloading path: app-install ads only when isAppAdAllowed.
          if (isAppAdAllowed) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
              @Override
              public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                NativeAppInstallAdView adView = new NativeAppInstallAdView(mContext);
                adView.addView(LayoutInflater.from(mContext).inflate(appInstallLayoutId, null),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                bindNativeAppInstallAdView(adView, nativeAppInstallAd);
                parent.addView(adView);
              }
            });
          }

          builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
              NativeContentAdView adView = new NativeContentAdView(mContext);
              adView.addView(LayoutInflater.from(mContext).inflate(contentLayoutId, null),
                  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
              bindNativeContentAdView(adView, nativeContentAd);
              parent.addView(adView);
            }
          });
          // Video ads start with sound on.
          builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(
              new VideoOptions.Builder().setStartMuted(false).build()).build());
          AdLoader loader = builder.build();
          loader.loadAd(AdmobRequestBuilder.getAdmobRequest());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Registers each asset view with the ad view, then fills it. A view the layout lacks comes back
   * null and is skipped; a missing text, logo or video asset makes its view INVISIBLE, so it keeps
   * its space. An empty image list leaves the image view as inflated.
   */
  private NativeAdView bindNativeContentAdView(NativeContentAdView view, NativeContentAd nativeContentAd) {

    ImageView imageView = view.findViewById(R.id.admob_native_item_image);
    TextView headLineView = view.findViewById(R.id.admob_native_item_headline);
    TextView bodyView = view.findViewById(R.id.admob_native_item_body);
    TextView actionView = view.findViewById(R.id.admob_native_item_action);
    ImageView logoView = view.findViewById(R.id.admob_native_item_logo);
    TextView advertiserView = view.findViewById(R.id.admob_native_item_advertiser);
    MediaView mediaView = view.findViewById(R.id.admob_native_item_media);
    view.setImageView(imageView);
    view.setHeadlineView(headLineView);
    view.setBodyView(bodyView);
    view.setCallToActionView(actionView);
    view.setLogoView(logoView);
    view.setAdvertiserView(advertiserView);
    view.setMediaView(mediaView);

    // Only the first image is shown.
    List<NativeAd.Image> images = nativeContentAd.getImages();
    if (images.size() > 0 && imageView != null) {
      imageView.setImageDrawable(images.get(0).getDrawable());
    }
    if (headLineView != null) {
      if (nativeContentAd.getHeadline() == null) {
        headLineView.setVisibility(View.INVISIBLE);
      } else {
        headLineView.setText(nativeContentAd.getHeadline());
        headLineView.setVisibility(View.VISIBLE);
      }
    }

    if (bodyView != null) {
      if (nativeContentAd.getBody() == null) {
        bodyView.setVisibility(View.INVISIBLE);
      } else {
        bodyView.setText(nativeContentAd.getBody());
        bodyView.setVisibility(View.VISIBLE);
      }
    }

    if (actionView != null) {
      if (nativeContentAd.getCallToAction() == null) {
        actionView.setVisibility(View.INVISIBLE);
      } else {
        actionView.setText(nativeContentAd.getCallToAction());
        actionView.setVisibility(View.VISIBLE);
      }
    }

    // The media view is shown only when the video controller reports video content.
    if (mediaView != null) {
      VideoController vc = nativeContentAd.getVideoController();
      if (!vc.hasVideoContent()) {
        mediaView.setVisibility(View.INVISIBLE);
      } else {
        mediaView.setVisibility(View.VISIBLE);
      }
    }

    if (advertiserView != null) {
      if (nativeContentAd.getAdvertiser() == null) {
        advertiserView.setVisibility(View.INVISIBLE);
      } else {
        advertiserView.setText(nativeContentAd.getAdvertiser());
        advertiserView.setVisibility(View.VISIBLE);
      }
    }

    if (logoView != null) {
      if (nativeContentAd.getLogo() == null) {
        logoView.setVisibility(View.INVISIBLE);
      } else {
        logoView.setImageDrawable(nativeContentAd.getLogo().getDrawable());
        logoView.setVisibility(View.VISIBLE);
      }
    }

    // Called last, after every asset view is registered and filled.
    view.setNativeAd(nativeContentAd);
    return view;
  }

  /**
   * Same scheme as the content binder with the app-install assets: icon, store, price and star
   * rating in place of logo and advertiser. A missing icon leaves the icon view as inflated rather
   * than hiding it.
   */
  private NativeAdView bindNativeAppInstallAdView(NativeAppInstallAdView view, NativeAppInstallAd nativeAppInstallAd) {
    // Get the views.
    ImageView imageView = view.findViewById(R.id.admob_native_item_image);
    ImageView iconView = view.findViewById(R.id.admob_native_item_icon);
    TextView headLineView = view.findViewById(R.id.admob_native_item_headline);
    TextView bodyView = view.findViewById(R.id.admob_native_item_body);
    TextView actionView = view.findViewById(R.id.admob_native_item_action);
    MediaView mediaView = view.findViewById(R.id.admob_native_item_media);
    TextView storeView = view.findViewById(R.id.admob_native_item_store);
    TextView priceView = view.findViewById(R.id.admob_native_item_price);
    RatingBar ratingBar = view.findViewById(R.id.admob_native_item_rating);
    // Bind the views to the ad.
    view.setImageView(imageView);
    view.setIconView(iconView);
    view.setHeadlineView(headLineView);
    view.setBodyView(bodyView);
    view.setCallToActionView(actionView);
    view.setMediaView(mediaView);
    view.setPriceView(priceView);
    view.setStoreView(storeView);
    view.setStarRatingView(ratingBar);

    List<NativeAd.Image> images = nativeAppInstallAd.getImages();
    if (images.size() > 0 && imageView != null) {
      imageView.setImageDrawable(images.get(0).getDrawable());
    }

    if (nativeAppInstallAd.getIcon() != null && iconView != null) {
      iconView.setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
    }

    if (headLineView != null) {
      if (nativeAppInstallAd.getHeadline() == null) {
        headLineView.setVisibility(View.INVISIBLE);
      } else {
        headLineView.setText(nativeAppInstallAd.getHeadline());
        headLineView.setVisibility(View.VISIBLE);
      }
    }

    if (bodyView != null) {
      if (nativeAppInstallAd.getBody() == null) {
        bodyView.setVisibility(View.INVISIBLE);
      } else {
        bodyView.setText(nativeAppInstallAd.getBody());
        bodyView.setVisibility(View.VISIBLE);
      }
    }

    if (actionView != null) {
      if (nativeAppInstallAd.getCallToAction() == null) {
        actionView.setVisibility(View.INVISIBLE);
      } else {
        actionView.setText(nativeAppInstallAd.getCallToAction());
        actionView.setVisibility(View.VISIBLE);
      }
    }

    if (mediaView != null) {
      VideoController vc = nativeAppInstallAd.getVideoController();
      if (!vc.hasVideoContent()) {
        mediaView.setVisibility(View.INVISIBLE);
      } else {
        mediaView.setVisibility(View.VISIBLE);
      }
    }


    if (priceView != null) {
      if (nativeAppInstallAd.getPrice() == null) {
        priceView.setVisibility(View.INVISIBLE);
      } else {
        priceView.setText(nativeAppInstallAd.getPrice());
        priceView.setVisibility(View.VISIBLE);
      }
    }

    if (storeView != null) {
      if (nativeAppInstallAd.getStore() == null) {
        storeView.setVisibility(View.INVISIBLE);
      } else {
        storeView.setText(nativeAppInstallAd.getStore());
        storeView.setVisibility(View.VISIBLE);
      }
    }

    if (ratingBar != null) {
      if (nativeAppInstallAd.getStarRating() == null) {
        ratingBar.setVisibility(View.INVISIBLE);
      } else {
        // getStarRating returns a Double; its float value feeds the RatingBar.
        ratingBar.setRating(nativeAppInstallAd.getStarRating().floatValue());
        ratingBar.setVisibility(View.VISIBLE);
      }
    }
    view.setNativeAd(nativeAppInstallAd);
    return view;
  }

  /**
   * Disabling destroys and drops the cached ads and starts a new in-flight count. Requests already
   * sent may still call back; their results are ignored because of the isAllowed check in the load
   * callbacks.
   */
  public void setAllowed(boolean allowed) {
    isAllowed = allowed;
    if (!isAllowed) {
      for (NativeAd nativeAd : mNativeAdCache) {
        if (nativeAd instanceof NativeAppInstallAd) {
          ((NativeAppInstallAd) nativeAd).destroy();
        } else if (nativeAd instanceof NativeContentAd) {
          ((NativeContentAd) nativeAd).destroy();
        }
      }
      mNativeAdCache.clear();
      // A new counter, so requests still pending count down the old one, not this.
      mTaskCount = new AtomicInteger();
    }
  }

  /**
   * Receives preloading results only; each loaded ad goes to the end of the cache unless loading
   * has been disallowed, in which case it is dropped.
   */
  @Override
  public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
    Logger.e("NativeModel", "onAppInstallAdLoaded");
    if (isAllowed) {
      mNativeAdCache.add(nativeAppInstallAd);
    }
  }

  @Override
  public void onContentAdLoaded(NativeContentAd nativeContentAd) {
    Logger.e("NativeModel", "onContentAdLoaded");
    if (isAllowed) {
      mNativeAdCache.add(nativeContentAd);
    }
  }

  /**
   * Sends max separate single-ad requests rather than one batch.
   */
  private void loadNativeAd(int max) {
    for (int i = 0; i < max; i++) {
      loadNativeAd();
    }
  }

  /**
   * Builds and sends one preloading request with this object as the receiver of the loaded ad.
   */
  private void loadNativeAd() {
    Logger.e("NativeModel", "load()");
    if (isAllowed) {
      try {
        Logger.e("NativeModel", "load() allowed");
        // Captured once so this request's increment and its later decrement hit the same counter,
        // even if setAllowed(false) swaps mTaskCount in between.
        final AtomicInteger taskCount = mTaskCount;
        AdLoader.Builder builder = new AdLoader.Builder(mContext, Decoder.decodeString(mNativeId));
        if (isAppAdAllowed) {
          builder.forAppInstallAd(this);
        }
        builder.forContentAd(this);
        // Either outcome ends the request, so both callbacks decrement the count.
        builder.withAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            Logger.e("NativeModel", "onAdLoaded");
            taskCount.decrementAndGet();
          }

          @Override
          public void onAdFailedToLoad(int errorCode) {
            taskCount.decrementAndGet();
            Logger.e("NativeModel", "onAdFailedToLoad:errorCode=" + errorCode);
          }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(
            new VideoOptions.Builder().setStartMuted(false).build()).build());

        AdLoader loader = builder.build();
        loader.loadAd(AdmobRequestBuilder.getAdmobRequest());
        // Incremented only after loadAd returns, so a request that throws while building or
        // sending is never counted.
        taskCount.incrementAndGet();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
