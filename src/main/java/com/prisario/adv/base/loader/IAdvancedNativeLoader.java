/*
 * Loader type 4, for native ad views: a view getter, an async fill of a container, a cache limit
 * and preload.
 */
package com.prisario.adv.base.loader;

import android.view.View;
import android.view.ViewGroup;

public interface IAdvancedNativeLoader extends ILoader {

    void setAllowed(boolean allowed);

    void setAppAdAllowed(boolean appAdAllowed);

    void setMaxCacheCount(int maxCacheCount);

    View getNativeAdView();

    void loadNativeAdViewAsync(ViewGroup contentView);

    void preloadAd();
}
