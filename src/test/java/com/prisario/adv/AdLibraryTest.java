/*
 * Robolectric tests that drive the ad library the way callers do. They cover banner, rect and
 * interstitial loaders reached through ControllerHolder and the traffic strategies, the Facebook
 * and InMobi factories, fallback from a failing unit to a second one, native loaders and the
 * native model, rewarded video, and small helpers. Each test records listener callbacks as
 * "tag:event" strings and runs the main looper with idle, so loads posted there finish before the
 * assertions. Most tests share the activity from setUp; the rewarded test also builds its own.
 */
package com.prisario.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.prisario.adv.admob.AdmobAdvancedNativeAdAgent;
import com.prisario.adv.admob.AdmobAdvancedNativeFactory;
import com.prisario.adv.admob.AdmobBannerFactory;
import com.prisario.adv.admob.AdmobInterstitialFactory;
import com.prisario.adv.admob.AdmobRequestBuilder;
import com.prisario.adv.admob.AdmobUnitIdProvider;
import com.prisario.adv.admob.DefaultAdvanceNativeDisplayer;
import com.prisario.adv.base.OnAdLoadListener;
import com.prisario.adv.base.RoundTableAlgorithm;
import com.prisario.adv.base.agent.BaseInterstitialAdAgent;
import com.prisario.adv.base.agent.IAdAgentFactory;
import com.prisario.adv.base.loader.ControllerHolder;
import com.prisario.adv.base.loader.DefaultAdvancedNativeLoader;
import com.prisario.adv.base.loader.DefaultBannerLoader;
import com.prisario.adv.base.loader.DefaultInterstitialLoader;
import com.prisario.adv.base.loader.DefaultRectLoader;
import com.prisario.adv.base.loader.IBannerLoader;
import com.prisario.adv.base.loader.IInterstitialLoader;
import com.prisario.adv.base.loader.IRectLoader;
import com.prisario.adv.base.loader.MultipleInterstitialLoader;
import com.prisario.adv.base.traffic.BaseTrafficStrategy;
import com.prisario.adv.base.traffic.OrderTrafficStrategy;
import com.prisario.adv.base.traffic.RandomTrafficStrategy;
import com.prisario.adv.facebook.FacebookBannerFactory;
import com.prisario.adv.facebook.FacebookInterstitialFactory;
import com.prisario.adv.facebook.FacebookRectFactory;
import com.prisario.adv.inmobi.InmobiBannerFactory;
import com.prisario.adv.inmobi.InmobiInterstitialAdListener;
import com.prisario.adv.inmobi.InmobiInterstitialFactory;
import com.prisario.adv.inmobi.InmobiRectFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ad library as callers join it, on the ad-network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {
    /**
     * Layouts passed, in this order, to every native displayer and NativeModel call below.
     */
    private static final int[] LAYOUTS = {R.layout.gift_native_install_item, R.layout.gift_native_content_item};
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list. Whole
     * lists are compared, so callback order is part of every assertion.
     */
    private final List<String> events = new ArrayList<>();
    private Activity act;

    /**
     * Public static so Robolectric can build it; it adds up reward amounts so the test can check
     * how much was granted.
     */
    public static class RewardActivity extends Activity implements RewardedVideoModel.OnRewardedListener {
        boolean loaded;
        int reward;

        @Override
        public void onLoaded() {
            loaded = true;
        }

        @Override
        public void onRewarded(int amount) {
            reward += amount;
        }
    }

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs every task queued on the main looper; ad results posted there arrive only when this is
     * called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Appends the tag plus ":loaded", ":failed" or ":closed" to events, one entry per callback.
     */
    private OnAdLoadListener record(final String tag) {
        return new OnAdLoadListener() {
            @Override
            public void onLoaded() {
                events.add(tag + ":loaded");
            }

            @Override
            public void onFailed(String failedMsg) {
                events.add(tag + ":failed");
            }

            @Override
            public void onClosed() {
                events.add(tag + ":closed");
            }
        };
    }

    /**
     * Ads on and every first-show and repeat-load flag set, so no controller is held back on first
     * start.
     */
    private static AdvConfigure allOn() {
        return new AdvConfigure().setAdvEnabled(true).setRectFirstShow(true).setInterstitialFirstShow(true)
                .setInterstitialRepeatLoadAllowed(true).setInterstitialFirstRepeatLoadAllowed(true);
    }

    @Test
    public void bannerRectInterstitialThroughHolderAndStrategies() {
        ControllerHolder holder = new ControllerHolder();
        holder.configControllers(act, allOn().addUnitProvider(new AdmobUnitIdProvider()
                .addBannerId("B", "b").addRectId("R", "r").addInterstitialId("I", "i")), true);
        // The getLoader calls pass 2 for a banner, 1 for a rect and 3 for an interstitial, as the
        // casts show.
        FrameLayout box = new FrameLayout(act);
        ((IBannerLoader) new OrderTrafficStrategy().setMainAdSite("B").getLoader(2, holder)).loadBannerAD(box, record("banner"));
        IRectLoader rect = (IRectLoader) new RandomTrafficStrategy().setMainAdSite("R").getLoader(1, holder);
        // Before idle nothing has loaded: the rect loader has no agent and the interstitial is not
        // prepared.
        assertNull(rect.getRectAdAgent());
        IInterstitialLoader inter = (IInterstitialLoader) new RandomTrafficStrategy().setMainAdSite("I").getLoader(3, holder);
        assertFalse(inter.isPrepared());
        idle();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.getChildAt(0) instanceof AdView);
        assertTrue(rect.getRectAdAgent().isLoaded());
        assertTrue(inter.isPrepared());
        BaseInterstitialAdAgent ad = inter.getInterstitialAd();
        // The listener is attached after loading, so it hears only the close that follows show.
        ad.setOnAdLoadListener(record("inter"));
        ad.show();
        idle();
        // The rect loader got no listener, and the banner's listener heard only its load, so the
        // list holds exactly these two entries.
        assertEquals(Arrays.asList("banner:loaded", "inter:closed"), events);
    }

    @Test
    public void facebookAndInmobiFactories() {
        // Index 0 is Facebook and index 1 InMobi; both run through the same default loaders, with
        // setAllowed(true) before each preload.
        IAdAgentFactory[] banners = {new FacebookBannerFactory(act, "fb"), new InmobiBannerFactory(act, "11")};
        IAdAgentFactory[] rects = {new FacebookRectFactory(act, "fr"), new InmobiRectFactory(act, "12")};
        IAdAgentFactory[] inters = {new FacebookInterstitialFactory(act, "fi"), new InmobiInterstitialFactory(act, "13")};
        for (int i = 0; i < 2; i++) {
            FrameLayout box = new FrameLayout(act);
            new DefaultBannerLoader(banners[i]).loadBannerAD(box, record("banner" + i));
            DefaultRectLoader rect = new DefaultRectLoader(rects[i]);
            rect.setAllowed(true);
            rect.preloadAd();
            DefaultInterstitialLoader inter = new DefaultInterstitialLoader(inters[i]);
            inter.setAllowed(true);
            inter.preloadAd();
            idle();
            assertEquals(View.VISIBLE, box.getVisibility());
            assertTrue(rect.getRectAdAgent().isLoaded());
            BaseInterstitialAdAgent ad = inter.getInterstitialAd();
            ad.setOnAdLoadListener(record("inter" + i));
            ad.show();
            idle();
        }
        // The InMobi listener is called directly, to check that a failed display reaches onFailed.
        new InmobiInterstitialAdListener(record("inmobi")).onAdDisplayFailed(null);
        assertEquals(Arrays.asList("banner0:loaded", "inter0:closed", "banner1:loaded", "inter1:closed", "inmobi:failed"), events);
    }

    @Test
    public void fallbackFromUnitZeroToTwoOnEveryNetwork() {
        // an empty unit (InMobi: placement 0) fails; order 2 takes over, and without one the caller hears the failure
        IAdAgentFactory[] banners = {new AdmobBannerFactory(act, "", "b2"), new FacebookBannerFactory(act, "", "f2"),
                new InmobiBannerFactory(act, "0", "7"), new AdmobBannerFactory(act, "", null)};
        IAdAgentFactory[] inters = {new AdmobInterstitialFactory(act, "", "i2"), new FacebookInterstitialFactory(act, "", "f2"),
                new InmobiInterstitialFactory(act, "0", "7"), new AdmobInterstitialFactory(act, "", null)};
        // The first three factory pairs each have a second unit to fall back to; the fourth has
        // none.
        FrameLayout[] boxes = new FrameLayout[4];
        DefaultInterstitialLoader[] loaders = new DefaultInterstitialLoader[4];
        for (int i = 0; i < 4; i++) {
            boxes[i] = new FrameLayout(act);
            new DefaultBannerLoader(banners[i]).loadBannerAD(boxes[i], record("b" + i));
            loaders[i] = new DefaultInterstitialLoader(inters[i]);
            loaders[i].setAllowed(true);
            loaders[i].preloadAd();
        }
        idle();
        for (int i = 0; i < 4; i++) {
            // Banners that loaded show their box, and the one that failed sets its box to GONE.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, boxes[i].getVisibility());
            assertEquals(i < 3, loaders[i].isPrepared());
        }
        // b3's failure is listed ahead of the loads of b0 to b2, even though those loads were
        // started earlier; the three loads then follow in creation order.
        assertEquals(Arrays.asList("b3:failed", "b0:loaded", "b1:loaded", "b2:loaded"), events);
    }

    @Test
    public void multipleLoadersWalkMainThenExtrasOfTheirOwnType() {
        ControllerHolder holder = new ControllerHolder();
        // Both units of MAIN are empty, so MAIN fails and each strategy has to fall through to its
        // extras; false marks this as not the first start.
        holder.configControllers(act, allOn().addUnitProvider(new AdmobUnitIdProvider()
                .addBannerId("MAIN", "").addBannerId("X", "x").addInterstitialId("MAIN", "").addInterstitialId("X", "x")), false);
        // WRONG reports loader type 1 while banners are asked for with 2, so it should be skipped;
        // if it ran, "wrong" would appear in events.
        holder.registerBannerController("WRONG", new IBannerLoader() {
            @Override
            public void loadBannerAD(ViewGroup container, OnAdLoadListener listener) {
                events.add("wrong");
            }

            @Override
            public void setAllowed(boolean allowed) {
            }

            @Override
            public int getLoaderType() {
                return 1;
            }
        });
        // The same checks run for both strategies on one holder, and events is cleared at the
        // start of each round.
        for (BaseTrafficStrategy strategy : new BaseTrafficStrategy[]{new OrderTrafficStrategy(), new RandomTrafficStrategy()}) {
            events.clear();
            // WRONG has the wrong type, NONE is not registered and only X can load, so whatever
            // order the extras are tried in, the banner ends loaded with no "wrong" entry.
            strategy.setMainAdSite("MAIN").addExtraAdSite("WRONG", 5).addExtraAdSite("NONE", 5).addExtraAdSite("X", 1);
            FrameLayout box = new FrameLayout(act);
            ((IBannerLoader) strategy.getLoader(2, holder)).loadBannerAD(box, record("m"));
            idle();
            assertEquals(Arrays.asList("m:loaded"), events);
            assertEquals(View.VISIBLE, box.getVisibility());

            IInterstitialLoader inter = (IInterstitialLoader) strategy.getLoader(3, holder);
            // Asking again returns the same object, so the combined interstitial loader is built
            // once per strategy.
            assertSame(inter, strategy.getLoader(3, holder));
            assertTrue(inter.isPrepared());
            assertTrue(inter.getInterstitialAd().isLoaded());
            // The holder's own X controller stays unprepared while the combined loader is ready.
            assertFalse(holder.findInterstitialController("X").isPrepared());
            // Kinds 4 and 5 give no loader here.
            assertNull(strategy.getLoader(4, holder));
            assertNull(strategy.getLoader(5, holder));
            idle();
        }
        // preloading the combination preloads its main loader too
        DefaultInterstitialLoader first = new DefaultInterstitialLoader(new AdmobInterstitialFactory(act, "f"));
        first.setAllowed(true);
        // With no extras, the combination can only be ready through first, so this shows that
        // preloading the combination loads first.
        IInterstitialLoader multiple = new MultipleInterstitialLoader(first, new ArrayList<RoundTableAlgorithm.Item<IInterstitialLoader>>(), false);
        multiple.preloadAd();
        idle();
        assertTrue(multiple.isPrepared());
    }

    @Test
    public void holderFlagsFirstStartRepeatLoadAndAdsOff() {
        ControllerHolder holder = new ControllerHolder();
        // Unlike allOn, no first-show or repeat-load flag is set here.
        AdvConfigure configure = new AdvConfigure().setAdvEnabled(true).addUnitProvider(new AdmobUnitIdProvider()
                .addBannerId("B", "b").addRectId("R", "r").addInterstitialId("I", "i"));
        // first start with the first-show flags off: rect and interstitial off, banner on
        holder.configControllers(act, configure, true);
        FrameLayout box = new FrameLayout(act);
        // A null listener is accepted.
        holder.findBannerController("B").loadBannerAD(box, null);
        idle();
        assertEquals(1, box.getChildCount());
        assertFalse(holder.findInterstitialController("I").isPrepared());
        assertNull(holder.findRectController("R").getRectAdAgentAsync(false));
        // next start: on; without repeat loads the one interstitial is never replaced
        holder.configControllers(act, configure, false);
        idle();
        assertNotNull(holder.findRectController("R").getRectAdAgentAsync(false));
        IInterstitialLoader inter = holder.findInterstitialController("I");
        BaseInterstitialAdAgent ad = inter.getInterstitialAd();
        // Showing consumes the interstitial: getInterstitialAd then returns null, and with repeat
        // loads off a further idle brings no replacement.
        ad.show();
        idle();
        assertNull(inter.getInterstitialAd());
        idle();
        assertFalse(inter.isPrepared());
        // ads off: nothing loads
        holder.configControllers(act, configure.setAdvEnabled(false), false);
        FrameLayout box2 = new FrameLayout(act);
        holder.findBannerController("B").loadBannerAD(box2, null);
        idle();
        assertEquals(0, box2.getChildCount());
        assertFalse(holder.findInterstitialController("I").isPrepared());
        assertNull(holder.findRectController("R").getRectAdAgentAsync(true));
    }

    @Test
    public void advancedNativeLoaderHandsOutAndFillsViews() {
        DefaultAdvancedNativeLoader loader = new DefaultAdvancedNativeLoader(new AdmobAdvancedNativeFactory(act, "n"),
                new DefaultAdvanceNativeDisplayer(LAYOUTS));
        // A separate agent from a second factory shows that loadAd reports isLoading at once,
        // before the looper runs.
        AdmobAdvancedNativeAdAgent agent = new AdmobAdvancedNativeFactory(act, "n").createAdAgent(0);
        agent.loadAd();
        assertTrue(agent.isLoading());
        // After the preload the first getNativeAdView takes the loaded ad, filled into the install
        // layout with a non-empty headline and a RatingBar.
        loader.preloadAd();
        idle();
        View view = loader.getNativeAdView();
        assertTrue(view instanceof NativeAppInstallAdView);
        TextView headline = view.findViewById(R.id.admob_native_item_headline);
        assertTrue(headline.getText().length() > 0);
        assertTrue(view.findViewById(R.id.admob_native_item_rating) instanceof RatingBar);
        // the cache of one is refilling: nothing to hand out yet, the async call fills the parent later
        assertNull(loader.getNativeAdView());
        FrameLayout parent = new FrameLayout(act);
        // Nothing is added at once; the view reaches parent only after idle.
        loader.loadNativeAdViewAsync(parent);
        assertEquals(0, parent.getChildCount());
        idle();
        assertTrue(parent.getChildAt(0) instanceof NativeAppInstallAdView);
        // a failed unit hands out nothing
        DefaultAdvancedNativeLoader failing = new DefaultAdvancedNativeLoader(new AdmobAdvancedNativeFactory(act, ""),
                new DefaultAdvanceNativeDisplayer(LAYOUTS));
        // The empty unit id is what makes this load fail, as with the empty units in the fallback
        // test.
        failing.preloadAd();
        idle();
        assertNull(failing.getNativeAdView());
    }

    @Test
    public void nativeModelPreloadsToItsCapAndFillsParents() {
        NativeModel model = new NativeModel(act, "n");
        // With a cap of 2, two checkAndLoadNativeAd calls give two views; the third request
        // returns null.
        model.setMaxCacheCount(2);
        model.checkAndLoadNativeAd();
        model.checkAndLoadNativeAd();
        idle();
        // This model never calls setAppAdAllowed and its first view is a content ad, with its
        // advertiser field visible; appModel below sets it and gets an install ad.
        View first = model.getNativeAdView(LAYOUTS[0], LAYOUTS[1]);
        assertTrue(first instanceof NativeContentAdView);
        assertEquals(View.VISIBLE, first.findViewById(R.id.admob_native_item_advertiser).getVisibility());
        assertNotNull(model.getNativeAdView(LAYOUTS[0], LAYOUTS[1]));
        assertNull(model.getNativeAdView(LAYOUTS[0], LAYOUTS[1]));

        NativeModel appModel = new NativeModel(act, "n");
        appModel.setAppAdAllowed(true);
        FrameLayout parent = new FrameLayout(act);
        appModel.loadNativeAdViewAsync(parent, LAYOUTS[0], LAYOUTS[1]);
        idle();
        assertTrue(parent.getChildAt(0) instanceof NativeAppInstallAdView);
    }

    @Test
    public void rewardedVideoOnlyForOnRewardedListenerActivities() {
        // The model is built for act, but the RewardActivity built afterwards still gets onLoaded
        // once the looper runs.
        RewardedVideoModel model = new RewardedVideoModel(act, "rv");
        RewardActivity rewarded = Robolectric.buildActivity(RewardActivity.class).setup().get();
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
        assertTrue(rewarded.loaded);
        // plain does not implement the listener, and the ad it is handed is not loaded.
        assertFalse(model.getRewardedVideoAd(plain).isLoaded());
        // Showing grants one reward of 1, added through onRewarded.
        model.getRewardedVideoAd(rewarded).show();
        idle();
        assertEquals(1, rewarded.reward);
    }

    @Test
    public void roundTableLoggerTestDevicesAndProviderMaps() {
        RoundTableAlgorithm<String> algorithm = new RoundTableAlgorithm<>();
        List<RoundTableAlgorithm.Item<String>> items = Arrays.asList(new RoundTableAlgorithm.Item<>("a", 0),
                new RoundTableAlgorithm.Item<>("b", 3), new RoundTableAlgorithm.Item<>("c", 1));
        // With false every item comes back in list order. With true the weight-0 item "a" is
        // dropped and the other two come back in either order, hence containsAll.
        assertEquals(Arrays.asList("a", "b", "c"), algorithm.generateOrderItems(items, false));
        List<String> weighted = algorithm.generateOrderItems(items, true);
        assertEquals(2, weighted.size());
        assertTrue(weighted.containsAll(Arrays.asList("b", "c")));

        AdmobUnitIdProvider provider = new AdmobUnitIdProvider();
        // The later id "r2" is the rewarded id returned, and with no advanced id added that getter
        // gives an empty string.
        provider.addTestDevice("d1").addRewardedVideoId("s", "r1").addRewardedVideoId("s", "r2");
        assertEquals("", provider.getAdvancedId());
        assertEquals("r2", provider.getRewardedVideoId());
        // Writing the provider into two holders still leaves exactly one "d1" in the test devices.
        provider.writeControllerHolder(act, new ControllerHolder());
        provider.writeControllerHolder(act, new ControllerHolder());
        assertEquals(Arrays.asList("d1"), AdmobRequestBuilder.getAdmobRequest().getTestDevices());

        // Clears earlier entries so the count covers only the calls below.
        ShadowLog.clear();
        // At LEVEL_ERROR the debug line is dropped and the error kept; at LEVEL_NONE even errors
        // are dropped, so tag T ends with a single ERROR entry.
        Logger.setLogLevel(Logger.LEVEL_ERROR);
        Logger.d("T", "d");
        Logger.e("T", "e");
        Logger.setLogLevel(Logger.LEVEL_NONE);
        Logger.e("T", "none");
        assertEquals(1, ShadowLog.getLogsForTag("T").size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("T").get(0).type);
    }
}
