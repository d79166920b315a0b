/*
 * Pager adapter over a fixed list of ready-made views. Each page is the view at that index, added
 * to and removed from the pager as it scrolls.
 */
package com.lb.android.bh.adapter;

import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以View列表为页面的ViewPager适配器
 */
public class GuidePagerAdapter extends PagerAdapter {
	private List<View> views;

	public GuidePagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can have only one parent, and addView throws if it still has one, so the view is
		// detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
