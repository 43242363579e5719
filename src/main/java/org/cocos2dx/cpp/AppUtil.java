/*
 * Bridges native game code to Android UI and ad work. The static entry points only post message
 * codes to the shared Handler, and handleMessage then runs the ad, gift-wall, banner and
 * system-bar actions on the thread that called init. init must run before any static entry point
 * or ad call, because handler and activity stay null until then. The Runnables handed to the ad
 * manager either post code 303 to quit or move to the GL thread to call the native methods.
 */
package org.cocos2dx.cpp;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.prisario.adv.AdvConfigure;
import com.prisario.adv.AdvManager;
import com.prisario.adv.admob.AdmobUnitIdProvider;
import com.prisario.adv.base.traffic.ITrafficStrategy;
import com.prisario.adv.base.traffic.RandomTrafficStrategy;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.lb.library.AndroidUtil;

import java.util.Locale;

public class AppUtil {

	static AppActivity activity;
	static Handler handler;
	/**
	 * Message codes handled in handleMessage next to the literal codes. Every code must differ
	 * from the others, because duplicate case labels in the switch will not compile.
	 */
	final static int showRateDialog = 6;
	final static int showAdDialog = 7;

	static int exitFuncId = -1;

	private static AppUtil instance;

	public static AppUtil getInstance() {
		if (instance == null) {
			instance = new AppUtil();
		}
		return instance;
	}

	//for Native Method

	public final static String ADMOB_INTERSTITIAL_MAIN = "ADMOB_INTERSTITIAL_MAIN";
	public final static String ADMOB_RECT_MAIN = "ADMOB_RECT_MAIN";
	public final static String ADMOB_BANNER_MAIN = "ADMOB_BANNER_MAIN";
	public final static String ADMOB_REDIO_MAIN = "ADMOB_REDIO_MAIN";

	/**
	 * These are implemented in native code. The Runnables below call them only from inside
	 * activity.runOnGLThread.
	 */
	public native static void showExitDialog();

	public native static void removeLoading();

	public native static void replayGame();

	public native static void usePropResure();

	/**
	 * Reads the static activity, so init must have run first. Each unit id is registered under one
	 * of the key constants above, and later calls pick a key with setMainAdSite.
	 */
	public void initAdvConfigure() {
		AdvManager.with(null).init(activity.getApplicationContext(), new AdvConfigure()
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
						.addInterstitialId(ADMOB_INTERSTITIAL_MAIN,
								"ca-app-pub-0000000000000000/0000000001")

						.addRectId(ADMOB_RECT_MAIN,
								"ca-app-pub-0000000000000000/0000000002")

						.addBannerId(ADMOB_BANNER_MAIN,
								"ca-app-pub-0000000000000000/0000000003")

						.addRewardedVideoId(ADMOB_REDIO_MAIN,
								"ca-app-pub-0000000000000000/0000000004")

		));
	}

	/**
	 * The Handler is built without a Looper argument, so it binds to the calling thread's Looper.
	 * init must therefore be called on a thread that has one, and every posted code then runs on
	 * that thread.
	 */
	public void init(AppActivity act) {
		activity = act;

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// Code 0 is posted three seconds after the system bars reappear; see
					// setNavigationBar.
					case 0: {
						hideNavigationBar();
						break;
					}
					case 1: {
						AppWallManager.getInstance().skipGiftActivity(activity);
						break;
					}
					case 2: {
						// Each case builds a fresh RandomTrafficStrategy whose main site is one of
						// the key constants, so no strategy state carries over between messages.
						ITrafficStrategy trackTrafficStrategy = new RandomTrafficStrategy().setMainAdSite(ADMOB_INTERSTITIAL_MAIN);
						AdvManager.with(trackTrafficStrategy).showInterstitialAdv(activity, false);
						break;
					}

					// Posted from onKeyDownBack. exitRun is passed so that finishing the dialog
					// leads to message 303.
					case showRateDialog: {
						ITrafficStrategy trackTrafficStrategy = new RandomTrafficStrategy().setMainAdSite(ADMOB_INTERSTITIAL_MAIN);
						AdvManager.with(trackTrafficStrategy).showRateDialog(activity, exitRun);
						break;
					}

					case showAdDialog: {
						ITrafficStrategy trackTrafficStrategy = new RandomTrafficStrategy().setMainAdSite(ADMOB_INTERSTITIAL_MAIN);
						AdvManager
								.with(trackTrafficStrategy)
								.showExitInterstitialAdv(activity, exitRun, true);

						break;
					}

					// Finishes the activity through AndroidUtil, then ends the whole process.
					case 303: {
						AndroidUtil.end(activity);
						System.exit(0);

						break;
					}

					// Codes 401 and 402 toggle the banner between VISIBLE and INVISIBLE. INVISIBLE
					// keeps the banner's layout space, so the views around it do not shift.
					case 401: {
						AppActivity.mBannerLayout.setVisibility(View.VISIBLE);
						break;
					}

					case 402: {

						AppActivity.mBannerLayout.setVisibility(View.INVISIBLE);

						break;
					}

					case 1001: {
						ITrafficStrategy trackTrafficStrategy = new RandomTrafficStrategy().setMainAdSite(ADMOB_INTERSTITIAL_MAIN);
						AdvManager.with(trackTrafficStrategy).showEnterInterstitialAdv(activity, false, replayGameRun);
						break;
					}

					case 1002: {
						ITrafficStrategy trackTrafficStrategy = new RandomTrafficStrategy().setMainAdSite(ADMOB_INTERSTITIAL_MAIN);
						AdvManager.with(trackTrafficStrategy).showEnterInterstitialAdv(activity, false, removeLoadingRun);
						break;
					}

					// The video is shown only if it is already loaded. Clearing
					// AppActivity.isRadioLoaded makes isRadioLoaded return false until AppActivity
					// sets the flag again. When the video is not loaded, this case only logs and
					// nothing is reported back to native code.
					case 666: {
						ITrafficStrategy trackTrafficStrategy = new RandomTrafficStrategy().setMainAdSite(ADMOB_REDIO_MAIN);
						RewardedVideoAd rewardedVideoAd = AdvManager.with(trackTrafficStrategy).getRewardedVideoAd(activity);
						if (rewardedVideoAd.isLoaded()) {
							rewardedVideoAd.show();
							AppActivity.isRadioLoaded = false;
						} else {
							Log.e("---->", "RewardedVideoAd false");
						}
						break;
					}

					case 667: {
						ITrafficStrategy trackTrafficStrategy = new RandomTrafficStrategy().setMainAdSite(ADMOB_INTERSTITIAL_MAIN);
						AdvManager.with(trackTrafficStrategy).showEnterInterstitialAdv(activity, false, showPropRun);
						break;
					}

					case 701: {
						// Places the gift view relative to the screen centre in scaled units. For
						// example, width 1080, height 1920 and scale 1 give x = 540 - 282 = 258
						// and y = 960 + 170 = 1130.
						AppActivity.giftView.setX(AppActivity.width / 2.0f - 282.0f * AppActivity.scale);
						AppActivity.giftView.setY(AppActivity.height / 2f + 170.0f * AppActivity.scale);
						AppActivity.giftView.setVisibility(View.VISIBLE);
						AppActivity.giftView.bringToFront();
						break;
					}

					case 702: {
						AppActivity.giftView.setVisibility(View.INVISIBLE);
						break;
					}

					case 888: {
						// msg.arg1 is the index into giftlist. sendEmptyMessage leaves arg1 at 0,
						// so code 888 sent through sendHandlerMessage always picks entry 0.
						GiftEntity entity = AppActivity.giftlist.get(msg.arg1);
						AppWallManager.getInstance().doClickOperation(entity);
						break;
					}
					default:
						break;
				}
			}
		};
	}

	/**
	 * Completion callbacks for showEnterInterstitialAdv. They read the static activity only when
	 * run, so they can be created before init. Each one moves to the GL thread before calling its
	 * native method.
	 */
	private static Runnable showPropRun = new Runnable() {

		@Override
		public void run() {
			activity.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					usePropResure();
				}
			});
		}
	};

	private static Runnable replayGameRun = new Runnable() {

		@Override
		public void run() {
			activity.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					replayGame();
				}
			});
		}
	};

	private static Runnable removeLoadingRun = new Runnable() {

		@Override
		public void run() {
			activity.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					removeLoading();
				}
			});
		}
	};

	/**
	 * Quits through the handler, so the quit runs on the handler's thread and not on the thread
	 * that calls back.
	 */
	private static Runnable exitRun = new Runnable() {

		@Override
		public void run() {
			handler.sendEmptyMessage(303);
		}
	};

	/**
	 * Uses its parameter, not the static activity field that the parameter shadows.
	 */
	public void showInterstitialAd(AppActivity activity){
		ITrafficStrategy trackTrafficStrategy = new RandomTrafficStrategy().setMainAdSite(ADMOB_INTERSTITIAL_MAIN);
		AdvManager.with(trackTrafficStrategy).onCreateLoading(activity, 4000);
	}

	public void initBannerAdv(ViewGroup viewGroup) {

		ITrafficStrategy trackTrafficStrategy = new RandomTrafficStrategy().setMainAdSite(ADMOB_BANNER_MAIN);
		AdvManager.with(trackTrafficStrategy).showBannerAdv(viewGroup);
	}

	/**
	 * These static entry points can be called from any thread, including the GL thread. They only
	 * queue a code, and the work happens later in handleMessage.
	 */
	public static void showBannerAdv() {
		handler.sendEmptyMessage(401);
	}

	public static void hideBannerAdv() {
		handler.sendEmptyMessage(402);
	}

	public static void showInterstitialAdv() {
		handler.sendEmptyMessage(2);
	}

	public static void showRewardedVideoAd() {

		handler.sendEmptyMessage(666);
	}

	/**
	 * Whether a rewarded video is loaded and not yet shown. Both arguments are ignored.
	 */
	public static boolean isRadioLoaded(String id, String str) {
		return AppActivity.isRadioLoaded;
	}

	public static void showInterstitialAdvResure() {
		handler.sendEmptyMessage(667);
	}


	/**
	 * Accepts any code. A code with no case falls to default and does nothing.
	 */
	public static void sendHandlerMessage(int what){
		handler.sendEmptyMessage(what);
	}

	/**
	 * Queries the ad manager directly on the caller's thread instead of going through the handler.
	 */
	public static boolean isInterstitialAdvLoaded() {
		ITrafficStrategy trackTrafficStrategy = new RandomTrafficStrategy().setMainAdSite(ADMOB_INTERSTITIAL_MAIN);
		if(AdvManager.with(trackTrafficStrategy).isInterstitialAdvLoaded()){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Moves to the GL thread to make the choice, then posts back to the handler. It posts the rate
	 * dialog (6) when canShowRateDialog allows it, and the exit interstitial (7) otherwise. Both
	 * paths receive exitRun.
	 */
	public static void onKeyDownBack() {
		activity.runOnGLThread(new Runnable() {

			@Override
			public void run() {

				if (AdvManager.with(null).canShowRateDialog()) {
					handler.sendEmptyMessage(showRateDialog);
				} else {
					handler.sendEmptyMessage(showAdDialog);
				}
			}
		});
	}

	/**
	 * The id argument is ignored. Returns the app wall's new-item count as a decimal string.
	 */
	public static String getAppWallNum(String id) {
		return String.valueOf(AppWallManager.getInstance().getNewCount());
	}

	public static void appWallBtn() {
		handler.sendEmptyMessage(1);
	}

	/**
	 * Maps the default locale to a code. "en" gives 2. "zh" gives 1 if the locale string contains
	 * "zh_CN", otherwise 3 (for example "zh_TW"). Every other language gives 2.
	 */
	public int getCurLanguage()
	{
		String language = Locale.getDefault().getLanguage();
		int systemLanguage = 0;
		if (language.equals("en"))// 英语
		{
			systemLanguage = 2;
		} else if (language.equals("zh"))// 中文
		{
			if (Locale.getDefault().toString().indexOf("zh_CN") != -1) {
				systemLanguage = 1;
			} else {
				systemLanguage = 3;
			}
		} else {// 不是设置为英语和中文 归为英语
			systemLanguage = 2;
		}
		return systemLanguage;
	}

	public void setNavigationBar() {

		Window window = activity.getWindow();
		// Translucent status and navigation bars let the game draw underneath them.
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener(){

			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// re-hide the bars a few seconds after they become visible
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {


					// A new delayed message is queued on every visibility change, so several
					// changes close together queue several hides.
					Message message=new Message();
					message.what=0;
					handler.sendMessageDelayed(message,3000);
				}
			}
		});
	}


	public void hideNavigationBar() {
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN; // hide nav bar

		// Immersive mode needs API 19 (KITKAT). Older versions get low profile instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
		} else { // lower api
			uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}

		// Any exception from setting the flags is swallowed, and the bars stay as they were.
		try {

			activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		} catch (Exception e) {

		}
	}
}
