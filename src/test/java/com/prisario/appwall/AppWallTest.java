/*
 * Tests AppWallManager against a local HTTP server started for each test. The list URLs come from
 * one manifest meta-data string: two base URLs, each with its XML name, then two fields that end
 * up as the referrer's source and medium. Each test resets the manager singleton by reflection and
 * calls init(), which also counts data-change and load-finished callbacks. Loads run off the main
 * thread and report through the main looper, so tests wait on those counters with await or settle.
 * Shared preferences and downloaded icons persist between init calls in one test, and the restart
 * scenarios rely on that.
 */
package com.prisario.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.prisario.adv.R;
import com.prisario.appwall.model.DataSource;
import com.prisario.appwall.server.AppWallServer;
import com.prisario.appwall.util.GiftUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

    /**
     * Packages served in the gift XML. The list holds red at index 0, green at index 1, and blue
     * after them.
     */
    private static final String RED = "com.example.appwall.red";
    private static final String GREEN = "com.example.appwall.green";

    private Application app;
    /**
     * Picked by the server when started with 0. It is kept so serverDownNoNetworkAndSubInterval
     * can restart on the same port and the stored URLs still match.
     */
    private int port;
    private String base;
    /**
     * Incremented by the listeners that init registers, and reset to zero by each init.
     */
    private int changes;
    private int finished;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server choose a free port, which start returns.
        port = AppWallServer.start(0);
        base = "http://127.0.0.1:" + port + "/";
        setServer(base, base + "mirror/");
        // the manager is process-wide: each test starts from a new one
        Field field = AppWallManager.class.getDeclaredField("sInstance");
        // sInstance is private, so access is forced before setting it to null; getInstance then
        // creates a new manager.
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void tearDown() {
        AppWallServer.stop();
    }

    private void setServer(String first, String second) {
        // The manager reads this meta-data when it initialises. The value is the first base, its
        // XML, the mirror base, its XML, then the referrer source and medium, as seen in the
        // market URL checked later.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString(GiftUtils.META_APPWALL_URL, first + ",gift.xml," + second + ",gift.xml,appwall,hexa");
    }

    private AppWallManager init(AppWallParams params) {
        // Counters restart here because init is also called again on the same singleton to play a
        // later app start.
        changes = 0;
        finished = 0;
        AppWallManager manager = AppWallManager.getInstance();
        manager.init(app, params);
        manager.addOnDataChangeListener(new DataSource.OnDataChangeListener() {

            @Override
            public void onDataChanged() {
                changes++;
            }
        });
        manager.addOnLoadListener(new DataSource.OnLoadListener() {

            @Override
            public void onLoadBegined() {
            }

            @Override
            public void onLoadFinished() {
                finished++;
            }
        });
        return manager;
    }

    private void await(int loads) throws InterruptedException {
        // Polls up to 500 times at 10 ms, idling the main looper so posted callbacks run. It then
        // waits 100 ms more and requires exactly loads, so an extra unexpected load also fails.
        for (int i = 0; i < 500 && finished < loads; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loads, finished);
    }

    /** Waits for the stored list to be shown, then for anything the start set going. */
    private void settle() throws InterruptedException {
        // Stops on the first data change rather than a load count: a start that uses the stored
        // list fires a change without any load finishing.
        for (int i = 0; i < 500 && changes == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs() {
        // The preference file the data source writes to; the mirror test reads its last-succeeded
        // URL from here.
        return app.getSharedPreferences("music_preference", Context.MODE_PRIVATE);
    }

    private void install(String packageName, boolean broadcast) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Installs into the shadow package manager. With broadcast false, the app learns of the
        // package only when it queries the package manager.
        shadowOf(app.getPackageManager()).installPackage(info);
        if (broadcast)
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsGiftsFromServerThenFromStore() throws Exception {
        // With no params the manager fetches once. The list keeps the XML order, and each icon
        // path is joined to the base that served the XML.
        AppWallManager manager = init(null);
        await(1);
        List<GiftEntity> gifts = manager.getDataSource().getLocalGifts();
        assertEquals(3, gifts.size());
        GiftEntity green = gifts.get(1);
        assertEquals("Green Tiles", green.getTitle());
        assertEquals(GREEN, green.getPackageName());
        assertEquals(1, green.getIndex());
        assertEquals(base + "icons/green.png", green.getIconPath());
        assertEquals("market://details?id=" + GREEN + "&referrer=utm_source%3Dappwall%26utm_medium%3Dhexa",
                green.getMarketUrl());
        File icon = new File(GiftUtils.getImagePath(green.getIconPath()));
        // Icons download in the background, so the file is polled for up to five seconds (500 × 10
        // ms) before its size is checked.
        for (int i = 0; i < 500 && !icon.exists(); i++)
            Thread.sleep(10);
        assertTrue(icon.length() > 0);

        // next start within the interval, server gone: the stored list shows, no fetch
        AppWallServer.stop();
        init(null);
        settle();
        // Exactly one change from the stored list and no finished load show that the network was
        // not used.
        assertEquals(1, changes);
        assertEquals(0, finished);
        assertEquals(3, manager.getUninstalledList().size());
        assertFalse(manager.isLoadingFromNet());
    }

    @Test
    public void listQueriesAndFirstGift() throws Exception {
        // GREEN is installed before init with no broadcast, so the first load already marks it
        // installed.
        install(GREEN, false);
        // With setShowCount(2), red stays first across one update and gives way after the second.
        AppWallManager manager = init(new AppWallParams().setShowCount(2));
        await(1);
        // Two of the three gifts are uninstalled, and both count as new.
        assertEquals(2, manager.getUninstalledList().size());
        assertEquals(2, manager.getNewCount());
        assertEquals(RED, manager.getFirstEntityForShowOnList().getPackageName());
        manager.updateFirstEntityForShowOnList();
        assertEquals(RED, manager.getFirstEntityForShowOnList().getPackageName());
        manager.updateFirstEntityForShowOnList();
        // red had its two turns, green is installed
        assertEquals("com.example.appwall.blue", manager.getFirstEntityForShowOnList().getPackageName());
        // Blue then uses its two turns; with no uninstalled gift left, there is no first entity.
        manager.updateFirstEntityForShowOnList();
        manager.updateFirstEntityForShowOnList();
        assertNull(manager.getFirstEntityForShowOnList());
    }

    @Test
    public void clickOpensStoreOrToastsFailure() throws Exception {
        AppWallManager manager = init(null);
        await(1);
        GiftEntity red = manager.getDataSource().getLocalGifts().get(0);
        // Clicking marks red clicked in the entity and in the click model, and the new count drops
        // from 3 to 2.
        manager.doClickOperation(red);
        assertTrue(red.isHasClicked());
        assertTrue(manager.getDataSource().getClickModel().isClicked(RED));
        assertEquals(2, manager.getNewCount());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(red.getMarketUrl(), store.getDataString());

        // checkActivities(true) makes starting an activity with no resolving target fail, so this
        // click takes the failure path and shows the toast.
        shadowOf(app).checkActivities(true);
        manager.doClickOperation(manager.getDataSource().getLocalGifts().get(1));
        assertEquals(app.getString(R.string.gift_open_failed), ShadowToast.getTextOfLatestToast());
        // the click is kept across starts
        init(null);
        settle();
        assertTrue(manager.getDataSource().getLocalGifts().get(0).isHasClicked());
        assertEquals(1, manager.getNewCount());
    }

    @Test
    public void giftActivityAndDialog() throws Exception {
        AppWallManager manager = init(null);
        await(1);
        // With default params skipGiftActivity starts GiftActivity.
        manager.skipGiftActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the captured intent, the screen shows the loaded list at once, with neither
        // the loading nor the empty state.
        GiftActivity activity = Robolectric.buildActivity(GiftActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gift_grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.gift_loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gift_empty_view).getVisibility());
        // Position 1 is green. The click opens the market URI, which carries the package as its id
        // parameter, and marks green clicked.
        grid.performItemClick(null, 1, 1);
        assertEquals(GREEN, shadowOf(app).getNextStartedActivity().getData().getQueryParameter("id"));
        assertTrue(manager.getDataSource().getLocalGifts().get(1).isHasClicked());

        // Switching the target to dialog makes skipGiftActivity show a single-gift dialog, here
        // for red.
        manager.getParams().setTarget(AppWallParams.TARGET_DIALOG);
        manager.skipGiftActivity(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Red Blocks", ((TextView) dialog.findViewById(R.id.appwall_name)).getText().toString());
        // button1 dismisses the dialog, marks red clicked and opens its store page from the
        // activity.
        dialog.findViewById(R.id.appwall_dialog_button1).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(manager.getDataSource().getLocalGifts().get(0).isHasClicked());
        assertEquals(RED, shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("id"));
    }

    @Test
    public void mirrorFallBackSwapAndUnchangedXml() throws Exception {
        // The primary base points at a path the server does not serve, so the load falls back to
        // the mirror, and icon paths follow the base that answered.
        setServer(base + "gone/", base + "mirror/");
        AppWallManager manager = init(null);
        await(1);
        assertEquals(base + "mirror/icons/red.png", manager.getDataSource().getLocalGifts().get(0).getIconPath());

        // both answer now; the mirror that answered last time is asked first, the same XML is not parsed again
        setServer(base, base + "mirror/");
        // The short sleep makes sure time has passed since the last load, so an update interval of
        // 0 lets this start fetch.
        Thread.sleep(5);
        manager = init(new AppWallParams().setUpdateInterval(0));
        await(1);
        // The mirror's XML URL is recorded as the last one that succeeded.
        assertEquals(base + "mirror/gift.xml", prefs().getString("preference_last_succeed_url", null));
        // A load finished, yet only one data change is seen.
        assertEquals(1, changes);
        assertEquals(3, manager.getDataSource().getLocalGifts().size());
    }

    @Test
    public void serverDownNoNetworkAndSubInterval() throws Exception {
        AppWallServer.stop();
        // With the server stopped the first load finishes with nothing. A sub-interval of 0 lets
        // later reloads run without waiting.
        AppWallManager manager = init(new AppWallParams().setSubUpdateInterval(0));
        await(1);
        assertTrue(manager.getDataSource().isEmpty());
        assertFalse(manager.isLoadingFromNet());

        // the screen loads again (empty list), shows the loading state, then the empty state
        GiftActivity activity = Robolectric.buildActivity(GiftActivity.class).create().get();
        // the load may end before the screen hears it began: look after each main-looper task
        boolean sawLoading = false;
        // Runs one task at a time so the loading view is checked between tasks. When the looper is
        // idle, it sleeps to give the background load time to post.
        for (int i = 0; i < 500 && finished < 2; i++) {
            sawLoading |= activity.findViewById(R.id.gift_loading).getVisibility() == View.VISIBLE;
            if (shadowOf(Looper.getMainLooper()).isIdle())
                Thread.sleep(10);
            else
                shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(sawLoading);
        // The screen's own reload is the second finished load, after which the empty view shows.
        await(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gift_empty_view).getVisibility());

        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The active network is saved so it can be restored after simulating no connection.
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        // With no network the reload still reports a finished load, and the list stays empty.
        manager.reloadGiftsIfTimeAllowed();
        await(3);
        assertTrue(manager.getDataSource().isEmpty());

        // back online with a list: a reload waits for the sub-interval
        connectivity.setActiveNetworkInfo(network);
        // Restarting on the same port keeps the meta-data URLs valid.
        AppWallServer.start(port);
        manager.reloadGiftsIfTimeAllowed();
        await(4);
        assertEquals(3, manager.getDataSource().getLocalGifts().size());
        // A 60000 ms sub-interval since the last load blocks the reload, so nothing starts.
        manager.getParams().setSubUpdateInterval(60000);
        manager.reloadGiftsIfTimeAllowed();
        assertFalse(manager.isLoadingFromNet());
        // Back at 0 and after a short sleep, the reload starts at once and is seen before it
        // finishes.
        manager.getParams().setSubUpdateInterval(0);
        Thread.sleep(5);
        manager.reloadGiftsIfTimeAllowed();
        assertTrue(manager.isLoadingFromNet());
        await(5);
    }

    @Test
    public void installStateFollowsPackages() throws Exception {
        AppWallManager manager = init(null);
        await(1);
        // The added-package broadcast marks red installed and removes it from the uninstalled
        // list.
        install(RED, true);
        assertTrue(manager.getDataSource().getLocalGifts().get(0).isHasInstalled());
        assertEquals(2, manager.getUninstalledList().size());

        // Removing the package with a broadcast puts red back, so three gifts are uninstalled
        // again.
        shadowOf(app.getPackageManager()).removePackage(RED);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + RED)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, manager.getUninstalledList().size());

        // installed while no broadcast came: the screen's resume finds it
        install(GREEN, false);
        GiftActivity activity = Robolectric.buildActivity(GiftActivity.class).setup().get();
        // The grid shows only uninstalled gifts, two of the three.
        assertEquals(2, ((GridView) activity.findViewById(R.id.gift_grid_view)).getAdapter().getCount());
        // An install found on resume is not counted as a click.
        assertTrue(manager.getDataSource().getLocalGifts().get(1).isHasInstalled());
        assertFalse(manager.getDataSource().getLocalGifts().get(1).isHasClicked());
    }
}
