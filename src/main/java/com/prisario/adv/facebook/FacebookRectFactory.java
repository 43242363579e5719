/*
 * Creates Facebook banner agents with SIZE_RECT as their type. Order 0 uses the primary unit id,
 * order 2 uses the extra id when one was given, and other orders get null. FacebookBannerAdAgent
 * compares that type against SIZE_BANNER to choose the AdSize.
 */
package com.prisario.adv.facebook;

import android.content.Context;

import com.prisario.adv.base.agent.BaseBannerAdAgent;
import com.prisario.adv.base.agent.IAdAgentFactory;

public class FacebookRectFactory implements IAdAgentFactory {
    private Context mContext;
    private String mUnitId, mExtraUnitId;

    public FacebookRectFactory(Context context, String unitId) {
        this(context, unitId, null);
    }

    public FacebookRectFactory(Context context, String unitId, String extraUnitId) {
        mContext = context;
        mUnitId = unitId;
        mExtraUnitId = extraUnitId;
    }

    @Override
    public FacebookBannerAdAgent createAdAgent(int order) {
        if (order == 0) {
            return new FacebookBannerAdAgent(mContext, mUnitId, BaseBannerAdAgent.SIZE_RECT);
        } else if (order == 2 && mExtraUnitId != null) {
            return new FacebookBannerAdAgent(mContext, mExtraUnitId, BaseBannerAdAgent.SIZE_RECT);
        }
        return null;
    }
}
