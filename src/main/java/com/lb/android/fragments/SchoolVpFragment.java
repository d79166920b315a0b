/*
 * Sets up a three-tab screen of class, ranking and match tabs, where the last two both use
 * UserSchoolRankFragment; initData and setSwipeListener do nothing here.
 */
package com.lb.android.fragments;

import android.os.Bundle;

import com.lb.android.adapter.VpFragmentAdapter;
import com.lb.android.fragments.match.UserSchoolRankFragment;
import com.lb.android.fragments.match.UserTeamFragment;

public class SchoolVpFragment extends BaseMacthFragment {
	public static final String[] mTabs = new String[] { "班级", "排行", "比赛" };

	@Override
	protected void onSetupTabAdapter(VpFragmentAdapter adapter) {
		adapter.addTab(mTabs[0], mTabs[0], UserTeamFragment.class,
				getBundle(0));
		adapter.addTab(mTabs[1], mTabs[1], UserSchoolRankFragment.class,
				getBundle(1));
		adapter.addTab(mTabs[2], mTabs[2], UserSchoolRankFragment.class,
				getBundle(2));
	}

	/**
	 * Tabs 1 and 2 get "extra_is_cba" false and true; besides "index", this is the only argument
	 * that differs between the two UserSchoolRankFragment tabs.
	 */
	private Bundle getBundle(int newType) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", newType);
		if (newType == 1) {
			bundle.putBoolean("extra_is_cba", false);
		}
		if (newType == 2) {
			bundle.putBoolean("extra_is_cba", true);// 传入值是true
		}
		return bundle;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setSwipeListener() {
		
	}
}
