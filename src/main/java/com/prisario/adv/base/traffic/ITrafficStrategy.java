package com.prisario.adv.base.traffic;

import com.prisario.adv.base.loader.ControllerHolder;
import com.prisario.adv.base.loader.ILoader;

public interface ITrafficStrategy {

    /**
     * The loader of the given type (see ILoader) built from the holder's controllers, or null.
     */
    ILoader getLoader(int loaderType, ControllerHolder holder);
}
