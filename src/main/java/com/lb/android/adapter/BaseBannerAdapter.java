/*
 * List adapter that sorts incoming items into banner items and regular items, and shows all the
 * banners as a single first row. addData sorts each item by isBanner. getCount and getItemObject
 * agree that, when any banner exists, position 0 is the whole banner list and position n is
 * regular item n-1. getView hands that list to a BannerViewBuilder and fills news_item rows for
 * the rest, leaving the subclass-specific fields to onGetView.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.Banner;
import com.lb.android.entity.ResType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 新闻/新闻专题
 */
public abstract class BaseBannerAdapter<T extends Banner> extends
		BaseAdapter<T> {
	protected ArrayList<T> mHotList = new ArrayList<T>(); // 热门数据
	protected ArrayList<T> mList = new ArrayList<T>(); // 常规数据
	protected OnItemClickListener<T> mListener = null;
	/**
	 * One builder per adapter, so the banner row view is reused across getView calls.
	 */
	private BannerViewBuilder<T> mBannerBuilder = BannerViewBuilder.getInstance();

	public BaseBannerAdapter(Context ctx) {
		super(ctx);
		initImageOptions(R.drawable.img_default_banner);
	}

	@Override
	public void clear() {
		super.clear();
		if (mList != null) {
			mList.clear();
		}
		if (mHotList != null) {
			mHotList.clear();
		}
	}

	@Override
	public int getCount() {
		// All banners share one row: 3 banners and 5 regular items give a count of 6.
		int count = (mHotList == null || mHotList.size() == 0) ? 0 : 1;
		count += (mList == null ? 0 : mList.size());
		return count;
	}

	@Override
	public final T getItem(int position) {
		// Positions mix a list with single items, so callers use getItemObject instead.
		return null;
	}

	/**
	 * 根据位置返回一个对象
	 */
	public Object getItemObject(int pos) {
		Object obj = null;
		int count = mHotList == null ? 0 : mHotList.size();
		if (count <= 0) {
			if (pos >= 0 && pos < mList.size()) {
				obj = mList.get(pos);
			}
		} else {
			// Negative positions also map to the banner list. With banners present, pos 3 returns
			// mList.get(2), and a pos past mList.size() returns null.
			if (pos <= 0) {
				obj = mHotList;
			} else if (pos <= mList.size()) {
				obj = mList.get(pos - 1);
			}
		}
		return obj;
	}

	@Override
	public void addDatas(ArrayList<T> datas) {
		if (datas == null || datas.isEmpty())
			return;
		for (T item : datas) {
			addData(item);
		}
		// addData does not notify, so a bulk add refreshes the list once here; callers of addData
		// alone must notify themselves.
		notifyDataSetChanged();
	}

	@Override
	public void addData(T data) {
		if (data == null)
			return;
		if (data.isBanner()) {
			mHotList.add(data);
		} else {
			mList.add(data);
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Object obj = getItemObject(position);
		// The banner row is found by the type of the item, not by its position.
		if (obj instanceof ArrayList) {
			convertView = mBannerBuilder.buildView(mContext,
					(ArrayList<T>) obj, mListener);
		} else {
			ViewHolder holder;
			// A recycled view without a tag is not reused as a row; a new row is inflated instead.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.news_item, null);
				holder.layout = convertView
						.findViewById(R.id.news_item_holder);
				holder.imageIv = (ImageView) convertView
						.findViewById(R.id.news_item_img_iv);
				holder.leaveTvImg = (ImageView) convertView
						.findViewById(R.id.news_item_leave_img);
				holder.playIv = (ImageView) convertView
						.findViewById(R.id.news_item_play_iv);
				holder.rating = convertView
						.findViewById(R.id.news_item_comment_rb);
				holder.titleTv = (TextView) convertView
						.findViewById(R.id.news_item_title_tv);
				holder.infoTv = (TextView) convertView
						.findViewById(R.id.news_item_info_tv);
				holder.tagTv = (TextView) convertView
						.findViewById(R.id.news_item_tag_tv);
				holder.leaveTv = (TextView) convertView
						.findViewById(R.id.news_item_leave_tv);
				convertView.setTag(holder);
			}
			if (obj != null) {
				T item = (T) obj;
				if (!TextUtils.isEmpty(item.getImg())) {
					ImageLoader.getInstance().displayImage(item.getImg(),
							holder.imageIv, mImageOptions);
				}
				if (ResType.video.toString().equals(item.getResourceType())) {
					holder.playIv.setVisibility(View.VISIBLE);
				} else {
					holder.playIv.setVisibility(View.GONE);
				}
				// The shared image and play icon are set first, then the subclass fills the rest;
				// the play icon shows only for video items.
				onGetView(position, holder, convertView, item);
			}
		}
		return convertView;
	}

	protected abstract void onGetView(int position, ViewHolder holder,
			View convertView, T item);

	public void setOnItemClickListener(OnItemClickListener<T> l) {
		mListener = l;
	}

	public interface OnItemClickListener<T extends Banner> {
		void onItemClick(T obj);
	}

	protected static class ViewHolder {
		View layout;
		ImageView imageIv, leaveTvImg, playIv;
		TextView titleTv, infoTv, tagTv, leaveTv;
		View rating;
	}
}
