/*
 * Builds a horizontal strip of gift-wall entries. The constructor inflates gift_layout, sets up
 * its RecyclerView with a horizontal LinearLayoutManager and installs a MyAdapter. getGiftView
 * returns the root with bottom-aligned FrameLayout params. MyAdapter inflates one cell per
 * GiftEntity, sizes it from AppActivity.scale, binds the title and icon, and forwards taps to
 * AppWallManager. AppActivity.scale must be set before construction, and RankGoogleServer.context
 * must be non-null before cells are created.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.image.AppWallBitmapLoader;
import com.prisario.appwall.util.GiftUtils;

import free.game.hexa.blockpuzzle.R;

import java.util.List;

public class GiftDialog {

	public	View	mBannerLayout;
	
	RecyclerView mRecyclerView;

	//构造函数初始化 recyclerview
	public GiftDialog( Activity context,List<GiftEntity> giftlist){
		// Inflating with a null parent drops the root's XML layout params, so getGiftView supplies
		// them.
		mBannerLayout = context.getLayoutInflater().inflate(R.layout.gift_layout,null);
		mRecyclerView = mBannerLayout.findViewById(R.id.GiftRecyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		ViewGroup.LayoutParams para = mRecyclerView.getLayoutParams();
		// The strip height matches the 220 used in getGiftView, so the list fills its
		// container.
		para.height = (int) (220.0f*AppActivity.scale);
		mRecyclerView.setLayoutParams(para);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// The height is fixed above, so adapter changes do not resize the list itself.
		mRecyclerView.setHasFixedSize(true);
		setGiftData(giftlist);
	}
	
	public View getGiftView(){
		// 565 by 220 scaled units. For example, scale 2 gives 1130 by 440 pixels.
		FrameLayout.LayoutParams para = new FrameLayout.LayoutParams((int) (565.0f*AppActivity.scale), (int) (220.0f*AppActivity.scale));
		para.gravity = Gravity.BOTTOM;
		mBannerLayout.setLayoutParams(para);
		return mBannerLayout;
	}


	
	/**
	 * Replaces the whole adapter on each call. The adapter keeps the list by reference and does
	 * not copy it.
	 */
	public void setGiftData( List<GiftEntity> giftlist){
		mRecyclerView.setAdapter(new MyAdapter(giftlist));
	}
	
	//定义recycleview的 view 填充元素
	public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>
			implements View.OnClickListener {
		List<GiftEntity> list;
		AdapterView.OnItemClickListener cl;
		
		public MyAdapter(List<GiftEntity> list) {
			this.list = list;
		}

		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.layout_giftentity, viewGroup, false);
			// The cell is 144 by 200 units. The icon is 112 units square, the second image 130,
			// and the text 130 by 100, all multiplied by AppActivity.scale.
			FrameLayout.LayoutParams para = new FrameLayout.LayoutParams((int) (144.0f*AppActivity.scale), (int) (200.0f*AppActivity.scale));
			view.setLayoutParams(para);
			ImageView imageView = view.findViewById(R.id.imageView);
			ViewGroup.LayoutParams para2 = imageView.getLayoutParams();
			para2.height = para2.width = (int) (112.0f*AppActivity.scale);
			imageView.setLayoutParams(para2);
			ImageView imageView2 = view.findViewById(R.id.imageView2);
			para2 = imageView2.getLayoutParams();
			para2.height = para2.width = (int) (130.0f*AppActivity.scale);
			imageView2.setLayoutParams(para2);
			
			TextView tv = view.findViewById(R.id.textView);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			// The typeface is loaded from assets once for each created holder, using
			// RankGoogleServer.context.
			tv.setTypeface(Typeface.createFromAsset(RankGoogleServer.context.getAssets(),"res/ButtonRes/BRITANIC.ttf"));
			para2 = tv.getLayoutParams();
			para2.width = (int) (130.0f*AppActivity.scale);
			para2.height = (int) (100.0f*AppActivity.scale);
			tv.setLayoutParams(para2);

			ViewHolder vh = new ViewHolder(view);
			// The adapter itself is the click listener for every cell.
			view.setOnClickListener(this);
			return vh;

		}
		//将数据绑定到每一个View元素中
		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int position) {
			viewHolder.mTextView.setText(list.get(position).getTitle());
			viewHolder.mTextView.setTag(position);
			
			Log.e("...", " -->path = "+GiftUtils.getImagePath(list.get(position).getIconPath()));
			// Preloads, then binds the icon into this holder's ImageView.
			AppWallBitmapLoader.preLoadBitmap(list.get(position).getIconPath());
			AppWallBitmapLoader.loadBitmap(viewHolder.imageView,list.get(position).getIconPath());
		}
		@Override
		public void onClick(View v) {
			// The position is looked up at tap time instead of being stored at bind time, so a
			// recycled cell reports the item it currently shows.
			int position = mRecyclerView.getChildPosition(v);
			AppWallManager.getInstance().doClickOperation(list.get(position));
		}
		@Override
		public int getItemCount() {
			// A null list counts as empty.
			return list==null?0:list.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public TextView mTextView;
			public ImageView imageView;
			
			public ViewHolder(View view) {
				super(view);
				mTextView = view.findViewById(R.id.textView);
				imageView = view.findViewById(R.id.imageView);
				
			}
		}
	}
}
