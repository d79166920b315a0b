/*
 * A ScrollView that reports every change in its vertical scroll position to one optional listener.
 */
package com.lb.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的ScrollView
 */
public class MyScrollView extends ScrollView {
	private OnScrollListener mOnScrollListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener is called after the platform has handled the change.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollListener != null) {
			// Only the new vertical offset is passed; horizontal and old positions are dropped.
			mOnScrollListener.onScroll(t);
		}
	}

	public interface OnScrollListener {
		/**
		 * @param scrollY 纵向滚动距离
		 */
		void onScroll(int scrollY);
	}
}
