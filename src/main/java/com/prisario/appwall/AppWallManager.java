/*
 * Holds one process-wide gift wall: getInstance lazily builds the singleton, and init must run
 * before any other method, because it creates the DataSource that nearly every method forwards to.
 * Clicks, filters, listener registration and reload requests all pass through that DataSource,
 * while AppWallParams supplies the intervals, the show count and where skipGiftActivity goes. A
 * FirstShowModel is built on first use and shared by the two first-entity methods.
 */
package com.prisario.appwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.prisario.adv.R;
import com.prisario.appwall.dialog.AppWallDialog;
import com.prisario.appwall.model.DataSource;
import com.prisario.appwall.model.FirstShowModel;
import com.prisario.appwall.model.MobclickModel;
import com.prisario.appwall.model.switcher.SwitchModel;
import com.prisario.appwall.util.GiftUtils;

import java.util.List;

public class AppWallManager {

    /**
     * Volatile so that the double-checked locking in getInstance lets other threads see a fully
     * built instance.
     */
    private static volatile AppWallManager sInstance;

    private AppWallParams mParams;
    private Context mContext;
    private DataSource mDataSource;
    private FirstShowModel mFirstShowModel;

    private AppWallManager() {
    }

    /**
     * A null params falls back to defaults, and the application context is kept so the singleton
     * does not hold on to a passed Activity.
     */
    public void init(Context context, AppWallParams params) {
        if (params == null) {
            mParams = new AppWallParams();
        } else {
            mParams = params;
        }
        mContext = context.getApplicationContext();
        initInternal();
    }

    public int getNewCount() {
        return mDataSource.getNewGiftCount();
    }

    /**
     * Listeners are notified only after the clicked flag and package record are set, and even when
     * the store could not be opened.
     */
    public void doClickOperation(GiftEntity entity) {
        entity.setHasClicked(true);
        MobclickModel.submitClickApp(mContext, entity.getTitle(), entity.getIndex());
        mDataSource.getClickModel().insertPackageName(entity.getPackageName());
        String marketUrl = entity.getMarketUrl();
        boolean success = GiftUtils.openAppStore(mContext, marketUrl);
        if (!success) {
            Toast.makeText(mContext, R.string.gift_open_failed, Toast.LENGTH_SHORT).show();
        }
        mDataSource.notifyDataChanged();
    }

    public List<GiftEntity> getUninstalledList() {
        // The filter flags each gift that is already installed.
        DataSource.GiftFilter filter = new DataSource.GiftFilter() {

            @Override
            public boolean isFilted(GiftEntity item) {
                return item.isHasInstalled();
            }
        };
        return mDataSource.getFilterGifts(filter);
    }

    /**
     * call after init method
     * 在appwallmanager初始化之前注册监听器会导致异常
     */
    public void addOnDataChangeListener(DataSource.OnDataChangeListener listener) {
        mDataSource.addOnDataChangeListener(listener);
    }

    public void removeOnDataChangeListener(DataSource.OnDataChangeListener listener) {
        mDataSource.removeOnDataChangeListener(listener);
    }

    public void addOnLoadListener(DataSource.OnLoadListener listener) {
        mDataSource.addOnLoadListener(listener);
    }

    public void removeOnLoadListener(DataSource.OnLoadListener listener) {
        mDataSource.removeOnLoadListener(listener);
    }

    public void reloadGiftsIfTimeAllowed() {
        // Uses the shorter sub-interval (ten hours by default), not the interval handed to
        // DataSource in initInternal.
        mDataSource.reloadGiftsIfTimeAllowed(mParams.getSubUpdateInterval());
    }

    public boolean isLoadingFromNet() {
        return mDataSource.isNetTaskRunning();
    }

    public AppWallParams getParams() {
        return mParams;
    }

    public SwitchModel getSwitchModel() {
        return mDataSource.getSwitchModel();
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public GiftEntity getFirstEntityForShowOnList() {
        // Built on first use with the configured show count; a later setShowCount on the params
        // does not change this model.
        if (mFirstShowModel == null) {
            mFirstShowModel = new FirstShowModel(mContext, mParams.getShowCount());
        }
        return mFirstShowModel.getFirstGift(mDataSource.getLocalGifts());
    }

    public void updateFirstEntityForShowOnList() {
        if (mFirstShowModel == null) {
            mFirstShowModel = new FirstShowModel(mContext, mParams.getShowCount());
        }
        mFirstShowModel.incrementFirstGiftShowCount(mDataSource.getLocalGifts());
    }

    public void skipGiftActivity(Context context) {
        // Only the dialog target with a non-empty list looks at the first gift; every other case
        // falls through to GiftActivity.
        if (mParams.getTarget() == AppWallParams.TARGET_DIALOG && !mDataSource.isEmpty()) {
            GiftEntity giftEntity = mDataSource.getLocalGifts().get(0);
            //第一个应用未安装时弹出对话框，否则打开GiftActivity
            if (!giftEntity.isHasInstalled()) {
                AppWallDialog.showDialog(context, giftEntity);
                return;
            }
        }
        Intent intent = new Intent(context, GiftActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The log flag and cache directory are set before DataSource is built, and the update interval
     * is set before local data is loaded.
     */
    private void initInternal() {
        GiftUtils.isLogEnabled = mParams.isLogEnabled();
        GiftUtils.initCacheDir(mContext);
        mDataSource = new DataSource(mContext);
        mDataSource.setUpdateInterval(mParams.getUpdateInterval());
        mDataSource.loadLocalData();
    }

    public static AppWallManager getInstance() {
        // The lock is taken only while the instance is still null; the inner check stops two
        // threads from each creating one.
        if (sInstance == null) {
            synchronized (AppWallManager.class) {
                if (sInstance == null) {
                    sInstance = new AppWallManager();
                }
            }
        }
        return sInstance;
    }
}
