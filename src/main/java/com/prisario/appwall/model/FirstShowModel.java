package com.prisario.appwall.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisario.appwall.GiftEntity;

import java.util.List;

/**
 * Picks the gift that heads the list: the first one not installed that has been shown fewer than
 * showCount times. Show counts are kept per package.
 */
public class FirstShowModel {

    private final SharedPreferences mPreferences;
    private final int mShowCount;

    /**
     * A showCount of 0 or less makes getFirstGift always return null.
     */
    public FirstShowModel(Context context, int showCount) {
        mPreferences = context.getSharedPreferences("appwall_first_show", Context.MODE_PRIVATE);
        mShowCount = showCount;
    }

    /**
     * Null when every gift not installed has had its showCount turns.
     */
    public GiftEntity getFirstGift(List<GiftEntity> gifts) {
        for (GiftEntity gift : gifts) {
            // Counts are keyed by package name, and a package never shown reads as 0.
            if (!gift.isHasInstalled() && mPreferences.getInt(gift.getPackageName(), 0) < mShowCount)
                return gift;
        }
        return null;
    }

    /**
     * Counts a turn for whichever gift heads the list now. With showCount 3, the third call moves
     * the head to the next gift.
     */
    public void incrementFirstGiftShowCount(List<GiftEntity> gifts) {
        GiftEntity gift = getFirstGift(gifts);
        if (gift != null) {
            int count = mPreferences.getInt(gift.getPackageName(), 0);
            mPreferences.edit().putInt(gift.getPackageName(), count + 1).apply();
        }
    }
}
