/*
 * Drives AdvManager end to end under Robolectric. Each test configures it through init, then asks
 * for ads by site name through with(...) and checks what the user would see: views, dialogs,
 * started intents and a Runnable counter. Ad loads and callbacks are queued on the paused main
 * looper, so tests call idle() before asserting. Manager state carries across with(...) calls and
 * across repeated init calls within one test, and the first-start and rate-dialog tests depend on
 * that.
 */
package com.prisario.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.prisario.adv.admob.AdmobUnitIdProvider;
import com.prisario.adv.base.traffic.RandomTrafficStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** AdvManager as AppUtil calls it from the ad side, on the ad-network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdvManagerTest {
    /**
     * Site name of the interstitial unit; initAsAppUtil registers it and interstitial() asks for
     * it, so both must use the same string.
     */
    private static final String INTERSTITIAL = "ADMOB_INTERSTITIAL_MAIN";
    private Activity act;
    /**
     * Counts how often run has fired, so tests can tell whether a Runnable ran at once, ran after
     * idling, or did not run at all.
     */
    private int runs;
    private final Runnable run = new Runnable() {
        @Override
        public void run() {
            runs++;
        }
    };

    @Before
    public void setUp() {
        // A fully set-up activity is needed because the dialogs and interstitial shows in these
        // tests are attached to it.
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where ad loads complete and
        // follow-up callbacks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AppUtil.initAdvConfigure's chain. */
    private void initAsAppUtil() {
        // init takes no site, so with(null) is enough here. Some setters appear twice in the chain
        // with the same value, so the later call changes nothing. Compared with a default
        // AdvConfigure, this configuration makes canShowRateDialog return true.
        AdvManager.with(null).init(act.getApplicationContext(), new AdvConfigure()
                .setAdvEnabled(true)
                .setRateProbability(1f)
                .setLogEnabled(true)
                .setAdvEnabled(true)
                .setShowRateAdv(false)
                .setShowRemindButton(false)
                .setInterstitialRepeatLoadAllowed(true)
                .setRectFirstShow(true)
                .setInterstitialFirstShow(true)
                .setInterstitialRepeatLoadAllowed(true)
                .setInterstitialFirstRepeatLoadAllowed(true)
                .setRewardedVideoAdEnabled(true)
                .addUnitProvider(new AdmobUnitIdProvider()
                        .addInterstitialId(INTERSTITIAL, "ca-app-pub-0000000000000000/0000000001")
                        .addRectId("ADMOB_RECT_MAIN", "ca-app-pub-0000000000000000/0000000002")
                        .addBannerId("ADMOB_BANNER_MAIN", "ca-app-pub-0000000000000000/0000000003")
                        .addRewardedVideoId("ADMOB_REDIO_MAIN", "ca-app-pub-0000000000000000/0000000004")));
    }

    private static AdvManager interstitial() {
        // Builds a new strategy on every call. Loaded state is asserted across separate calls, so
        // it lives in the manager and not in the strategy.
        return AdvManager.with(new RandomTrafficStrategy().setMainAdSite(INTERSTITIAL));
    }

    /**
     * Clicks a button of the most recent dialog, which must be an AlertDialog for the cast to
     * hold. It then idles so the click's follow-up work runs before the caller asserts.
     */
    private static void click(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void bannerAndInterstitialThenTheRunnable() {
        initAsAppUtil();
        FrameLayout container = new FrameLayout(act);
        // Nothing has loaded at this point; loads complete only when the main looper is idled
        // below.
        AdvManager.with(new RandomTrafficStrategy().setMainAdSite("ADMOB_BANNER_MAIN")).showBannerAdv(container);
        assertFalse(interstitial().isInterstitialAdvLoaded());
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(interstitial().isInterstitialAdvLoaded());
        // The Runnable does not run inside the show call; it runs only once the queued work is
        // idled.
        interstitial().showEnterInterstitialAdv(act, false, run);
        assertEquals(0, runs);
        idle();
        assertEquals(1, runs);
        // no interstitial for the site: the Runnable runs at once
        AdvManager.with(new RandomTrafficStrategy().setMainAdSite("NONE")).showEnterInterstitialAdv(act, false, run);
        assertEquals(2, runs);
    }

    @Test
    public void onCreateLoadingShowsWithinTheLimitOnly() {
        // no repeat loads, so a shown interstitial leaves none loaded behind it
        AdvConfigure configure = new AdvConfigure().setAdvEnabled(true).setInterstitialFirstShow(true)
                .addUnitProvider(new AdmobUnitIdProvider().addInterstitialId(INTERSTITIAL, "i"));
        AdvManager.with(null).init(act, configure);
        // 4000 is the limit in milliseconds that the loading dialog waits for an ad. The second
        // half of the test advances the clock 5000 ms to go past it.
        interstitial().onCreateLoading(act, 4000);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The ad loads within the limit, so it is shown and the dialog closes. Repeat loads were
        // not enabled, so nothing is loaded behind it.
        idle();
        assertFalse(loading.isShowing());
        assertFalse(interstitial().isInterstitialAdvLoaded());

        // Initialising again starts a new load. The clock is moved past the limit before the
        // looper runs, so this load completes late.
        AdvManager.with(null).init(act, configure);
        interstitial().onCreateLoading(act, 4000);
        Dialog late = ShadowDialog.getLatestDialog();
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
        idle();
        assertFalse(late.isShowing());
        // loaded past the limit: kept, not shown
        assertTrue(interstitial().isInterstitialAdvLoaded());
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewards() {
        initAsAppUtil();
        // The load this activity starts completes only on idle, after which its loaded field is
        // set; reward counts the reward callbacks after the show.
        AdLibraryTest.RewardActivity rewarded = Robolectric.buildActivity(AdLibraryTest.RewardActivity.class).setup().get();
        idle();
        assertTrue(rewarded.loaded);
        RewardedVideoAd ad = AdvManager.with(new RandomTrafficStrategy().setMainAdSite("ADMOB_REDIO_MAIN")).getRewardedVideoAd(rewarded);
        assertTrue(ad.isLoaded());
        ad.show();
        idle();
        assertEquals(1, rewarded.reward);
    }

    @Test
    public void rateDialogUntilRated() {
        // A default AdvConfigure leaves the rate dialog off. Re-initialising the same manager with
        // the AppUtil chain turns it on.
        AdvManager.with(null).init(act, new AdvConfigure());
        assertFalse(AdvManager.with(null).canShowRateDialog());
        initAsAppUtil();
        assertTrue(AdvManager.with(null).canShowRateDialog());
        interstitial().showRateDialog(act, run);
        // Declining runs the Runnable and keeps the dialog available for later.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, runs);
        assertTrue(AdvManager.with(null).canShowRateDialog());
        interstitial().showRateDialog(act, run);
        // Accepting opens the store page for this package instead of running the Runnable, and the
        // dialog is no longer offered.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, runs);
        assertFalse(AdvManager.with(null).canShowRateDialog());
        assertEquals("market://details?id=" + act.getPackageName(), shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitDialogConfirmRunsAfterTheAdCancelStays() {
        initAsAppUtil();
        // Idling first makes sure the interstitial is loaded before the exit flow starts; each
        // call below shows a dialog whose buttons the test clicks.
        idle();
        interstitial().showExitInterstitialAdv(act, run, true);
        // Cancel neither runs the Runnable nor uses up the loaded ad.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, runs);
        assertTrue(interstitial().isInterstitialAdvLoaded());
        interstitial().showExitInterstitialAdv(act, run, true);
        // Confirm leads to the Runnable running exactly once.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, runs);
    }

    @Test
    public void firstStartKeepsFirstShowAdsOff() {
        // First show is left off and repeat loading is on. The first init, standing for the app's
        // first start, loads nothing. The second init, as a later start, loads the interstitial.
        AdvConfigure configure = new AdvConfigure().setAdvEnabled(true).setInterstitialRepeatLoadAllowed(true)
                .addUnitProvider(new AdmobUnitIdProvider().addInterstitialId(INTERSTITIAL, "i"));
        AdvManager.with(null).init(act, configure);
        idle();
        assertFalse(interstitial().isInterstitialAdvLoaded());
        AdvManager.with(null).init(act, configure);
        idle();
        assertTrue(interstitial().isInterstitialAdvLoaded());
    }
}
