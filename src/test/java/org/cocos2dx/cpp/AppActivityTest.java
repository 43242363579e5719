/*
 * Launches AppActivity under Robolectric with the app wall pointed at a local server. It then
 * drives the game shell through the static entry points the engine uses: AppUtil methods, numbered
 * handler messages and RankGoogleServer calls. Work moves between the main looper and the
 * activity's GL-thread looper, so settle idles both several times before assertions. Calls back
 * into the game are recorded in ShadowAppUtil.calls and Cocos2dxLuaJavaBridge.received. launch
 * clears both and marks RankGoogleServer connected before the activity starts.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.prisario.appwall.GiftActivity;
import com.prisario.appwall.server.AppWallServer;
import com.prisario.appwall.util.GiftUtils;

import free.game.hexa.blockpuzzle.R;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.ShadowAppUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/** The jobs of the game shell, run as the engine calls AppUtil and RankGoogleServer. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void launch() throws Exception {
		// The server chooses its port. The meta-data uses the same base for the list and, under
		// mirror/, for the fallback, with a and b as the last two fields.
		String base = "http://127.0.0.1:" + AppWallServer.start(0) + "/";
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString(GiftUtils.META_APPWALL_URL, base + ",gift.xml," + base + "mirror/,gift.xml,a,b");
		ShadowAppUtil.calls.clear();
		Cocos2dxLuaJavaBridge.received.clear();
		RankGoogleServer.isConnect = true;
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// Waits up to 200 rounds, about five seconds of sleeps, for the gift list to arrive from
		// the server. It then settles once more so the views built from it exist.
		for (int i = 0; i < 200 && AppActivity.giftlist.isEmpty(); i++) {
			settle();
			Thread.sleep(25);
		}
		settle();
	}

	@After
	public void close() {
		// Tears the activity down before stopping the server this test started.
		controller.pause().stop().destroy();
		AppWallServer.stop();
	}

	private void settle() {
		// Four rounds are used because a task on one looper can post to the other; a single pass
		// of each could leave the reply queued.
		for (int i = 0; i < 4; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(activity.glThread.getLooper()).idle();
		}
	}

	/** Runs main-looper tasks one by one until message 303 waits, then takes it back unrun. */
	private boolean exitSent() {
		// Capped at 50 tasks, so a flow that never sends 303 returns false. The GL looper is idled
		// too, since its work can post to the main looper.
		for (int i = 0; i < 50 && !AppUtil.handler.hasMessages(303); i++) {
			shadowOf(activity.glThread.getLooper()).idle();
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		boolean sent = AppUtil.handler.hasMessages(303);
		// Removing the message means the exit never actually runs during the test.
		AppUtil.handler.removeMessages(303);
		return sent;
	}

	/** Runs main-looper tasks until the handler has taken message what, and nothing after it. */
	private void handle(int what) {
		while (AppUtil.handler.hasMessages(what)) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	private Intent storeIntent() {
		// Reads the next activity started through the application context, which is where opening
		// the store from the gift strip shows up.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void startBuildsTheShell() {
		assertEquals(activity, AppUtil.activity);
		assertEquals(activity, RankGoogleServer.context);
		// Start-up puts an AdView in the banner layout and fills the hidden gift strip with the
		// three served gifts.
		assertTrue(AppActivity.mBannerLayout.getChildAt(0) instanceof AdView);
		assertEquals(3, AppActivity.giftlist.size());
		assertEquals(View.INVISIBLE, AppActivity.giftView.getVisibility());
		assertEquals(3, ((RecyclerView) AppActivity.giftView.findViewById(R.id.GiftRecyclerView)).getChildCount());
		// Scale is the screen width over a 720 design width; a 1440-wide screen would give 2.0.
		assertEquals(AppActivity.width / 720f, AppActivity.scale, 1e-6);
		assertTrue(AppUtil.isInterstitialAdvLoaded());
		// The latest alert is the ad-loading dialog shown at start.
		assertEquals(activity.getString(R.string.adv_loading),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
		assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 && (flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void bannerShowsAndHides() {
		// Banner visibility changes are posted, so settle runs them before each check.
		AppUtil.hideBannerAdv();
		settle();
		assertEquals(View.INVISIBLE, AppActivity.mBannerLayout.getVisibility());
		AppUtil.showBannerAdv();
		settle();
		assertEquals(View.VISIBLE, AppActivity.mBannerLayout.getVisibility());
	}

	@Test
	public void interstitialIsShownWhenLoaded() {
		assertTrue(AppUtil.isInterstitialAdvLoaded());
		AppUtil.showInterstitialAdv();
		// handle(2) stops right after message 2 shows the ad, so the ad is used up. The following
		// settle lets the next load complete.
		handle(2);
		assertFalse(AppUtil.isInterstitialAdvLoaded());
		settle();
		assertTrue(AppUtil.isInterstitialAdvLoaded());
	}

	@Test
	public void interstitialThenBackToTheGameOnGLThread() {
		// 1001 and 1002 are queued as handler messages ahead of the show call.
		AppUtil.sendHandlerMessage(1001);
		AppUtil.sendHandlerMessage(1002);
		AppUtil.showInterstitialAdvResure();
		settle();
		// 1001 waits for the loaded ad to close; then no ad is ready, so 1002 and 667 go back at once
		assertEquals(Arrays.asList("removeLoading@GLThread", "usePropResure@GLThread", "replayGame@GLThread"),
				ShadowAppUtil.calls);
	}

	@Test
	public void rewardedVideoRewardsTheGame() {
		assertTrue(AppUtil.isRadioLoaded("", ""));
		AppUtil.showRewardedVideoAd();
		// handle(666) consumes the show message. The reward reaches the game on the GL thread only
		// after settle, and a new ad then loads.
		handle(666);
		assertFalse(AppUtil.isRadioLoaded("", ""));
		settle();
		assertEquals(Arrays.asList("usePropResure@GLThread"), ShadowAppUtil.calls);
		assertTrue(AppUtil.isRadioLoaded("", ""));
	}

	@Test
	public void backKeyRateDialogEndsInExit() {
		// The first back press shows the rate dialog; declining it leads to exit message 303.
		AppUtil.onKeyDownBack();
		settle();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.adv_rate_tips), shadowOf(rate).getMessage().toString());
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(exitSent());
	}

	@Test
	public void rateThenExitDialog() {
		AppUtil.onKeyDownBack();
		settle();
		// Accepting the rating opens the store for this package. The next back press then shows
		// the exit dialog instead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("market://details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());
		AppUtil.onKeyDownBack();
		settle();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.adv_exit_message), shadowOf(exit).getMessage().toString());
		// Cancel on the exit dialog sends no 303; a later confirm does.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(exitSent());
		AppUtil.onKeyDownBack();
		settle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(exitSent());
	}

	@Test
	public void appWallAndGiftStrip() {
		// appWallBtn opens GiftActivity. getAppWallNum returns the new count as a string, 3 while
		// nothing has been clicked.
		AppUtil.appWallBtn();
		settle();
		assertEquals(GiftActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("3", AppUtil.getAppWallNum("0"));

		// 701 shows the strip at an offset from the screen centre in 720-wide design units times
		// scale. For a 720 × 1280 screen at scale 1, x is 360 − 282 = 78 and y is 640 + 170 = 810.
		AppUtil.sendHandlerMessage(701);
		settle();
		assertEquals(View.VISIBLE, AppActivity.giftView.getVisibility());
		assertEquals(AppActivity.width / 2f - 282f * AppActivity.scale, AppActivity.giftView.getX(), 1e-3);
		assertEquals(AppActivity.height / 2f + 170f * AppActivity.scale, AppActivity.giftView.getY(), 1e-3);

		RecyclerView strip = (RecyclerView) AppActivity.giftView.findViewById(R.id.GiftRecyclerView);
		String second = AppActivity.giftlist.get(1).getMarketUrl();
		// Clicking the second strip item opens its market URL and lowers the new count to 2.
		strip.getChildAt(1).performClick();
		assertEquals(second, storeIntent().getDataString());
		assertEquals("2", AppUtil.getAppWallNum("0"));
		// Message 888 with arg1 2 opens the store for the gift at index 2, blue.
		Message.obtain(AppUtil.handler, 888, 2, 0).sendToTarget();
		settle();
		assertTrue(storeIntent().getDataString().contains("com.example.appwall.blue"));

		// 702 hides the strip again.
		AppUtil.sendHandlerMessage(702);
		settle();
		assertEquals(View.INVISIBLE, AppActivity.giftView.getVisibility());
	}

	@Test
	public void leaderboardsReachLua() {
		RankGoogleServer.login();
		settle();
		// LB_MAIN gets 120 and then 80, and 120 is the score its answers report. LB_ZERO gets only
		// a 0.
		RankGoogleServer.commit("LB_MAIN", 120);
		RankGoogleServer.commit("LB_MAIN", 80);
		RankGoogleServer.commit("LB_ZERO", 0);
		// overlapping requests each answer their own function; a board without scores answers the id alone
		RankGoogleServer.getMyScore("LB_MAIN", 5);
		RankGoogleServer.getTopsPlayerScore("LB_MAIN", 6);
		RankGoogleServer.getAllPlayerScore("LB_MAIN", 10);
		RankGoogleServer.getMyScore("LB_ZERO", 7);
		RankGoogleServer.getTopsPlayerScore("LB_ZERO", 8);
		settle();
		// Each function id gets a call carrying its answer, followed by a release, in request
		// order. My-score answers id|1|best, top scores answer id|best, and boards without scores
		// answer the id alone.
		assertEquals(Arrays.asList("GLThread: call 5 LB_MAIN|1|120", "GLThread: release 5",
				"GLThread: call 6 LB_MAIN|120", "GLThread: release 6", "GLThread: call 7 LB_ZERO", "GLThread: release 7",
				"GLThread: call 8 LB_ZERO", "GLThread: release 8"), Cocos2dxLuaJavaBridge.received);

		RankGoogleServer.showLeaderboards("LB_MAIN");
		// showLeaderboards starts an activity for result whose intent carries the board id.
		assertEquals("LB_MAIN", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));
		RankGoogleServer.getAllLeaderboards();
		assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void notConnectedThenSignIn() {
		// Here only the my-score request answers Lua, with the id alone, and showing the board
		// starts nothing.
		RankGoogleServer.getTopsPlayerScore("LB_OFF", 8);
		RankGoogleServer.getMyScore("LB_OFF", 9);
		RankGoogleServer.showLeaderboards("LB_OFF");
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(RankGoogleServer.mGoogleApiClient.isConnected());
		// After one disconnect, a commit leaves the client connected again. After a second
		// disconnect, the commit leaves it disconnected.
		RankGoogleServer.disconnect();
		RankGoogleServer.commit("LB_OFF", 10);
		assertTrue(RankGoogleServer.mGoogleApiClient.isConnected());
		RankGoogleServer.disconnect();
		RankGoogleServer.commit("LB_OFF", 20);
		assertFalse(RankGoogleServer.mGoogleApiClient.isConnected());
		settle();
		assertEquals(Arrays.asList("GLThread: call 9 LB_OFF", "GLThread: release 9"), Cocos2dxLuaJavaBridge.received);

		// A successful sign-in result connects the client again.
		activity.onActivityResult(RankGoogleServer.RC_SIGN_IN, AppActivity.RESULT_OK, null);
		assertTrue(RankGoogleServer.mGoogleApiClient.isConnected());
	}

	@Test
	public void unknownMessageIsIgnored() {
		// An unknown message number starts no activity, calls nothing in the game and leaves the
		// strip hidden.
		AppUtil.sendHandlerMessage(12345);
		settle();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertTrue(ShadowAppUtil.calls.isEmpty());
		assertEquals(View.INVISIBLE, AppActivity.giftView.getVisibility());
	}

	@Test
	public void languageAndSystemBars() {
		Locale saved = Locale.getDefault();
		// getCurLanguage gives 2 for English, 1 for simplified Chinese and 3 for traditional
		// Chinese; French also gives 2.
		int[] expected = {2, 1, 3, 2};
		Locale[] locales = {Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.FRENCH};
		for (int i = 0; i < locales.length; i++) {
			Locale.setDefault(locales[i]);
			assertEquals(expected[i], AppUtil.getInstance().getCurLanguage());
		}
		Locale.setDefault(saved);

		View decor = activity.getWindow().getDecorView();
		// Showing the system bars starts a delayed re-hide: the bars are still shown at 2900 ms
		// and hidden again by 3000 ms.
		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
	}
}
