/*
 * Runs the ads and the rate and exit dialogs. init stores the configuration and the application
 * context in static fields, sets up the shared ControllerHolder and, when rewarded video is on, a
 * RewardedVideoModel. Each later call goes through with(strategy), which takes a loader by type
 * from that holder, so init must run first. Interstitial calls accept an optional Runnable that
 * runs once the ad closes or fails, or at once when no ad is ready.
 */
package com.prisario.adv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.prisario.adv.admob.AdmobUnitIdProvider;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.agent.BaseBannerAdAgent;
import com.prisario.adv.base.agent.BaseInterstitialAdAgent;
import com.prisario.adv.base.loader.ControllerHolder;
import com.prisario.adv.base.loader.IBannerLoader;
import com.prisario.adv.base.loader.IInterstitialLoader;
import com.prisario.adv.base.loader.IRectLoader;
import com.prisario.adv.base.provider.IUnitIdProvider;
import com.prisario.adv.base.traffic.ITrafficStrategy;

import java.util.Random;

/**
 * The entry point for every ad: init once with an AdvConfigure, then make each call on
 * with(strategy), whose loaders come from the one ControllerHolder of the process.
 */
public class AdvManager {
    /**
     * One private preferences file holds both the first-start flag and the rated flag.
     */
    private static final String PREFS = "adv_manager";
    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_RATED = "rated";
    /**
     * Static, so loaders set up by init are reached from every instance that with creates.
     */
    private static final ControllerHolder sHolder = new ControllerHolder();
    /**
     * Starts as a default configuration so its getters answer before init. init replaces it rather
     * than merging into it.
     */
    private static AdvConfigure sConfigure = new AdvConfigure();
    /**
     * Set to the application context in init. prefs() reads it, so the rate calls need init to
     * have run.
     */
    private static Context sContext;
    private static RewardedVideoModel sRewardedVideoModel;

    private final ITrafficStrategy mStrategy;
    /**
     * Main-thread handler used for the dialog timer and for showing an interstitial after it
     * loads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private AdvManager(ITrafficStrategy strategy) {
        mStrategy = strategy;
    }

    /**
     * Makes a new instance on each call. It holds only the strategy and a handler; all other state
     * is static.
     */
    public static AdvManager with(ITrafficStrategy strategy) {
        return new AdvManager(strategy);
    }

    /**
     * firstStart is true only on the app's first launch; rewarded video takes the AdMob provider's
     * id.
     */
    public void init(Context context, AdvConfigure configure) {
        sConfigure = configure;
        sContext = context.getApplicationContext();
        Logger.setLogLevel(configure.isLogEnabled() ? Logger.LEVEL_DEBUG : Logger.LEVEL_NONE);
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Read before it is set to false. On the first launch the key is absent, so firstStart is
        // true; on every later launch it is false.
        boolean firstStart = prefs.getBoolean(KEY_FIRST_START, true);
        prefs.edit().putBoolean(KEY_FIRST_START, false).apply();
        // The raw context goes to the holder, while the application context is the one stored.
        sHolder.configControllers(context, configure, firstStart);
        if (configure.isRewardedVideoAdEnabled()) {
            // Each AdmobUnitIdProvider in the list builds a model, so with two of them the last
            // one's id wins.
            for (IUnitIdProvider provider : configure.getUnitIdProviders()) {
                if (provider instanceof AdmobUnitIdProvider) {
                    sRewardedVideoModel = new RewardedVideoModel(context, ((AdmobUnitIdProvider) provider).getRewardedVideoId());
                }
            }
        }
    }

    public void showBannerAdv(ViewGroup container) {
        // Type 2 is the banner loader. With no strategy or no loader, nothing is shown.
        IBannerLoader loader = (IBannerLoader) getLoader(2);
        if (loader != null) {
            loader.loadBannerAD(container, null);
        }
    }

    public boolean isInterstitialAdvLoaded() {
        IInterstitialLoader loader = (IInterstitialLoader) getLoader(3);
        // False when there is no interstitial loader.
        return loader != null && loader.isPrepared();
    }

    public void showInterstitialAdv(Activity activity, boolean wait) {
        showEnterInterstitialAdv(activity, wait, null);
    }

    /**
     * Shows a ready interstitial and runs after once it closes, or at once when none is shown.
     * With wait, an interstitial that is still loading is shown when it loads.
     */
    public void showEnterInterstitialAdv(Activity activity, boolean wait, Runnable after) {
        IInterstitialLoader loader = (IInterstitialLoader) getLoader(3);
        BaseInterstitialAdAgent agent = loader != null ? loader.getInterstitialAd() : null;
        // The loading agent is checked only when no ad is ready and the caller asked to wait. If
        // that agent is not loading, control falls through and after runs at once.
        if (agent == null && wait && loader != null) {
            BaseInterstitialAdAgent loading = loader.getInterstitialAdAsync();
            if (loading != null && loading.isLoading()) {
                // Long.MAX_VALUE as the deadline makes the uptime check always pass, so the ad
                // shows whenever it loads, with no dialog.
                showWhenLoaded(loader, loading, null, Long.MAX_VALUE, after);
                return;
            }
        }
        // agent may be null here; show then just runs after.
        show(agent, after);
    }

    /**
     * Shows the loading dialog while an interstitial loads; the ad shows if it loads within
     * limitMillis, else the dialog closes and nothing shows.
     */
    public void onCreateLoading(Activity activity, int limitMillis) {
        IInterstitialLoader loader = (IInterstitialLoader) getLoader(3);
        // Uses the async agent, so there is something to wait on even when no ad is ready yet.
        BaseInterstitialAdAgent agent = loader != null ? loader.getInterstitialAdAsync() : null;
        // With no loader or no agent, no dialog appears and no ad is shown.
        if (agent == null) {
            return;
        }
        if (agent.isLoaded()) {
            show(agent, null);
            return;
        }
        // Not cancelable, so only the load result or the timer closes it.
        final Dialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.adv_loading)
                .setCancelable(false).show();
        // For example, limitMillis 3000 at uptime 10000 gives a deadline of 13000. A load at 12500
        // shows the ad; a load at 13200 shows nothing.
        showWhenLoaded(loader, agent, dialog, SystemClock.uptimeMillis() + limitMillis, null);
        // Closes the dialog at the limit even if the agent never answers. The listener may also
        // dismiss it, so dismiss can be reached twice.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, limitMillis);
    }

    public boolean canShowRateDialog() {
        // nextFloat lies in [0, 1), so a probability of 0.3 answers true about 3 times in 10. Once
        // the user has rated, the answer is always false.
        return !prefs().getBoolean(KEY_RATED, false) && new Random().nextFloat() < sConfigure.getRateProbability();
    }

    /**
     * Rate opens this app's store page and is remembered; the other answer runs cancel.
     */
    public void showRateDialog(final Activity activity, final Runnable cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.adv_rate_for_us)
                .setMessage(R.string.adv_rate_tips)
                .setPositiveButton(R.string.adv_rate_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the store opens, so the app counts as rated even when no
                        // store app is found.
                        prefs().edit().putBoolean(KEY_RATED, true).apply();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Logger.e("AdvManager", "no store: " + e.getMessage());
                        }
                    }
                })
                .setNegativeButton(R.string.adv_rate_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the negative button runs cancel. The neutral button, and any other
                        // way of closing the dialog, does not.
                        if (cancel != null) {
                            cancel.run();
                        }
                    }
                });
        if (sConfigure.isShowRemindButton()) {
            // With a null listener this button only closes the dialog.
            builder.setNeutralButton(R.string.adv_rate_extra, null);
        }
        // Type 1 is the rect loader. It is asked only when the configuration allows an ad in this
        // dialog.
        IRectLoader rectLoader = sConfigure.isShowRateAdv() ? (IRectLoader) getLoader(1) : null;
        BaseBannerAdAgent rectAgent = rectLoader != null ? rectLoader.getRectAdAgent() : null;
        if (rectAgent != null) {
            builder.setView(rectAgent.getAdView());
        }
        builder.show();
    }

    /**
     * With showDialog the exit dialog asks first; exiting shows a ready interstitial and runs exit
     * once it closes, staying cancels.
     */
    public void showExitInterstitialAdv(final Activity activity, final Runnable exit, boolean showDialog) {
        if (!showDialog) {
            showEnterInterstitialAdv(activity, false, exit);
            return;
        }
        // Staying uses a null listener, so the dialog closes and exit is not run.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.adv_exit_title)
                .setMessage(R.string.adv_exit_message)
                .setPositiveButton(R.string.adv_exit_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming does not wait for a loading ad; if none is ready, exit runs
                        // at once.
                        showEnterInterstitialAdv(activity, false, exit);
                    }
                })
                .setNegativeButton(R.string.adv_exit_cancel, null)
                .show();
    }

    public RewardedVideoAd getRewardedVideoAd(Activity activity) {
        // Without a model from init, this falls back to the MobileAds rewarded instance for the
        // activity.
        return sRewardedVideoModel != null ? sRewardedVideoModel.getRewardedVideoAd(activity)
                : MobileAds.getRewardedVideoAdInstance(activity);
    }

    private Object getLoader(int loaderType) {
        // No strategy means no loader, and every caller treats that as no ad.
        return mStrategy != null ? mStrategy.getLoader(loaderType, sHolder) : null;
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void show(BaseInterstitialAdAgent agent, final Runnable after) {
        if (agent == null) {
            if (after != null) {
                after.run();
            }
            return;
        }
        // A failed show is treated as a close, so after runs whether the ad closes or fails.
        agent.setOnAdLoadListener(new OnAdLoadListener() {
            @Override
            public void onClosed() {
                if (after != null) {
                    after.run();
                }
            }

            @Override
            public void onFailed(String failedMsg) {
                onClosed();
            }
        });
        agent.show();
    }

    /**
     * Closes the dialog once the agent answers; if it loaded by the deadline (uptime) the loader
     * hands it out (starting the next load) and it shows, else after runs.
     */
    private void showWhenLoaded(final IInterstitialLoader loader, BaseInterstitialAdAgent agent, final Dialog dialog,
                                final long deadline, final Runnable after) {
        agent.setOnAdLoadListener(new OnAdLoadListener() {
            @Override
            public void onLoaded() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The check is made when the load is reported, not when the timer fires. A load
                // that arrives after the deadline runs after instead of showing.
                if (SystemClock.uptimeMillis() <= deadline) {
                    // Posted, so the agent records its load before it is shown.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the loader hands out null here, show just runs after.
                            show(loader.getInterstitialAd(), after);
                        }
                    });
                } else if (after != null) {
                    after.run();
                }
            }

            @Override
            public void onFailed(String failedMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (after != null) {
                    after.run();
                }
            }
        });
    }
}
