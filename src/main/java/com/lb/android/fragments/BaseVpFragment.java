/*
 * Builds a tab strip over a ViewPager. onCreateView inflates getLayoutId(), runs initView, and
 * lets the subclass fill a VpFragmentAdapter in onSetupTabAdapter. It then binds the adapter, the
 * pager and the strip.
 */
package com.lb.android.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lb.andriod.R;
import com.lb.android.adapter.VpFragmentAdapter;
import com.lb.android.widget.PagerSlidingTabStrip;

/**
 * 标签栏 + ViewPager 的页面，子类在onSetupTabAdapter中添加标签页
 */
public abstract class BaseVpFragment extends BaseFragment {
	protected PagerSlidingTabStrip mTabStrip = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(getLayoutId(), container, false);
		mTabStrip = (PagerSlidingTabStrip) mRootView.findViewById(R.id.vp_tab_strip);
		ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.vp_viewpager);
		initView(mRootView);
		// The child fragment manager keeps the tab fragments nested inside this fragment.
		VpFragmentAdapter adapter = new VpFragmentAdapter(getActivity(), getChildFragmentManager());
		// Tabs are added before the adapter is set and the strip is bound, so both start with the
		// full list.
		onSetupTabAdapter(adapter);
		viewPager.setAdapter(adapter);
		mTabStrip.setViewPager(viewPager);
		return mRootView;
	}

	protected int getLayoutId() {
		return R.layout.fragment_base_vp;
	}

	/** 在添加标签页之前查找其它控件 **/
	protected void initView(View root) {
	}

	/** 添加标签页 **/
	protected abstract void onSetupTabAdapter(VpFragmentAdapter adapter);
}
