/*
 * Keeps the app-wall gift list in memory and in step with a cached XML copy in shared preferences
 * and with remote config. loadLocalData sets up the click and mobclick models and the install
 * observer. It then parses the cached XML on a background thread, hands the list to the main
 * thread, and runs the network task inline once the stored interval has passed. The network task
 * fetches a version record and skips the gift download when the version string is unchanged;
 * otherwise it downloads XML from a primary or secondary address, caches it and republishes the
 * list. A synchronized flag is checked before a network task starts, and list updates and
 * install-state changes end in notifyDataChanged.
 */
package com.prisario.appwall.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.prisario.appwall.AppWallUrl;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.entity.GiftVersion;
import com.prisario.appwall.image.AppWallBitmapLoader;
import com.prisario.appwall.model.switcher.SwitchModel;
import com.prisario.appwall.util.GiftUtils;
import com.prisario.appwall.util.Utils;
import com.prisario.appwall.util.XmlParser;

import java.util.ArrayList;
import java.util.List;

public class DataSource implements BroadcastModel.AppInstallObserver {

    /**
     * KEY_LAST_TIME holds the time in ms of the last successful XML download; it is written only
     * after XML arrives, so failed runs and unchanged-version runs leave it as it was.
     */
    public static final String KEY_INSTALL_PACKAGES = "preference_update_packagenames";
    public static final String KEY_CLICK_PACKAGES = "preference_clicked_packagenames";
    public static final String KEY_LAST_TIME = "preference_last_appwall_update";
    /**
     * Raw XML of the last download, reparsed by each loadLocalData and compared with new downloads
     * so identical data is not parsed again.
     */
    private static final String KEY_LAST_XML = "preference_appwall_data";
    /**
     * Base URL of the host the cached XML came from, so icons resolve against the matching host;
     * loadGiftsFromXml falls back to the first base URL when it is absent.
     */
    private static final String KEY_IMAGE_BASE_URL = "preference_image_base_url";
    /**
     * Records which XML address last worked, so loadGiftXmlFromNet can try that one first.
     */
    private static final String KEY_LAST_SUCCEED_URL = "preference_last_succeed_url";

    /**
     * Server-sent intervals, stored only when positive; once stored they override mUpdateInterval
     * and the value passed to reloadGiftsIfTimeAllowed.
     */
    private static final String KEY_UPDATE_INTERVAL = "preference_update_interval";
    private static final String KEY_UPDATE_SUBINTERVAL = "preference_update_subinterval";
    /**
     * Saved only after the XML download succeeds, so a failed download is retried on the next run
     * even though the version has not changed.
     */
    private static final String KEY_GIFT_VERSION = "preference_gift_version";

    private static final String VERSION_URL = "https://config.example/giftconfig.xml";
    private static final String VERSION_EXTRA_URL = "http://config-mirror.example/giftconfig.xml";

    private Context mContext;
    private SharedPreferences mSharedPreferences;
    /**
     * Bound to the main looper; list updates, listener callbacks and toasts are posted through it
     * so they run on the main thread.
     */
    private Handler mHandler;

    /**
     * Default interval for the local task when no server interval is stored; it is zero until
     * setUpdateInterval, and the background thread reads it, so set it before loadLocalData.
     */
    private long mUpdateInterval;

    /**
     * Replaced wholesale by updateQueue; getLocalGifts hands out this same list, not a copy.
     */
    private final List<GiftEntity> mLocalGifts = new ArrayList<GiftEntity>();
    private AppWallUrl mAppWallUrl;
    /**
     * Read and written only through the synchronized accessors below.
     */
    private boolean isNetTaskRunning = false;

    private final ClickModel mClickModel;
    private final MobclickModel mMobclickModel;
    private final BroadcastModel mBroadcastModel;
    private final SwitchModel mSwitchModel;

    private final Runnable mLocalDataTask = new Runnable() {

        @Override
        public void run() {
            // 读取本地数据
            String lastXml = mSharedPreferences.getString(KEY_LAST_XML, null);
            // Null when nothing is cached or mAppWallUrl is null; updateQueue then clears the list
            // and still notifies.
            final List<GiftEntity> list = loadGiftsFromXml(lastXml);
            // Parsing stays on the background thread, while the swap into mLocalGifts and the
            // listener calls happen on the main thread.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // 更新界面列表
                    updateQueue(list);
                }
            });

            // 如果超过预定的时间间隔，则执行网络请求
            long current = System.currentTimeMillis();
            long last = mSharedPreferences.getLong(KEY_LAST_TIME, 0);
            long interval = current - last;
            long time = mSharedPreferences.getLong(KEY_UPDATE_INTERVAL, mUpdateInterval);
            if (GiftUtils.isLogEnabled)
                toast("获取数据需要的间隔时间:" + time);
            // The server interval stored by an earlier fetch takes precedence over
            // mUpdateInterval. If nothing was ever fetched, last is 0, so the difference is huge
            // and a fetch runs. For example, with an interval of 3600000 and a last fetch 4000000
            // ms ago, the fetch runs, unless loadNetData already runs one.
            if (interval > time && !isNetTaskRunning()) {
                // 开始执行任务
                updateNetTaskState(true);
                // The network task runs synchronously on this same background thread rather than
                // on a new one.
                notifyLoadBegined();
                mNetDataTask.run();
            }
        }
    };
    /**
     * Every exit path clears the running flag and reports load finished; on new data,
     * notifyLoadFinished runs inside the posted runnable after updateQueue.
     */
    private final Runnable mNetDataTask = new Runnable() {

        @Override
        public void run() {
            // 检查网络
            if (!Utils.isConnected(mContext)) {
                if (GiftUtils.isLogEnabled)
                    toast("没有网络!");
                updateNetTaskState(false);
                notifyLoadFinished();
                return;
            }

            // 比较版本信息
            GiftVersion version = loadVersionFromNet();
            // Intervals are stored even when the version is unchanged, so the server can change
            // polling rates without bumping the version.
            if (version != null && !TextUtils.isEmpty(version.getVersion())) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                if (version.getInterval() > 0) {
                    editor.putLong(KEY_UPDATE_INTERVAL, version.getInterval());
                }
                if (version.getSubInterval() > 0) {
                    editor.putLong(KEY_UPDATE_SUBINTERVAL, version.getSubInterval());
                }
                editor.apply();

                String lastVersion = mSharedPreferences.getString(KEY_GIFT_VERSION, null);
                // This return comes before KEY_LAST_TIME is written, so the next local task
                // queries the version again instead of waiting out the interval.
                if (version.getVersion().equals(lastVersion)) {
                    if (GiftUtils.isLogEnabled)
                        toast("版本没有变化!");
                    updateNetTaskState(false);
                    notifyLoadFinished();
                    return;
                } else {
                    if (GiftUtils.isLogEnabled)
                        toast("版本已经变化，重新获取数据!");
                }
            } else {
                // A failed version request does not stop the task; the gift XML is still
                // downloaded.
                if (GiftUtils.isLogEnabled)
                    toast("请求版本失败!");
            }
            // 从网络拉取数据
            HttpResult result = loadGiftXmlFromNet();
            if (result == null) {
                if (GiftUtils.isLogEnabled)
                    toast("请求地址为空!");
                updateNetTaskState(false);
                notifyLoadFinished();
                return;
            } else if (result.xml == null) {
                if (GiftUtils.isLogEnabled)
                    toast("网络请求失败!");
                updateNetTaskState(false);
                notifyLoadFinished();
                return;
            }
            // 记录当前时间
            mSharedPreferences.edit().putLong(KEY_LAST_TIME, System.currentTimeMillis()).apply();
            if (version != null && !TextUtils.isEmpty(version.getVersion())) {
                mSharedPreferences.edit().putString(KEY_GIFT_VERSION, version.getVersion()).apply();
            }
            // 和上一次的数据对比，若相同则不再解析
            String lastXml = mSharedPreferences.getString(KEY_LAST_XML, null);
            // Identical data leaves mLocalGifts untouched, and no data-change notification is
            // sent.
            if (lastXml != null && lastXml.equals(result.xml)) {
                if (GiftUtils.isLogEnabled)
                    toast("请求到的数据相同!");
                notifyLoadFinished();
            } else {
                // 记录数据
                mSharedPreferences.edit().putString(KEY_LAST_XML, result.xml).putString(KEY_IMAGE_BASE_URL, result.httpUrl)
                        .apply();
                final List<GiftEntity> list = loadGiftsFromXml(result.xml);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        updateQueue(list);
                        notifyLoadFinished();
                    }
                });
            }
            // The flag is cleared here, possibly before the posted runnable above has run.
            updateNetTaskState(false);
        }

    };

    private final List<OnDataChangeListener> mOnDataChangeListeners = new ArrayList<OnDataChangeListener>();
    private final List<OnLoadListener> mOnLoadListeners = new ArrayList<OnLoadListener>();

    /**
     * mAppWallUrl may be null; then nothing is parsed or downloaded and the list stays empty.
     */
    public DataSource(Context context) {
        this.mContext = context;
        mSharedPreferences = context.getSharedPreferences("music_preference", Context.MODE_PRIVATE);
        mHandler = new Handler(Looper.getMainLooper());

        mAppWallUrl = GiftUtils.parseAppWallUrl(context);
        mClickModel = new ClickModel();
        mMobclickModel = new MobclickModel();
        mBroadcastModel = new BroadcastModel(mContext);
        mSwitchModel = new SwitchModel();
    }

    /**
     * The click model must be initialised before the local task runs, because loadGiftsFromXml
     * reads it for every gift.
     */
    public void loadLocalData() {
        mClickModel.init(mSharedPreferences);
        mMobclickModel.init(mSharedPreferences);
        mBroadcastModel.startObserver(this);
        new Thread(mLocalDataTask).start();
    }

    /**
     * Refuses to start while the flag is set; this toast shows whether or not logging is enabled.
     */
    public void loadNetData() {
        if (isNetTaskRunning()) {
            toast("任务重复,已被阻止!");
        } else {
            updateNetTaskState(true);
            notifyLoadBegined();
            new Thread(mNetDataTask).start();
        }
    }

    /**
     * time is used only when no server sub-interval is stored. For example, with time 600000 and
     * the last download 700000 ms ago, a fetch starts; an empty list always forces one.
     */
    public void reloadGiftsIfTimeAllowed(long time) {
        long subInterval = mSharedPreferences.getLong(KEY_UPDATE_SUBINTERVAL, time);
        long current = System.currentTimeMillis();
        long last = mSharedPreferences.getLong(KEY_LAST_TIME, 0);
        if (GiftUtils.isLogEnabled)
            toast("列表界面获取数据需要的间隔时间:" + subInterval);
        if (mLocalGifts.isEmpty() || current - last > subInterval) {
            loadNetData();
        }
    }

    /**
     * Runs on the main thread through posted runnables; a null or empty list clears the gifts, and
     * icons not yet on disk are preloaded.
     */
    private void updateQueue(List<GiftEntity> list) {
        if (GiftUtils.isLogEnabled)
            toast("解析数据" + (list == null || list.isEmpty() ? "失败!" : "成功!"));

        mLocalGifts.clear();
        if (list != null)
            mLocalGifts.addAll(list);
        for (GiftEntity gift : mLocalGifts) {
            if (!gift.isIconLoaded())
                AppWallBitmapLoader.preLoadBitmap(gift.getIconPath());
        }
        if (GiftUtils.isLogEnabled)
            toast("总共:" + mLocalGifts.size() + "个");
        notifyDataChanged();
    }

    public ClickModel getClickModel() {
        return mClickModel;
    }

    public MobclickModel getMobclickModel() {
        return mMobclickModel;
    }

    private synchronized void updateNetTaskState(boolean isRunning) {
        isNetTaskRunning = isRunning;
    }

    public synchronized boolean isNetTaskRunning() {
        return isNetTaskRunning;
    }

    public boolean isEmpty() {
        return mLocalGifts.isEmpty();
    }

    /**
     * Callers get the live list, which updateQueue clears and refills.
     */
    public List<GiftEntity> getLocalGifts() {
        return mLocalGifts;
    }

    /**
     * The filter returns true to drop a gift; for example, 3 gifts with 1 dropped gives a new list
     * of 2.
     */
    public List<GiftEntity> getFilterGifts(GiftFilter filter) {
        List<GiftEntity> filterList = new ArrayList<GiftEntity>();
        for (GiftEntity gift : mLocalGifts) {
            if (filter.isFilted(gift))
                continue;
            filterList.add(gift);
        }
        return filterList;
    }

    public void setUpdateInterval(long updateInterval) {
        this.mUpdateInterval = updateInterval;
    }

    /**
     * Installed gifts are dropped before the list reaches the switch model; listeners get no
     * arguments and must read state back from this object.
     */
    public void notifyDataChanged() {
        GiftFilter filter = new GiftFilter() {

            @Override
            public boolean isFilted(GiftEntity gift) {
                return gift.isHasInstalled();
            }
        };

        mSwitchModel.onDataChanged(getFilterGifts(filter));
        for (OnDataChangeListener listener : mOnDataChangeListeners) {
            if (listener != null)
                listener.onDataChanged();
        }
    }

    /**
     * Posted so listeners run on the main thread even when called from the background task.
     */
    private void notifyLoadBegined() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                for (OnLoadListener listener : mOnLoadListeners) {
                    if (listener != null)
                        listener.onLoadBegined();
                }
            }
        });
    }

    private void notifyLoadFinished() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                for (OnLoadListener listener : mOnLoadListeners) {
                    if (listener != null)
                        listener.onLoadFinished();
                }
            }
        });
    }

    /**
     * Duplicates are ignored, but null can be added, hence the null checks in the notify loops.
     */
    public void addOnDataChangeListener(OnDataChangeListener l) {
        if (!mOnDataChangeListeners.contains(l))
            mOnDataChangeListeners.add(l);
    }

    public void removeOnDataChangeListener(OnDataChangeListener l) {
        mOnDataChangeListeners.remove(l);
    }

    public void addOnLoadListener(OnLoadListener l) {
        if (!mOnLoadListeners.contains(l))
            mOnLoadListeners.add(l);
    }

    public void removeOnLoadListener(OnLoadListener l) {
        mOnLoadListeners.remove(l);
    }

    /**
     * The image base URL prefers the stored one. Each gift is marked with install, click and
     * icon-on-disk state, and its index is its position in parse order. Gifts both clicked and
     * installed are passed to the mobclick model.
     */
    private List<GiftEntity> loadGiftsFromXml(String xml) {
        List<GiftEntity> list = null;
        if (!TextUtils.isEmpty(xml) && mAppWallUrl != null) {
            String baseUrl = mSharedPreferences.getString(KEY_IMAGE_BASE_URL, mAppWallUrl.getFirstBaseUrl());
            String append = mAppWallUrl.getMarketAppend();
            list = XmlParser.loadFromXml(xml, baseUrl, append);
            int index = 0;
            for (GiftEntity gift : list) {
                gift.setHasInstalled(Utils.isPackageInstalled(mContext, gift.getPackageName()));
                gift.setHasClicked(mClickModel.isClicked(gift.getPackageName()));
                gift.setIconLoaded(Utils.exists(GiftUtils.getImagePath(gift.getIconPath())));

                if (gift.isHasClicked() && gift.isHasInstalled()) {
                    mMobclickModel.insertSubmitted(mContext, gift);
                }
                gift.setIndex(index++);
            }
        }
        return list;
    }

    /**
     * If the second address succeeded last time, swapUrl moves it to first place in mAppWallUrl,
     * so it is tried first from then on. httpUrl always follows the address being tried. The
     * result is never null.
     */
    private HttpResult loadGiftXmlFromNet() {
        HttpResult result = new HttpResult();
        if (mAppWallUrl != null) {
            String lastUrl = mSharedPreferences.getString(KEY_LAST_SUCCEED_URL, null);
            if (lastUrl != null && lastUrl.equals(mAppWallUrl.getSecondXmlUrl())) {
                // 上次成功的是第二个地址，则交换地址
                mAppWallUrl.swapUrl();
            }
            if (GiftUtils.isLogEnabled)
                toast("优先请求:" + mAppWallUrl.getFirstXmlUrl());
            result.httpUrl = mAppWallUrl.getFirstBaseUrl();
            result.xml = GiftUtils.loadGiftXmlFromNet(mAppWallUrl.getFirstXmlUrl());
            if (!TextUtils.isEmpty(result.xml)) {
                mSharedPreferences.edit().putString(KEY_LAST_SUCCEED_URL, mAppWallUrl.getFirstXmlUrl()).apply();
            } else {
                result.httpUrl = mAppWallUrl.getSecondBaseUrl();
                result.xml = GiftUtils.loadGiftXmlFromNet(mAppWallUrl.getSecondXmlUrl());
                if (!TextUtils.isEmpty(result.xml)) {
                    mSharedPreferences.edit().putString(KEY_LAST_SUCCEED_URL, mAppWallUrl.getSecondXmlUrl()).apply();
                }
            }
        }
        return result;
    }

    private GiftVersion loadVersionFromNet() {
        // 优先请求主地址
        GiftVersion version = GiftUtils.loadVersionFromNet(VERSION_URL);
        if (version == null) {
            // 如果主地址失败，则请求备用地址
            version = GiftUtils.loadVersionFromNet(VERSION_EXTRA_URL);
        }
        return version;
    }

    /**
     * Pairs the downloaded XML with the base URL of the host it came from.
     */
    private final class HttpResult {
        String httpUrl;
        String xml;
    }

    /**
     * Returns 5 when the list is empty; otherwise counts the gifts GiftUtils.isGiftNew accepts.
     */
    public int getNewGiftCount() {
        if (mLocalGifts.isEmpty())
            return 5;
        int count = 0;
        for (GiftEntity gift : mLocalGifts) {
            if (GiftUtils.isGiftNew(gift))
                count++;
        }
        return count;
    }

    public interface OnDataChangeListener {
        void onDataChanged();
    }

    public interface OnLoadListener {
        void onLoadBegined();

        void onLoadFinished();
    }

    public interface GiftFilter {
        boolean isFilted(GiftEntity gift);
    }

    /**
     * Posts to the main thread so the background tasks can call it.
     */
    private void toast(final String msg) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns the first gift with that package name, or null for a null name or no match.
     */
    public GiftEntity findGiftByPackageName(String packageName) {
        if (packageName != null) {
            for (GiftEntity gift : mLocalGifts) {
                if (packageName.equals(gift.getPackageName()))
                    return gift;
            }
        }
        return null;
    }

    /**
     * Skipped while a network task is flagged; it compares each gift against the installed
     * packages and notifies only if at least one state changed.
     */
    @Override
    public void checkInstallState() {
        if (!isNetTaskRunning()) {
            boolean needSwitch = false;
            for (GiftEntity gift : mLocalGifts) {
                boolean installed = Utils.isPackageInstalled(mContext, gift.getPackageName());
                if (gift.isHasInstalled() != installed) {
                    gift.setHasInstalled(installed);
                    needSwitch = true;
                }
            }
            if (needSwitch)
                notifyDataChanged();
        }
    }

    /**
     * Only gifts in the list are affected; a matching gift triggers notification even if its state
     * did not change.
     */
    @Override
    public void appStateChanged(String packageName, boolean isInstalled) {
        GiftEntity gift = findGiftByPackageName(packageName);
        if (gift != null) {
            gift.setHasInstalled(isInstalled);
            notifyDataChanged();
        }
    }

    public SwitchModel getSwitchModel() {
        return mSwitchModel;
    }
}
