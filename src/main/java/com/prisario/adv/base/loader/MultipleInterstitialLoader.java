/*
 * Combines an optional first interstitial loader with a list of weighted extra loaders and exposes
 * them as one interstitial loader. Every read tries the first loader ahead of the extras, whose
 * order comes from RoundTableAlgorithm.generateOrderItems with the stored flag, and the first
 * non-null ad wins. isPrepared remembers the loader it found ready, getInterstitialAd tries that
 * loader before scanning and then forgets it, and preloadAd forgets it too. Calling isPrepared
 * right before getInterstitialAd therefore makes the read hit the loader that just reported ready.
 */
package com.prisario.adv.base.loader;

import com.prisario.adv.base.RoundTableAlgorithm;
import com.prisario.adv.base.agent.BaseInterstitialAdAgent;

import java.util.List;

public class MultipleInterstitialLoader implements IInterstitialLoader {
    protected final List<RoundTableAlgorithm.Item<IInterstitialLoader>> mControllerItems;
    protected RoundTableAlgorithm<IInterstitialLoader> mAlgorithm;
    protected IInterstitialLoader mFirstController;
    private boolean mUseAlgorithm;
    /**
     * Loader that last reported prepared; set by isPrepared, used at most once by
     * getInterstitialAd, cleared by preloadAd.
     */
    private IInterstitialLoader mSelectController;

    public MultipleInterstitialLoader(IInterstitialLoader firstController, List<RoundTableAlgorithm.Item<IInterstitialLoader>> controllerItems, boolean useAlgorithm) {
        mFirstController = firstController;
        mControllerItems = controllerItems;
        mUseAlgorithm = useAlgorithm;
        mAlgorithm = new RoundTableAlgorithm<>();
    }

    @Override
    public void setAllowed(boolean allowed) {
        if (mFirstController != null)
            mFirstController.setAllowed(allowed);
        // Unlike the first controller, item values are not null-checked, so each item must hold a
        // loader.
        for (RoundTableAlgorithm.Item<IInterstitialLoader> item : mControllerItems) {
            item.value.setAllowed(allowed);
        }
    }

    @Override
    public void setRepeatLoadAllowed(boolean allowed) {
        if (mFirstController != null)
            mFirstController.setRepeatLoadAllowed(allowed);
        for (RoundTableAlgorithm.Item<IInterstitialLoader> item : mControllerItems) {
            item.value.setRepeatLoadAllowed(allowed);
        }
    }

    @Override
    public BaseInterstitialAdAgent getInterstitialAdAsync() {
        // Ready ads, including the remembered selection, are preferred; each loader's async call
        // is tried only when no loader has an ad ready.
        BaseInterstitialAdAgent adAgent = getInterstitialAd();
        if (adAgent == null) {
            List<IInterstitialLoader> list = mAlgorithm.generateOrderItems(mControllerItems, mUseAlgorithm);
            if (mFirstController != null)
                list.add(0, mFirstController);
            for (IInterstitialLoader controller : list) {
                BaseInterstitialAdAgent temp = controller.getInterstitialAdAsync();
                if (temp != null) {
                    adAgent = temp;
                    break;
                }
            }
        }
        return adAgent;
    }

    @Override
    public BaseInterstitialAdAgent getInterstitialAd() {
        BaseInterstitialAdAgent adAgent = null;
        if (mSelectController != null) {
            adAgent = mSelectController.getInterstitialAd();
            // Cleared after a single use, so a later read scans again instead of reusing a loader
            // that may no longer have an ad.
            mSelectController = null;
        }

        if (adAgent == null) {
            List<IInterstitialLoader> list = mAlgorithm.generateOrderItems(mControllerItems, mUseAlgorithm);
            if (mFirstController != null)
                list.add(0, mFirstController);
            for (IInterstitialLoader controller : list) {
                BaseInterstitialAdAgent temp = controller.getInterstitialAd();
                if (temp != null) {
                    adAgent = temp;
                    break;
                }
            }
        }
        return adAgent;
    }

    @Override
    public void preloadAd() {
        // A new preload round makes the previous selection stale; the first loader and the extras
        // are all preloaded.
        mSelectController = null;
        if (mFirstController != null)
            mFirstController.preloadAd();
        for (RoundTableAlgorithm.Item<IInterstitialLoader> item : mControllerItems) {
            item.value.preloadAd();
        }
    }

    @Override
    public boolean isPrepared() {
        boolean result = true;
        // A remembered loader that is still prepared returns true without a scan; otherwise the
        // scan picks the first prepared loader, e.g. first loader not ready and extras ordered [B,
        // C] with B ready selects B and returns true.
        if (mSelectController == null || !mSelectController.isPrepared()) {
            mSelectController = null;
            result = false;

            List<IInterstitialLoader> list = mAlgorithm.generateOrderItems(mControllerItems, mUseAlgorithm);
            if (mFirstController != null)
                list.add(0, mFirstController);
            for (IInterstitialLoader controller : list) {
                if (controller.isPrepared()) {
                    mSelectController = controller;
                    result = true;
                    break;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int getLoaderType() {
        // Type 3 is the value BaseTrafficStrategy.getLoader maps to interstitial loaders, and the
        // strategies require it of extra interstitial loaders.
        return 3;
    }
}
