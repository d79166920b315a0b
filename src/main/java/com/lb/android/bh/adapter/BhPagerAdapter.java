/*
 * Pager adapter over a caller-built list of fragments. Position n shows the n-th fragment, and the
 * list is used as given, not copied.
 */
package com.lb.android.bh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 按列表顺序显示给定的Fragment
 */
public class BhPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> mFragments;

	public BhPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
