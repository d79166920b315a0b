/*
 * Hosts a two-page ViewPager (CommCircleFragment, then CircleFragment) under a title bar whose
 * right button opens RecieActivity. Each tab TextView stores its index as a tag, and a click moves
 * the pager to that page. While the pager scrolls, the indicator view mView slides by changing its
 * left margin, and selecting a page recolours the tabs through initTab. onResume rebuilds the page
 * list and adapter if either page entry is null.
 */
package com.lb.android.bh.fragments.community;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.RecieActivity;
import com.lb.android.bh.adapter.BhPagerAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.bh.fragments.MatchBhFragment;
import com.lb.android.bh.fragments.circle.CircleFragment;
import com.lb.android.impl.BaseTitleClickListener;
import com.lb.android.widget.TitleLayout;

import java.util.ArrayList;

public class CommPageFragment extends BaseBhFragment {
	public ViewPager mPager;
	public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	public BhPagerAdapter adapter;
	public ArrayList<TextView> mTabText = new ArrayList<TextView>();
	public View mView;

	protected TitleLayout mTitleLayout = null;

	@Override
	protected void initView(View view) {
		mPager = (ViewPager) view.findViewById(R.id.commt_viewpay);
		mView = view.findViewById(R.id.commt_tab_drv);
		mTabText.add((TextView) view.findViewById(R.id.commt_tab_1));
		mTabText.add((TextView) view.findViewById(R.id.commt_tab_2));
		mTitleLayout = (TitleLayout) view.findViewById(R.id.title_layout);
		mTitleLayout.setTitle("圈子");
		mTitleLayout.setBack("    ", 0);
		mTitleLayout.setOperation("  ", R.drawable.mewwss_icon);
		mTitleLayout.setOnTitleClickListener(new BaseTitleClickListener(
				getActivity()) {

			@Override
			public void onRightClick() {
				Intent i = new Intent(CommPageFragment.this.getActivity(), RecieActivity.class);
				CommPageFragment.this.startActivity(i);
			}

			@Override
			public void onLeftOnClick() {
			}
		});
		// Tabs are added to mTabText in the same order as the pages in mFragments, so a tab's
		// index matches its page index.
		for (int i = 0; i < mTabText.size(); i++) {
			mTabText.get(i).setTag(i);
			mTabText.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag set in this loop is the page index, so tab 0 opens
					// CommCircleFragment and tab 1 opens CircleFragment.
					mPager.setCurrentItem(((Integer) v.getTag()).intValue());
				}
			});
		}

		CommCircleFragment hotFragment = new CommCircleFragment();
		CircleFragment dongtaiFragment = new CircleFragment();

		MatchBhFragment newFragment = new MatchBhFragment();
		mFragments.add(hotFragment);
		mFragments.add(dongtaiFragment);
		// The pages are managed by the activity's support FragmentManager, not by this fragment's
		// child manager.
		adapter = new BhPagerAdapter(getActivity().getSupportFragmentManager(),
				mFragments);
		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onResume() {
		// This relies on initView having put exactly two entries in mFragments; the list is
		// rebuilt only when one of them is null.
		if (mFragments.get(0) == null || mFragments.get(1) == null) {
			mFragments.clear();
			CommCircleFragment hotFragment = new CommCircleFragment();
			CircleFragment dongtaiFragment = new CircleFragment();

			MatchBhFragment newFragment = new MatchBhFragment();
			mFragments.add(hotFragment);
			mFragments.add(dongtaiFragment);
			adapter = new BhPagerAdapter(getActivity()
					.getSupportFragmentManager(), mFragments);
			mPager.setAdapter(adapter);
			mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		}
		super.onResume();
	}

	@Override
	protected View setFragmentView() {
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_conmmtnew, null);
	}

	/**
	 * This is the indicator's left margin in pixels, recomputed on every scroll callback.
	 */
	public int mMargin;
	public float mGes;

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			Log.e("TAG", "当前页：" + position + ",偏移百分比："
					+ +positionOffset + ",偏移像素：" + +positionOffsetPixels);
			// The indicator is one tab wide, so its margin is the page index times its width plus
			// the fraction scrolled. For example, with a width of 200 px, position 0 at offset 0.5
			// gives 100, and position 1 at offset 0 gives 200.
			int pageStart = position * mView.getWidth();
			mMargin = pageStart + (int) (mView.getWidth() * positionOffset);
			// New LinearLayout params are set each frame with the same size, which assumes mView's
			// parent is a LinearLayout.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					mView.getWidth(), mView.getHeight());
			layoutParams.setMargins(mMargin, 0, 0, 0);
			mView.setLayoutParams(layoutParams);
		}

		@Override
		public void onPageSelected(int arg0) {
			initTab(arg0);
		}

	}

	/**
	 * Sets every tab back to black, then highlights the selected one in red; id must be a valid
	 * index into mTabText, here 0 or 1.
	 */
	public void initTab(int id) {
		for (TextView view : mTabText) {
			view.setTextColor(Color.BLACK);
		}
		mTabText.get(id).setTextColor(Color.parseColor("#d7373b"));
	}
}
