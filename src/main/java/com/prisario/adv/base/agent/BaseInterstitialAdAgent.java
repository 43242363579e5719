/*
 * An interstitial agent; AdvManager sets its listener before calling show.
 */
package com.prisario.adv.base.agent;

import android.content.Context;

public abstract class BaseInterstitialAdAgent implements IAdAgent {

    public BaseInterstitialAdAgent(Context context) {}

    public abstract void show();
}
