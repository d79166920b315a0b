/*
 * Builds one centred, equal-width TextView tab per adapter page in a horizontal row, and draws an
 * indicator under the tabs. setViewPager must be called before anything else, because tab creation
 * reads the pager's adapter. The pager's scroll callbacks store mCurrentPosition and
 * mPositionOffset, and onDraw uses them to slide the indicator between the current tab and the
 * next. Selecting a page recolours every tab and scrolls the strip so the chosen tab sits in the
 * centre. Clicking a tab moves the pager to that page and then tells the optional
 * OnClickTabListener.
 */
package com.lb.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签(文字取自适配器的getPageTitle)，选中的标签高亮，
 * 下方的滑块随页面滑动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private static final int COLOR_NORMAL = Color.parseColor("#333333");
	private static final int COLOR_SELECTED = Color.parseColor("#d12816");

	private LinearLayout mTabsLayout;
	private ViewPager mViewPager;
	private OnClickTabListener mOnClickTabListener;
	/** 滑块，未设置时画一条下划线 **/
	private Drawable mSlidingBlockDrawable;
	private Paint mIndicatorPaint = new Paint();
	private int mCurrentPosition = 0;
	private float mPositionOffset = 0f;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill viewport stretches the tab row to at least the strip's width, so the weighted tabs
		// share that width when they fit.
		setFillViewport(true);
		// A HorizontalScrollView with no background may skip onDraw; this call makes sure the
		// indicator is always painted.
		setWillNotDraw(false);
		mIndicatorPaint.setColor(COLOR_SELECTED);
		mTabsLayout = new LinearLayout(context);
		mTabsLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Each tab is added below with width 0 and weight 1, so the tabs split the row evenly.
		addView(mTabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * 绑定ViewPager，按适配器的页标题创建标签
	 */
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// position is the page on the left of the current drag, and positionOffset runs
				// from 0 to 1 towards the next page; onDraw interpolates between them.
				mCurrentPosition = position;
				mPositionOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Tabs are built only here, because notifyDataSetChanged is private and has no other
		// caller; later adapter changes do not rebuild the tabs.
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged() {
		mTabsLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		// A missing adapter gives zero tabs; selectTab then finds no child and only redraws.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setPadding(24, 0, 24, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Changing the page reaches onPageSelected, which highlights the tab; the
					// outside listener is called after the page change.
					mViewPager.setCurrentItem(position);
					if (mOnClickTabListener != null) {
						mOnClickTabListener.onClickTab(v, position);
					}
				}
			});
			mTabsLayout.addView(tab, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
		// Highlights the page the pager already shows when the tabs are built.
		selectTab(mViewPager.getCurrentItem());
	}

	private void selectTab(int position) {
		mCurrentPosition = position;
		// Clearing the offset places the indicator fully under the chosen tab until the next
		// scroll callback arrives.
		mPositionOffset = 0f;
		for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
			TextView tab = (TextView) mTabsLayout.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
		View selected = mTabsLayout.getChildAt(position);
		if (selected != null) {
			// The scroll x centres the tab in the strip. For example, tab left 300, tab width 100
			// and strip width 500 give 300 - (500 - 100) / 2 = 100.
			smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A position with no child, such as when there are no tabs, returns null and nothing is
		// drawn.
		View current = mTabsLayout.getChildAt(mCurrentPosition);
		if (current == null) {
			return;
		}
		float left = current.getLeft();
		float right = current.getRight();
		View next = mTabsLayout.getChildAt(mCurrentPosition + 1);
		// Both edges are interpolated. For example, current tab 0..100, next tab 100..220 and
		// offset 0.5 give an indicator from 50 to 160.
		if (next != null && mPositionOffset > 0f) {
			left += (next.getLeft() - left) * mPositionOffset;
			right += (next.getRight() - right) * mPositionOffset;
		}
		int height = getHeight();
		if (mSlidingBlockDrawable != null) {
			// A set drawable fills the full strip height under the span; without one, a 6-pixel
			// bar in the selected colour is painted at the bottom.
			mSlidingBlockDrawable.setBounds((int) left, 0, (int) right, height);
			mSlidingBlockDrawable.draw(canvas);
		} else {
			canvas.drawRect(left, height - 6, right, height, mIndicatorPaint);
		}
	}

	/** 设置选中标签下的滑块 **/
	public void setSlidingBlockDrawable(Drawable drawable) {
		mSlidingBlockDrawable = drawable;
		invalidate();
	}

	public void setOnClickTabListener(OnClickTabListener l) {
		mOnClickTabListener = l;
	}

	public interface OnClickTabListener {
		void onClickTab(View tab, int position);
	}
}
