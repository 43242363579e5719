/*
 * Base for banner agents: subclasses place their view in a parent and expose it, and they get
 * screen-width and dp-to-pixel helpers from the context's display metrics; the constructor keeps
 * no state.
 */
package com.prisario.adv.base.agent;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBannerAdAgent implements IAdAgent {

    public static final int SIZE_BANNER = 0;
    public static final int SIZE_RECT = 1;

    public BaseBannerAdAgent(Context context) {}

    public abstract void attachToParent(ViewGroup viewGroup);

    public abstract View getAdView();

    protected int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    protected int dp2px(Context context, int dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, 50 dp at density 2.0 gives 100 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

}
