/*
 * Pager fragment with two tabs, intro and info, each given the same Bundle of match arguments.
 */
package com.lb.android.fragments;

import android.os.Bundle;

import com.lb.andriod.R;
import com.lb.android.adapter.VpFragmentAdapter;
import com.lb.android.fragments.match.MatchDetailInfoFragment;
import com.lb.android.fragments.match.MatchDetailIntroFragment;

public class MatchDetailVpFragment extends BaseVpFragment {

	public static final String[] mTabs = {"简介", "资讯"};
	private Bundle mArgs = null;
	
	public MatchDetailVpFragment() {
	}
	
	/**
	 * The Bundle is kept in the arguments, which a recreated fragment reads back, and handed to
	 * each tab.
	 */
	public MatchDetailVpFragment(Bundle datas) {
		this.mArgs = datas;
		setArguments(datas);
	}
	
	@Override
	protected void onSetupTabAdapter(VpFragmentAdapter adapter) {
		// Reread from the arguments so a fragment recreated through the empty constructor still
		// hands its tabs the Bundle.
		mArgs = getArguments();
		// The tab label is passed as both of the first two parameters.
		adapter.addTab(mTabs[0], mTabs[0], MatchDetailIntroFragment.class, mArgs);
		adapter.addTab(mTabs[1], mTabs[1], MatchDetailInfoFragment.class, mArgs);
		mTabStrip.setSlidingBlockDrawable(getResources().getDrawable(R.drawable.tab_bg));
	}
	
}
