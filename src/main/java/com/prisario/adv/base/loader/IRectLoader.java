/*
 * Loader type 1. AdvManager puts getRectAdAgent's view into the rate dialog when the agent is not
 * null.
 */
package com.prisario.adv.base.loader;

import com.prisario.adv.base.agent.BaseBannerAdAgent;

public interface IRectLoader extends ILoader {

    void setAllowed(boolean allowed);

    BaseBannerAdAgent getRectAdAgent();

    BaseBannerAdAgent getRectAdAgentAsync(boolean useCache);

    void preloadAd();
}
