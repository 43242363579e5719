// Plain stand-in for the AdMob SDK's RewardItem, written for this project's callers.
package com.google.android.gms.ads.reward;

public final class RewardItem {

    private final String mType;
    private final int mAmount;

    public RewardItem(String type, int amount) {
        mType = type;
        mAmount = amount;
    }

    public String getType() {
        return mType;
    }

    public int getAmount() {
        return mAmount;
    }
}
