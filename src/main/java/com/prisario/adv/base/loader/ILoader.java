package com.prisario.adv.base.loader;

/**
 * Loader types: 1 rect, 2 banner, 3 interstitial, 4 advanced native, 5 rewarded video.
 */
public interface ILoader {

    /**
     * The number a strategy's getLoader is asked for.
     */
    int getLoaderType();
}
