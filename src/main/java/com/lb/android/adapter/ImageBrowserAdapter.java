/*
 * Shows one full-screen page per Image in mDatas. instantiateItem builds a fresh ImageView,
 * attaches it to the pager and starts an asynchronous load of the image address, and destroyItem
 * detaches it again. The view itself is the page key, which is why isViewFromObject compares by
 * identity. addDatas appends pages and refreshes the pager.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lb.android.entity.Image;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 专题图片浏览：每页一张图片
 */
public class ImageBrowserAdapter extends PagerAdapter {

	private Context mContext = null;
	private ArrayList<Image> mDatas = new ArrayList<Image>();
	private DisplayImageOptions mImageOptions = null;

	public ImageBrowserAdapter(Context ctx) {
		mContext = ctx;
		// Only caching is configured, with no placeholders, so a page stays blank until its
		// picture arrives.
		mImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	public void addDatas(ArrayList<Image> datas) {
		if (datas != null) {
			mDatas.addAll(datas);
		}
		// Refreshes even when nothing was added.
		notifyDataSetChanged();
	}

	public Image getItem(int position) {
		if (position < 0 || position >= mDatas.size()) {
			return null;
		}
		return mDatas.get(position);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ImageLoader.getInstance().displayImage(getItem(position).getImg(),
				imageView, mImageOptions);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
