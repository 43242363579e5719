/*
 * Keeps up to mMaxCacheCount native ad agents loading in the background and hands out the loaded
 * ones. Taking an agent removes it from the cache, and each take is followed by a refill that
 * creates agents until the cache is full again, counting agents that are still loading. A failed
 * agent drops itself from the cache, which frees its slot for the next refill.
 */
package com.prisario.adv.base.loader;

import android.view.View;
import android.view.ViewGroup;

import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseAdvancedNativeAdAgent;
import com.prisario.adv.base.agent.IAdAgentFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultAdvancedNativeLoader implements IAdvancedNativeLoader {

    /**
     * Holds agents both loading and loaded, in creation order.
     */
    private final List<BaseAdvancedNativeAdAgent> mNativeAdCache = new LinkedList<>();
    /**
     * Upper bound on cached agents; 0 turns refilling off.
     */
    private int mMaxCacheCount = 1;
    /**
     * Gates only the creation of new agents; loaded agents already in the cache are still handed
     * out after it is cleared.
     */
    private boolean mAllowed = true;
    private boolean isAppAdAllowed;
    private AtomicInteger mTaskCount = new AtomicInteger();
    private IAdAgentFactory mFactory;
    private BaseAdvancedNativeAdAgent.IAdvanceNativeTransformation mTransformation;

    public DefaultAdvancedNativeLoader(IAdAgentFactory factory) {
        this.mFactory = factory;
    }

    /**
     * The transformation turns each loaded agent into the view that getNativeAdView hands out.
     */
    public DefaultAdvancedNativeLoader(IAdAgentFactory factory, BaseAdvancedNativeAdAgent.IAdvanceNativeTransformation transformation) {
        this.mFactory = factory;
        this.mTransformation = transformation;
    }

    @Override
    public void setAllowed(boolean allowed) {
        mAllowed = allowed;
    }

    @Override
    public void setAppAdAllowed(boolean appAdAllowed) {
        this.isAppAdAllowed = appAdAllowed;
    }

    @Override
    public void setMaxCacheCount(int mMaxCacheCount) {
        this.mMaxCacheCount = mMaxCacheCount;
    }

    @Override
    public View getNativeAdView() {
        // Taking the agent out first frees a slot, so with a limit of 1, a cache holding loaded
        // agent A yields A and the refill starts a new agent B.
        BaseAdvancedNativeAdAgent adAgent = findLoadedAdFromCache();
        checkAndLoadNativeAd();
        // Null when nothing cached has loaded yet; the refill above still runs.
        return adAgent != null ? adAgent.getAdView() : null;
    }

    /**
     * Fills contentView with a cached ad at once, or else with a one-off ad once it loads.
     */
    @Override
    public void loadNativeAdViewAsync(final ViewGroup contentView) {
        BaseAdvancedNativeAdAgent adAgent = findLoadedAdFromCache();
        if (adAgent != null) {
            showAdView(contentView, adAgent);
            checkAndLoadNativeAd();
        } else if (mAllowed) {
            // This agent is never cached and only its success shows a view; when loading is not
            // allowed and nothing is cached, the container is left untouched.
            final BaseAdvancedNativeAdAgent newAgent = (BaseAdvancedNativeAdAgent) mFactory.createAdAgent(0);
            newAgent.setTransformation(mTransformation);
            newAgent.setOnAdLoadListener(new OnAdLoadListener() {
                @Override
                public void onLoaded() {
                    showAdView(contentView, newAgent);
                }
            });
            newAgent.loadAd();
        }
    }

    private void showAdView(ViewGroup contentView, BaseAdvancedNativeAdAgent adAgent) {
        View view = adAgent.getAdView();
        // A null view leaves the container's current children in place.
        if (view != null) {
            contentView.removeAllViews();
            contentView.addView(view);
        }
    }


    private BaseAdvancedNativeAdAgent findLoadedAdFromCache() {
        BaseAdvancedNativeAdAgent adAgent;
        int index = -1;
        for (int i = 0; i < mNativeAdCache.size(); i++) {
            adAgent = mNativeAdCache.get(i);
            // Agents still loading are skipped, so the first loaded one in creation order wins.
            if (adAgent.isLoaded()) {
                index = i;
                break;
            }
        }
        return index != -1 ? mNativeAdCache.remove(index) : null;
    }

    @Override
    public void preloadAd() {
        checkAndLoadNativeAd();
    }

    private void checkAndLoadNativeAd() {
        if (mMaxCacheCount == 0 || !mAllowed) {
            return;
        }
        // Size counts loading agents too, so the cache never holds more than the limit.
        for (; mNativeAdCache.size() < mMaxCacheCount; ) {
            // Each agent is cached, then started.
            final BaseAdvancedNativeAdAgent adAgent = (BaseAdvancedNativeAdAgent) mFactory.createAdAgent(0);
            adAgent.setTransformation(mTransformation);
            adAgent.setOnAdLoadListener(new OnAdLoadListener() {
                @Override
                public void onFailed(String failedMsg) {
                    super.onFailed(failedMsg);
                    // Frees the slot; no new load starts until the next take or preload.
                    mNativeAdCache.remove(adAgent);
                }
            });
            mNativeAdCache.add(adAgent);
            adAgent.loadAd();
        }
    }

    @Override
    public int getLoaderType() {
        return 4;
    }
}
