/*
 * Creates Facebook interstitial agents by order. Order 0 gives an agent on the primary unit id,
 * order 2 gives one on the extra unit id if it is non-null, and every other order returns null.
 * Each call builds a new agent and therefore a new InterstitialAd.
 */
package com.prisario.adv.facebook;

import android.content.Context;

import com.prisario.adv.base.agent.IAdAgentFactory;

public class FacebookInterstitialFactory implements IAdAgentFactory {
    private Context mContext;
    private String mUnitId, mExtraUnitId;

    public FacebookInterstitialFactory(Context context, String unitId) {
        this(context, unitId, null);
    }

    public FacebookInterstitialFactory(Context context, String unitId, String extraUnitId) {
        mContext = context;
        mUnitId = unitId;
        mExtraUnitId = extraUnitId;
    }

    @Override
    public FacebookInterstitialAdAgent createAdAgent(int order) {
        if (order == 0) {
            return new FacebookInterstitialAdAgent(mContext, mUnitId);
        } else if (order == 2 && mExtraUnitId != null) {
            return new FacebookInterstitialAdAgent(mContext, mExtraUnitId);
        }
        return null;
    }
}
