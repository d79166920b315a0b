/*
 * Builds the two video tabs, recommended and hot, gives each only its position under "index", and
 * logs an analytics event when a tab title is tapped.
 */
package com.lb.android.fragments;

import android.os.Bundle;
import android.view.View;

import com.lb.android.adapter.VpFragmentAdapter;
import com.lb.android.analysis.Analysis;
import com.lb.android.fragments.videos.VideoHotFragment;
import com.lb.android.fragments.videos.VideoRecommendFragment;
import com.lb.android.widget.PagerSlidingTabStrip;

public class VideoVpFragment extends BaseVpFragment {
	public static final String[] mTabs = new String[] { "推荐", "热门"};

	@Override
	protected void onSetupTabAdapter(VpFragmentAdapter adapter) {
		// 推荐
		adapter.addTab(mTabs[0], mTabs[0], VideoRecommendFragment.class,
				getBundle(0));
		// 热门
		adapter.addTab(mTabs[1], mTabs[1], VideoHotFragment.class,
				getBundle(1));

		// Event names are chosen by tab position, so this switch must follow the addTab order
		// above; any other position logs nothing.
		mTabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
			
			@Override
			public void onClickTab(View v, int position) {
				switch (position) {

				case 0:
					Analysis.onEvent("video-recommd");
					break;
				case 1:
					Analysis.onEvent("video-hot");
					break;

				default:
					break;
				}
			}
		});
	}

	private Bundle getBundle(int newType) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", newType);
		return bundle;
	}
	
}
