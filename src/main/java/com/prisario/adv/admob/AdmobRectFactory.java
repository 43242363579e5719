/*
 * Creates medium-rectangle Admob agents for the primary unit id or an optional extra unit id,
 * reusing AdmobBannerAdAgent with SIZE_RECT.
 */
package com.prisario.adv.admob;

import android.content.Context;

import com.prisario.adv.base.agent.BaseBannerAdAgent;
import com.prisario.adv.base.agent.IAdAgentFactory;

/**
 * 方形广告工厂类
 */
public class AdmobRectFactory implements IAdAgentFactory {
    private Context mContext;
    private String mUnitId;
    private String mExtraUnitId;

    public AdmobRectFactory(Context context, String unitId) {
        this(context, unitId, null);
    }

    public AdmobRectFactory(Context context, String unitId, String extraUnitId) {
        mContext = context;
        mUnitId = unitId;
        mExtraUnitId = extraUnitId;
    }

    /**
     * Id 0 gives the primary unit and id 2 the extra unit when one is present; every other case
     * returns null.
     */
    @Override
    public BaseBannerAdAgent createAdAgent(int id) {
        if (id == 0)
            return new AdmobBannerAdAgent(mContext, mUnitId, BaseBannerAdAgent.SIZE_RECT);
        else if (id == 2 && mExtraUnitId != null)
            return new AdmobBannerAdAgent(mContext, mExtraUnitId, BaseBannerAdAgent.SIZE_RECT);
        else
            return null;
    }
}
