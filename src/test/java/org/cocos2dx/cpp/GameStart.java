/*
 * Runs the game's activity under Robolectric as a one-off program and records what it shows. It
 * starts the app-wall server, builds AppActivity, runs its main looper, triggers the banner and
 * the gift strip, then runs the looper again. Posted main-looper work, such as the ad classes'
 * answers, happens only inside run, so each run follows the calls whose effects are read next. The
 * window's view tree is then painted onto an AWT image, using each view's window location, and
 * saved as PNG. Last, the banner, gift list, dialogs and ad load flags are printed.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.server.AppWallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The program's start (README): `mvn -B -q test -Dtest=GameStart`. Launches AppActivity on the
 * stand-ins, runs it for a few seconds, shows the banner and gift strip as the engine does on its
 * menu (401, 701), saves the window to target/game-window.png and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		// Started before the activity is built, so it is already running while setup() takes the
		// activity through create, start and resume.
		AppWallServer.start(AppWallServer.PORT);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		run(3);
		AppUtil.showBannerAdv();
		AppUtil.sendHandlerMessage(701);
		run(1);
		View decor = activity.getWindow().getDecorView();
		// BufferedImage needs a positive width and height, so the decor view must have been laid
		// out by now or this throws.
		BufferedImage image = new BufferedImage(decor.getWidth(), decor.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		paint(decor, g);
		File png = new File("target/game-window.png");
		ImageIO.write(image, "png", png);

		System.out.println("window " + decor.getWidth() + "x" + decor.getHeight() + " saved to " + png);
		View banner = AppActivity.mBannerLayout;
		// getChildAt(0) gives null when the banner holds no child, and that prints as null.
		System.out.println("banner: " + (banner.isShown() ? "visible" : "hidden") + ", " + banner.getWidth() + "x"
				+ banner.getHeight() + " holding " + ((ViewGroup) banner).getChildAt(0));
		StringBuilder items = new StringBuilder();
		for (GiftEntity gift : AppActivity.giftlist) {
			items.append(" [").append(gift.getTitle()).append(']');
		}
		System.out.println("gift strip: " + (AppActivity.giftView.isShown() ? "visible" : "hidden") + " at "
				+ AppActivity.giftView.getX() + "," + AppActivity.giftView.getY() + ", items" + items);
		// The shadow lists every dialog shown during the test, dismissed ones included, hence the
		// showing or closed label.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			System.out.println("dialog " + d.getClass().getSimpleName() + (d.isShowing() ? " showing" : " closed"));
		}
		System.out.println("interstitial loaded: " + AppUtil.isInterstitialAdvLoaded() + ", rewarded video loaded: "
				+ AppUtil.isRadioLoaded("", ""));
	}

	/**
	 * Each step moves the main looper's clock 100 ms, running whatever falls due, then sleeps 100
	 * ms of real time; run(3) makes 30 steps, about 3 seconds of each.
	 */
	private static void run(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	/** Paints each shown view: colours, shapes, bitmaps and text, at its place in the window. */
	private static void paint(View v, Graphics2D g) {
		// Returning here also skips every child, so an invisible or gone parent hides its whole
		// subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		int[] at = new int[2];
		// Window coordinates, so children are drawn at absolute places with no translation of g; a
		// parent is drawn before its children, which paint over it.
		v.getLocationInWindow(at);
		fill(v.getBackground(), at, v, g);
		if (v instanceof ImageView) {
			fill(((ImageView) v).getDrawable(), at, v, g);
		}
		if (v instanceof TextView) {
			g.setColor(new Color(((TextView) v).getCurrentTextColor()));
			// drawString takes the baseline, so the view's top is moved down by the font's ascent.
			g.drawString(((TextView) v).getText().toString(), at[0], at[1] + g.getFontMetrics().getAscent());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				paint(((ViewGroup) v).getChildAt(i), g);
			}
		}
	}

	/**
	 * Only these three drawable kinds are drawn; a null or any other drawable leaves the area as
	 * it is.
	 */
	private static void fill(Drawable d, int[] at, View v, Graphics2D g) {
		if (d instanceof ColorDrawable) {
			g.setColor(new Color(((ColorDrawable) d).getColor(), true));
			g.fillRect(at[0], at[1], v.getWidth(), v.getHeight());
		} else if (d instanceof GradientDrawable) {
			g.setColor(new Color(((GradientDrawable) d).getColor().getDefaultColor(), true));
			// Drawn as an oval filling the view's box whatever the gradient's shape, in the
			// default colour of its colour state list.
			g.fillOval(at[0], at[1], v.getWidth(), v.getHeight());
		} else if (d instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) d).getBitmap();
			int[] px = new int[b.getWidth() * b.getHeight()];
			b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
			BufferedImage img = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_ARGB);
			img.setRGB(0, 0, b.getWidth(), b.getHeight(), px, 0, b.getWidth());
			// The bitmap's ARGB pixels are copied into an AWT image and scaled to the view's size
			// rather than the bitmap's own.
			g.drawImage(img, at[0], at[1], v.getWidth(), v.getHeight(), null);
		}
	}
}
