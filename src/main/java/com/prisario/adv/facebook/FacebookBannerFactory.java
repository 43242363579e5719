/*
 * Creates Facebook standard-banner agents by order. Order 0 uses the primary unit id, order 2 uses
 * the extra unit id when one was given, and any other order, including 1, returns null. The
 * two-argument constructor leaves the extra id null, so an instance built with it serves only
 * order 0.
 */
package com.prisario.adv.facebook;

import android.content.Context;

import com.prisario.adv.base.agent.BaseBannerAdAgent;
import com.prisario.adv.base.agent.IAdAgentFactory;

public class FacebookBannerFactory implements IAdAgentFactory {
    private Context mContext;
    private String mUnitId, mExtraUnitId;

    public FacebookBannerFactory(Context context, String unitId) {
        this(context, unitId, null);
    }

    public FacebookBannerFactory(Context context, String unitId, String extraUnitId) {
        mContext = context;
        mUnitId = unitId;
        mExtraUnitId = extraUnitId;
    }

    @Override
    public FacebookBannerAdAgent createAdAgent(int order) {
        if (order == 0) {
            return new FacebookBannerAdAgent(mContext, mUnitId, BaseBannerAdAgent.SIZE_BANNER);
        } else if (order == 2 && mExtraUnitId != null) {
            return new FacebookBannerAdAgent(mContext, mExtraUnitId, BaseBannerAdAgent.SIZE_BANNER);
        }
        return null;
    }
}
