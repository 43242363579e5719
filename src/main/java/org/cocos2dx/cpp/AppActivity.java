package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisario.adv.RewardedVideoModel;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.AppWallParams;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.model.DataSource;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.List;

/**
 * The game's activity: the engine's surface, with the ad banner and the app wall's gift strip
 * over it. AppUtil and GiftDialog read its static fields.
 */
public class AppActivity extends Cocos2dxActivity implements RewardedVideoModel.OnRewardedListener {

	// Width of the game's design screen; a size in design units times scale gives pixels.
	private static final float DESIGN_WIDTH = 720.0f;

	static FrameLayout mBannerLayout;
	static View giftView;
	static List<GiftEntity> giftlist;
	static int width;
	static int height;
	static float scale;
	static boolean isRadioLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// RankGoogleServer.init first: the gift rows read its context. The ad library is set up
		// before super.onCreate tells it of this activity, so the rewarded video loads for it.
		RankGoogleServer.init(this);
		AppUtil.getInstance().init(this);
		AppUtil.getInstance().initAdvConfigure();
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// Float division, since DESIGN_WIDTH is a float: 1080 px wide gives 1.5 and 720 gives 1.0.
		scale = width / DESIGN_WIDTH;

		// Must come before getUninstalledList and addOnDataChangeListener below, which go through
		// the manager.
		AppWallManager.getInstance().init(this, new AppWallParams());

		// Full width, pinned to the bottom centre over the engine's view.
		mBannerLayout = new FrameLayout(this);
		addContentView(mBannerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		AppUtil.getInstance().initBannerAdv(mBannerLayout);

		giftlist = AppWallManager.getInstance().getUninstalledList();
		final GiftDialog giftDialog = new GiftDialog(this, giftlist);
		giftView = giftDialog.getGiftView();
		// Added hidden. INVISIBLE still takes its space in layout.
		giftView.setVisibility(View.INVISIBLE);
		// Keeps the layout params GiftDialog gave the view.
		addContentView(giftView, giftView.getLayoutParams());
		AppWallManager.getInstance().addOnDataChangeListener(new DataSource.OnDataChangeListener() {

			@Override
			public void onDataChanged() {
				// The static field is replaced, not changed, so readers must fetch it again rather
				// than keep the old list.
				giftlist = AppWallManager.getInstance().getUninstalledList();
				giftDialog.setGiftData(giftlist);
			}
		});

		AppUtil.getInstance().setNavigationBar();
		AppUtil.getInstance().hideNavigationBar();
		AppUtil.getInstance().showInterstitialAd(this);
	}

	@Override
	public void onLoaded() {
		// Set once and never cleared here.
		isRadioLoaded = true;
	}

	@Override
	public void onRewarded(int reward) {
		// usePropResure runs on the engine's GL thread. The reward amount is not used; each reward
		// calls it once.
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				AppUtil.usePropResure();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful sign-in reconnects; a cancelled one leaves the client as it was.
		if (requestCode == RankGoogleServer.RC_SIGN_IN && resultCode == RESULT_OK) {
			RankGoogleServer.mGoogleApiClient.connect();
		}
	}
}
