package com.prisario.adv.base.provider;

import android.content.Context;

import com.prisario.adv.base.loader.ControllerHolder;

public interface IUnitIdProvider {

    /**
     * Registers this platform's loaders, one per ad site, in the holder.
     */
    void writeControllerHolder(Context context, ControllerHolder controllerHolder);

    /**
     * AdvManager picks the rewarded video id by class, not by this.
     */
    String getAdPlatform();
}
