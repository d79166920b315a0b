/*
 * Tab page with a header above the tabs. It swaps in its own layout through getLayoutId, finds the
 * header views and the refresh layout in initView, and wires pull-to-refresh to setSwipeListener.
 * Because BaseVpFragment calls initView before adding tabs, initData runs before
 * onSetupTabAdapter.
 */
package com.lb.android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;

/**
 * 带头部(背景图、头像、标题、简介)的标签页，下拉刷新时调用setSwipeListener
 */
public abstract class BaseMacthFragment extends BaseVpFragment {
	protected SwipeRefreshLayout swipeRefreshLayout = null;
	protected TextView mTitleText = null;
	protected TextView mInfoText = null;
	/** 头部背景图 **/
	protected ImageView mImageView = null;
	/** 头像，默认隐藏 **/
	protected ImageView mHeadimg = null;

	@Override
	protected int getLayoutId() {
		// This layout must still contain vp_tab_strip and vp_viewpager, because BaseVpFragment
		// looks them up.
		return R.layout.fragment_base_match;
	}

	@Override
	protected void initView(View root) {
		swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.match_swipe_layout);
		mTitleText = (TextView) root.findViewById(R.id.match_head_title);
		mInfoText = (TextView) root.findViewById(R.id.match_head_info);
		mImageView = (ImageView) root.findViewById(R.id.match_head_bg);
		mHeadimg = (ImageView) root.findViewById(R.id.match_head_img);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				setSwipeListener();
			}
		});
		initData();
	}

	/** 加载头部数据 **/
	protected abstract void initData();

	/** 下拉刷新 **/
	protected abstract void setSwipeListener();
}
