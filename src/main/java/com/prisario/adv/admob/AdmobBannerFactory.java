/*
 * Builds banner-sized Admob agents for the primary unit id or an optional extra unit id.
 */
package com.prisario.adv.admob;

import android.content.Context;

import com.prisario.adv.base.agent.BaseBannerAdAgent;
import com.prisario.adv.base.agent.IAdAgentFactory;

/**
 * 横幅广告工厂类
 */
public class AdmobBannerFactory implements IAdAgentFactory {
    private Context mContext;
    private String mUnitId;
    private String mExtraUnitId;

    public AdmobBannerFactory(Context context, String unitId) {
        this(context, unitId, null);
    }

    public AdmobBannerFactory(Context context, String unitId, String extraUnitId) {
        mContext = context;
        mUnitId = unitId;
        mExtraUnitId = extraUnitId;
    }

    /**
     * Id 0 maps to the primary unit and id 2 to the extra unit when one is present. Other ids, or
     * id 2 with no extra unit, yield null, and both agents use SIZE_BANNER.
     */
    @Override
    public BaseBannerAdAgent createAdAgent(int id) {
        if (id == 0) {
            return new AdmobBannerAdAgent(mContext, mUnitId, BaseBannerAdAgent.SIZE_BANNER);
        } else if (id == 2 && mExtraUnitId != null) {
            return new AdmobBannerAdAgent(mContext, mExtraUnitId, BaseBannerAdAgent.SIZE_BANNER);
        }
        return null;
    }
}
