/*
 * Loader type 2. AdvManager passes the container and a null listener to loadBannerAD.
 */
package com.prisario.adv.base.loader;

import android.view.ViewGroup;

import com.prisario.adv.base.OnAdLoadListener;

public interface IBannerLoader extends ILoader {

    void loadBannerAD(ViewGroup container, OnAdLoadListener listener);

    void setAllowed(boolean allowed);
}
