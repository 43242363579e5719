package com.prisario.adv.base.agent;

import android.content.Context;
import android.view.View;

/**
 * A native ad agent; getAdView turns the loaded ad into a view through the transformation.
 */
public abstract class BaseAdvancedNativeAdAgent implements IAdAgent {

    /**
     * Null until setTransformation is called.
     */
    protected IAdvanceNativeTransformation mTransformation;

    /**
     * The context is not kept here.
     */
    public BaseAdvancedNativeAdAgent(Context context) {}

    public void setTransformation(IAdvanceNativeTransformation transformation) {
        mTransformation = transformation;
    }

    public abstract View getAdView();

    public interface IAdvanceNativeTransformation {

        View transformView(Context context, BaseAdvancedNativeAdAgent baseAdvancedNativeAdAgent);
    }
}
