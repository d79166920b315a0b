/*
 * Generic list adapter base. Subclasses supply getView and read their rows from mDatas, which is
 * the one list that getCount, getItem, clear and the add methods all work on. Subclasses that show
 * images call initImageOptions once, usually in their constructor, before any row asks ImageLoader
 * for a picture.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

/**
 * 列表适配器基类，数据保存在mDatas中
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
	protected Context mContext;
	/**
	 * Starts empty, so an adapter built without data reports zero rows.
	 */
	protected ArrayList<T> mDatas = new ArrayList<T>();
	protected DisplayImageOptions mImageOptions;

	public BaseAdapter(Context ctx) {
		mContext = ctx;
	}

	public BaseAdapter(Context ctx, ArrayList<T> datas) {
		mContext = ctx;
		if (datas != null) {
			// The caller's list is kept by reference, not copied, so later changes to it show up
			// in the adapter after notifyDataSetChanged.
			mDatas = datas;
		}
	}

	/**
	 * 初始化图片加载参数
	 * @param defaultRes 加载中、加载失败时显示的图片
	 */
	protected void initImageOptions(int defaultRes) {
		mImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(200)).build();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	/**
	 * 超出范围时返回null
	 */
	@Override
	public T getItem(int position) {
		if (mDatas == null || position < 0 || position >= mDatas.size()) {
			return null;
		}
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id; BhSchoolRankBhAdapter overrides this with the school
		// id.
		return position;
	}

	/** 清空数据并刷新 **/
	public void clear() {
		if (mDatas != null) {
			mDatas.clear();
		}
		notifyDataSetChanged();
	}

	/** 添加一条数据，不刷新 **/
	public void addData(T data) {
		if (data == null)
			return;
		if (mDatas == null) {
			mDatas = new ArrayList<T>();
		}
		// This method does not refresh, so addDatas can add many items and notify only once at the
		// end.
		mDatas.add(data);
	}

	/** 添加多条数据并刷新 **/
	public void addDatas(ArrayList<T> datas) {
		if (datas == null || datas.isEmpty())
			return;
		for (T item : datas) {
			addData(item);
		}
		notifyDataSetChanged();
	}
}
