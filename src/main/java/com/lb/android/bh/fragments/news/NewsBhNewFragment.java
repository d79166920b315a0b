/*
 * Builds a news screen of four tabs, each showing one child fragment inside a frame layout, with a
 * bar view that slides under the selected tab. The root view is inflated once and reused on later
 * onCreateView calls. A tab click first marks the tab, then calls initData. initData queues
 * removal of any fragment under one of the four tags, then queues adding the chosen fragment. tags
 * and mFragments share one order, so a single index picks both. The bar is placed by a left margin
 * equal to the index times its own width.
 */
package com.lb.android.bh.fragments.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.bh.adapter.BhPagerAdapter;
import com.lb.android.entity.Match;
import com.lb.android.fragments.news.RecommendFragment;
import com.lb.android.fragments.news.SpecialFragment;
import com.lb.android.fragments.news.StreetBallFragment;
import com.lb.android.fragments.videos.VideoRecommendFragment;

import java.util.ArrayList;

public class NewsBhNewFragment extends Fragment {

	public FrameLayout mFrameLayout;
	public View mView;
	public int mMargin;

	public ViewPager mPager;
	public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	public ArrayList<TextView> mTabText = new ArrayList<TextView>();
	public BhPagerAdapter adapter;

	TextView mTextTitle, mLeftText;
	 
	public float mGes;
	public String tags[] = {"news", "school", "video", "zhuanti"};
	public Match entity;

	public View v;
	@Override
	public void onStop() {
		
		Log.e("TAG", "资讯stop");
		super.onStop();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view, tabs and fragments are built only on the first call; later calls return the
		// same view without recreating them.
		if (v == null) {
			v = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_newss, null);
			mFrameLayout = (FrameLayout) v.findViewById(R.id.news_FrameLayout);
			mView = v.findViewById(R.id.match_drv);

			mTextTitle = (TextView) v.findViewById(R.id.user_title_name);
			mTextTitle.setText("新闻");
			mLeftText = (TextView) v.findViewById(R.id.user_title_shezhi);
			mLeftText.setText("");

			// 顶部标题
			mTabText.clear();
			mTabText.add((TextView) v.findViewById(R.id.match_tab_1));
			mTabText.add((TextView) v.findViewById(R.id.match_tab_2));
			mTabText.add((TextView) v.findViewById(R.id.match_tab_3));
			mTabText.add((TextView) v.findViewById(R.id.match_tab_4));

			// 给顶部标题添加监听
			for (int i = 0; i < mTabText.size(); i++) {
				// The index stored as the tag is read back in onClick, so the same listener code
				// serves all four tabs.
				mTabText.get(i).setTag(i);
				mTabText.get(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						initTab(position); 
						initData(mFragments.get(position), tags[position]);
					}
				});
			}
			
			RecommendFragment f1 = new RecommendFragment();
			StreetBallFragment f2 = new StreetBallFragment();
			VideoRecommendFragment f3 = new VideoRecommendFragment();
			SpecialFragment f4 = new SpecialFragment();
			
			mFragments.clear();
			mFragments.add(f1);
			mFragments.add(f2);
			mFragments.add(f3);
			mFragments.add(f4);
			
			// At start the first tab's fragment is shown without calling initTab.
			initData(mFragments.get(0), tags[0]);
		}
		// A reused view may still be attached to the old container, and a view can have only one
		// parent, so it is detached before it is returned.
		ViewGroup p = (ViewGroup) v.getParent();
		if (p != null) {
			p.removeView(v);
		}
		return v;
	}
	
	public void initData(Fragment f, String tag){
		//第一个参数：存放Fragment的容器的ID
		romvieFragment();
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(mFrameLayout.getId(), f, tag);
		transaction.commit();	
	}
	
	//移除Fragment
	public void romvieFragment(){
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Every known tag is looked up, so whichever tab was showing gets removed.
		for (String tag : tags) {
			Fragment f = manager.findFragmentByTag(tag);
			if(f != null){transaction.remove(f);}
		}
		transaction.commit();
	}
	
	@Override
	public void onResume() {

		Log.e("TAG", "资讯Resume");
		super.onResume();
	};
	
	/**
	 * 选中状态
	 */
	public void initTab(int id) {
		// Example: tab 2 with a 120 px wide bar gives a left margin of 240 px.
		mMargin = ((id) * mView.getWidth());
		// The new params reuse the bar's current width and height, so only the margin changes.
		@SuppressWarnings("deprecation")
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				mView.getWidth(), mView.getHeight());
		lp.setMargins(mMargin, 0, 0, 0);
		mView.setLayoutParams(lp);

		for (TextView view : mTabText) {

			// Every tab is reset to black first, so only the selected one keeps the highlight
			// color.
			view.setTextColor(Color.BLACK);
		}

		mTabText.get(id).setTextColor(Color.parseColor("#d7373b"));

	}

	/**
	 * 滑动监听
	 */
	private class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			Log.e("TAG", "当前页：" + position + ",偏移百分比：" + positionOffset + ",偏移像素："
					+ positionOffsetPixels);

			// The margin blends the page start with the scroll fraction: position 1, offset 0.5
			// and width 100 px give 100 + 50 = 150 px.
			int w = (position) * mView.getWidth();

			mMargin = (int) ((mView.getWidth() * (positionOffset))) + w;

			@SuppressWarnings("deprecation")
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					mView.getWidth(), mView.getHeight());
			lp.setMargins(mMargin, 0, 0, 0);
			mView.setLayoutParams(lp);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	
}
