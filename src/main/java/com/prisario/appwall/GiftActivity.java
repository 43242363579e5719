/*
 * Shows the app wall grid of gifts that are not installed, taking the list from the AppWallManager
 * singleton whenever its data or load state changes. onCreate registers a data listener and a load
 * listener, asks for a reload, then reads whether a load is running. onDestroy removes both
 * listeners. Every change goes through refresh, which copies the current list and chooses between
 * the grid, the loading view and the empty view.
 */
package com.prisario.appwall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.prisario.adv.R;
import com.prisario.appwall.image.AppWallBitmapLoader;
import com.prisario.appwall.model.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The app wall screen: the gifts not installed, a loading state while the list is fetched and an
 * empty state when there is nothing to show.
 */
public class GiftActivity extends Activity {

    /**
     * A copy refilled on each refresh. The adapter and the click handler both read positions from
     * it, so they always agree on which gift is at a position.
     */
    private final List<GiftEntity> mGifts = new ArrayList<GiftEntity>();
    private GridView mGridView;
    private View mLoadingView;
    private View mEmptyView;
    private BaseAdapter mAdapter;
    /**
     * Seeded from the manager in onCreate, then kept current by the load listener.
     */
    private boolean mLoading;

    /**
     * Any data change just rebuilds the list from the manager.
     */
    private final DataSource.OnDataChangeListener mDataChangeListener = new DataSource.OnDataChangeListener() {

        @Override
        public void onDataChanged() {
            refresh();
        }
    };

    private final DataSource.OnLoadListener mLoadListener = new DataSource.OnLoadListener() {

        @Override
        public void onLoadBegined() {
            mLoading = true;
            refresh();
        }

        @Override
        public void onLoadFinished() {
            mLoading = false;
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gift_wall_title);
        setContentView(R.layout.activity_gift);
        mGridView = findViewById(R.id.gift_grid_view);
        mLoadingView = findViewById(R.id.gift_loading);
        mEmptyView = findViewById(R.id.gift_empty_view);
        // Item ids are positions, so an id can point to a different gift after a refill.
        mAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return mGifts.size();
            }

            @Override
            public Object getItem(int position) {
                return mGifts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is; its name and icon are overwritten below.
                if (convertView == null)
                    convertView = getLayoutInflater().inflate(R.layout.gift_list_view_item, parent, false);
                GiftEntity gift = mGifts.get(position);
                ((TextView) convertView.findViewById(R.id.appwall_item_name)).setText(gift.getTitle());
                // The loader tags the image view with the path, so a recycled cell never receives
                // the icon of the gift it showed before.
                AppWallBitmapLoader.loadBitmap(convertView.findViewById(R.id.appwall_item_image),
                        gift.getIconPath());
                return convertView;
            }
        };
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppWallManager.getInstance().doClickOperation(mGifts.get(position));
            }
        });

        AppWallManager manager = AppWallManager.getInstance();
        // Listeners are added before the reload is requested, so the reload's begin and finish
        // events reach this screen.
        manager.addOnDataChangeListener(mDataChangeListener);
        manager.addOnLoadListener(mLoadListener);
        manager.reloadGiftsIfTimeAllowed();
        // Read after the reload call, so a load it just started, or one already running, counts as
        // loading.
        mLoading = manager.isLoadingFromNet();
        refresh();
    }

    /**
     * Back from the store a gift may have been installed while no broadcast reached the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppWallManager.getInstance().getDataSource().checkInstallState();
    }

    @Override
    protected void onDestroy() {
        // Removed so the manager stops calling into this activity once it is destroyed.
        AppWallManager.getInstance().removeOnDataChangeListener(mDataChangeListener);
        AppWallManager.getInstance().removeOnLoadListener(mLoadListener);
        super.onDestroy();
    }

    private void refresh() {
        mGifts.clear();
        mGifts.addAll(AppWallManager.getInstance().getUninstalledList());
        mAdapter.notifyDataSetChanged();
        // There are three states. With items, only the grid shows, whether or not a load is
        // running. With no items while loading, the loading view shows; with no items and no load,
        // the empty view shows. For example, 0 gifts with mLoading true shows only the loading
        // view.
        boolean empty = mGifts.isEmpty();
        mGridView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mLoadingView.setVisibility(empty && mLoading ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(empty && !mLoading ? View.VISIBLE : View.GONE);
    }
}
