/*
 * Creates native agents for the primary unit id or, when one was given, an extra unit id, chosen
 * by the id passed to createAdAgent.
 */
package com.prisario.adv.admob;

import android.content.Context;

import com.prisario.adv.base.agent.IAdAgentFactory;

public class AdmobAdvancedNativeFactory implements IAdAgentFactory {
    private Context mContext;
    private String mUnitId;
    private String mExtraUnitId;

    public AdmobAdvancedNativeFactory(Context context, String unitId) {
        this(context, unitId, null);
    }

    public AdmobAdvancedNativeFactory(Context context, String unitId, String extraUnitId) {
        mContext = context;
        mUnitId = unitId;
        mExtraUnitId = extraUnitId;
    }

    /**
     * Id 0 uses the primary unit and id 2 the extra unit if one was supplied. Any other id, or id
     * 2 without an extra unit, returns null.
     */
    @Override
    public AdmobAdvancedNativeAdAgent createAdAgent(int id) {
        if (id == 0) {
            return new AdmobAdvancedNativeAdAgent(mContext, mUnitId);
        } else if (id == 2 && mExtraUnitId != null) {
            return new AdmobAdvancedNativeAdAgent(mContext, mExtraUnitId);
        }
        return null;
    }
}
