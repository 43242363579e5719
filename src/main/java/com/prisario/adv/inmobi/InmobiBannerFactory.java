/*
 * Creates InMobi agents of the standard banner size by order. Order 0 uses the primary unit id,
 * order 2 uses the extra id when it is non-null, and any other order returns null. The
 * two-argument constructor leaves the extra id null, so order 2 also returns null there.
 */
package com.prisario.adv.inmobi;

import android.content.Context;

import com.prisario.adv.base.agent.BaseBannerAdAgent;
import com.prisario.adv.base.agent.IAdAgentFactory;

public class InmobiBannerFactory implements IAdAgentFactory {
    private Context mContext;
    private String mUnitId, mExtraUnitId;

    public InmobiBannerFactory(Context context, String unitId) {
        this(context, unitId, null);
    }

    public InmobiBannerFactory(Context context, String unitId, String extraUnitId) {
        mContext = context;
        mUnitId = unitId;
        mExtraUnitId = extraUnitId;
    }

    @Override
    public InmobiBannerAdAgent createAdAgent(int order) {
        if (order == 0) {
            return new InmobiBannerAdAgent(mContext, mUnitId, BaseBannerAdAgent.SIZE_BANNER);
        } else if (order == 2 && mExtraUnitId != null) {
            return new InmobiBannerAdAgent(mContext, mExtraUnitId, BaseBannerAdAgent.SIZE_BANNER);
        }
        return null;
    }
}
