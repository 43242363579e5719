package com.prisario.appwall.model.switcher;

import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the gifts not installed, refreshed on every data change.
 */
public class SwitchModel {

    private final List<GiftEntity> mGifts = new ArrayList<GiftEntity>();

    /**
     * Replaces the held gifts with the ones given; the caller's list itself is not kept.
     */
    public void onDataChanged(List<GiftEntity> gifts) {
        mGifts.clear();
        mGifts.addAll(gifts);
    }
}
