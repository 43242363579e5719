/*
 * Creates interstitial agents for the primary unit id or an optional extra unit id.
 */
package com.prisario.adv.admob;

import android.content.Context;

import com.prisario.adv.base.agent.IAdAgentFactory;

/**
 * 插页广告工厂类
 */
public class AdmobInterstitialFactory implements IAdAgentFactory {
    private Context mContext;
    private String mUnitId;
    private String mExtraUnitId;

    public AdmobInterstitialFactory(Context context, String unitId) {
        this(context, unitId, null);
    }

    public AdmobInterstitialFactory(Context context, String unitId, String extraUnitId) {
        mContext = context;
        mUnitId = unitId;
        mExtraUnitId = extraUnitId;
    }

    /**
     * Id 0 yields the primary unit and id 2 the extra unit if one is configured. Everything else
     * returns null, so callers must handle a missing agent.
     */
    @Override
    public AdmobInterstitialAdAgent createAdAgent(int id) {
        if (id == 0)
            return new AdmobInterstitialAdAgent(mContext, mUnitId);
        else if (id == 2 && mExtraUnitId != null)
            return new AdmobInterstitialAdAgent(mContext, mExtraUnitId);
        else
            return null;
    }
}
