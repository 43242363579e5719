/*
 * Combines an optional first rect loader with weighted extra rect loaders and exposes them as one
 * rect loader. Both reads build an order from RoundTableAlgorithm.generateOrderItems with the
 * stored flag, place the first loader at its head and return the first non-null agent. Allowance
 * and preloading are forwarded to the first loader and every extra. No selection is remembered
 * between calls.
 */
package com.prisario.adv.base.loader;

import com.prisario.adv.base.RoundTableAlgorithm;
import com.prisario.adv.base.agent.BaseBannerAdAgent;

import java.util.List;

public class MultipleRectLoader implements IRectLoader {
    private final List<RoundTableAlgorithm.Item<IRectLoader>> mControllerItems;
    private IRectLoader mFirstController;
    private boolean mUseAlgorithm;
    private RoundTableAlgorithm<IRectLoader> mAlgorithm;

    public MultipleRectLoader(IRectLoader firstController, List<RoundTableAlgorithm.Item<IRectLoader>> items, boolean useAlgorithm) {
        mFirstController = firstController;
        this.mControllerItems = items;
        mUseAlgorithm = useAlgorithm;
        mAlgorithm = new RoundTableAlgorithm<>();
    }

    @Override
    public void setAllowed(boolean allowed) {
        if (mFirstController != null)
            mFirstController.setAllowed(allowed);
        // Item values get no null check, so every item must hold a loader.
        for (RoundTableAlgorithm.Item<IRectLoader> item : mControllerItems) {
            item.value.setAllowed(allowed);
        }
    }

    @Override
    public BaseBannerAdAgent getRectAdAgent() {
        BaseBannerAdAgent adAgent = null;
        // The order is rebuilt on each call.
        List<IRectLoader> list = mAlgorithm.generateOrderItems(mControllerItems, mUseAlgorithm);
        if (mFirstController != null)
            list.add(0, mFirstController);
        for (IRectLoader controller : list) {
            BaseBannerAdAgent temp = controller.getRectAdAgent();
            if (temp != null) {
                adAgent = temp;
                break;
            }
        }
        return adAgent;
    }

    @Override
    public BaseBannerAdAgent getRectAdAgentAsync(boolean useCache) {
        BaseBannerAdAgent adAgent = null;
        // With useCache false the ready-agent scan is skipped and each loader is asked
        // asynchronously with false; with true, a ready agent from any loader is returned before
        // any async call.
        if (useCache) {
            adAgent = getRectAdAgent();
        }
        if (adAgent == null) {
            List<IRectLoader> list = mAlgorithm.generateOrderItems(mControllerItems, mUseAlgorithm);
            if (mFirstController != null)
                list.add(0, mFirstController);
            for (IRectLoader controller : list) {
                BaseBannerAdAgent temp = controller.getRectAdAgentAsync(useCache);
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
        if (mFirstController != null)
            mFirstController.preloadAd();
        for (RoundTableAlgorithm.Item<IRectLoader> item : mControllerItems) {
            item.value.preloadAd();
        }
    }

    @Override
    public int getLoaderType() {
        // Type 1 is the value BaseTrafficStrategy.getLoader maps to rect loaders.
        return 1;
    }
}
