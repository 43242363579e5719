/*
 * The load state and listener each ad agent offers; AdvManager checks isLoaded and isLoading to
 * decide whether to wait.
 */
package com.prisario.adv.base.agent;

import com.prisario.adv.base.OnAdLoadListener;

public interface IAdAgent {

    boolean isLoaded();

    boolean isLoading();

    void loadAd();

    void setOnAdLoadListener(OnAdLoadListener listener);
}
