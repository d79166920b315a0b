/*
 * Tab list for a ViewPager. Each addTab call records a title, a Fragment class and its arguments,
 * and getItem turns that record into a new Fragment instance on demand.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的标签页适配器，每页由addTab添加
 */
public class VpFragmentAdapter extends FragmentPagerAdapter {
	private Context mContext;
	private ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

	public VpFragmentAdapter(Context ctx, FragmentManager fm) {
		super(fm);
		mContext = ctx;
	}

	/**
	 * 添加一个标签页
	 * @param tag 标签
	 * @param title 标题
	 * @param clss 页面Fragment类
	 * @param args 页面参数
	 */
	public void addTab(String tag, String title, Class<? extends Fragment> clss, Bundle args) {
		mTabs.add(new TabInfo(title, clss, args));
		// Refreshes after every tab, so a pager that is already bound sees the new count.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = mTabs.get(position);
		// A fresh fragment is built from the class name and arguments each time;
		// FragmentPagerAdapter only calls this when it has no fragment for that position yet.
		return Fragment.instantiate(mContext, info.clss.getName(), info.args);
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTabs.get(position).title;
	}

	private static class TabInfo {
		String title;
		Class<? extends Fragment> clss;
		Bundle args;

		TabInfo(String title, Class<? extends Fragment> clss, Bundle args) {
			this.title = title;
			this.clss = clss;
			this.args = args;
		}
	}
}
