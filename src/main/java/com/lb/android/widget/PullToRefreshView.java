/*
 * A plain LinearLayout with only the two standard view constructors; it adds no layout, drawing or
 * touch behaviour of its own.
 */
package com.lb.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新布局(页面中只保留了字段)
 */
public class PullToRefreshView extends LinearLayout {

	public PullToRefreshView(Context context) {
		super(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
