/*
 * Fragment template. onCreateView fills mContext from the hosting activity, asks the subclass for
 * its layout through setFragmentView, then passes that view to initView, in that order. It also
 * gives subclasses a routine for colouring tab titles, a factory for image-loading options, and
 * shared fields for paging, tasks and dialogs.
 */
package com.lb.android.bh.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.widget.MyLoding;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 页面基类：子类在setFragmentView中创建布局，在initView中查找控件
 */
public abstract class BaseBhFragment extends Fragment {
	protected Context mContext;
	/** 当前页码，从1开始 **/
	protected int mCurrentPage = 1;
	protected BaseBhTask<String> task;
	protected PullToRefreshScrollView scrollView;
	protected TabHost tabHost;
	protected TabWidget tabWidget;
	protected String tabName;
	protected ProgressDialog dialog;
	protected MyLoding mLoding;
	protected Gson gs = new Gson();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before setFragmentView so that subclasses can inflate with it.
		mContext = getActivity();
		View view = setFragmentView();
		initView(view);
		return view;
	}

	/** 创建页面布局 **/
	protected abstract View setFragmentView();

	/** 查找控件、绑定监听 **/
	protected abstract void initView(View view);

	/**
	 * 选中的标签标题为红色，其它为黑色
	 */
	protected void updateTab(TabHost tabHost) {
		// Every tab indicator must hold a TextView with id android.R.id.title. The loop recolours
		// all of them, so it needs to run again after each tab change.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(Color.parseColor("#d12816"));
			} else {
				tv.setTextColor(Color.BLACK);
			}
		}
	}

	/**
	 * 图片加载参数
	 */
	public DisplayImageOptions getOptions() {
		// Builds a new options object on every call; one default drawable covers loading, an empty
		// address and failure.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_bg_default)
				.showImageForEmptyUri(R.drawable.user_bg_default)
				.showImageOnFail(R.drawable.user_bg_default).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
