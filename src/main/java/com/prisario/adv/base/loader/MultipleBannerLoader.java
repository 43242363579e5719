/*
 * Chains several banner loaders for one container: an optional first loader is always tried first,
 * then the rest in an order from RoundTableAlgorithm, moving on whenever one fails. Events from
 * the loader that succeeds reach the caller's listener.
 */
package com.prisario.adv.base.loader;

import android.view.ViewGroup;

import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.RoundTableAlgorithm;

import java.util.List;

public class MultipleBannerLoader implements IBannerLoader {

    private IBannerLoader mFirstController;
    private final List<RoundTableAlgorithm.Item<IBannerLoader>> mRatioIndexList;
    private RoundTableAlgorithm<IBannerLoader> mAlgorithm;
    private boolean mUseAlgorithm;

    public MultipleBannerLoader(IBannerLoader firstController, List<RoundTableAlgorithm.Item<IBannerLoader>> ratioIndexList, boolean useAlgorithm) {
        this.mFirstController = firstController;
        this.mRatioIndexList = ratioIndexList;
        this.mUseAlgorithm = useAlgorithm;
        this.mAlgorithm = new RoundTableAlgorithm<>();
    }

    @Override
    public void setAllowed(boolean allowed) {
        // Forwards the flag to the first loader and to every weighted one.
        if (mFirstController != null) {
            mFirstController.setAllowed(allowed);
        }
        for (RoundTableAlgorithm.Item<IBannerLoader> item : mRatioIndexList) {
            item.value.setAllowed(allowed);
        }
    }

    @Override
    public void loadBannerAD(final ViewGroup container, final OnAdLoadListener listener) {
        // A new order is drawn on each call; with the algorithm on, loaders of ratio 0 are left
        // out.
        List<IBannerLoader> list = mAlgorithm.generateOrderItems(mRatioIndexList, mUseAlgorithm);
        if (mFirstController != null) {
            // The order list is a fresh LinkedList, so inserting here leaves mRatioIndexList
            // untouched.
            list.add(0, mFirstController);
        }
        ergodicLoadBannerAd(list, container, listener);
    }

    // Tries each loader in turn, moving to the next one when the current one fails.
    private void ergodicLoadBannerAd(final List<IBannerLoader> list, final ViewGroup container, final OnAdLoadListener listener) {
        // When every loader has failed the chain stops; only that last failure was passed to the
        // caller by super.onFailed.
        if (list.isEmpty()) {
            return;
        }
        // Removing from the head consumes the shared list, which the failure callback then passes
        // on.
        IBannerLoader bannerController = list.remove(0);
        bannerController.loadBannerAD(container, new OnAdLoadListener(listener) {
            @Override
            public void onFailed(String failedMsg) {
                if (list.isEmpty()) {
                    super.onFailed(failedMsg);
                }
                ergodicLoadBannerAd(list, container, listener);
            }
        });
    }

    @Override
    public int getLoaderType() {
        // Reports the same type as DefaultBannerLoader.
        return 2;
    }
}
