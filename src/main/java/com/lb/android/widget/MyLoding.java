/*
 * A full-page cover with a centred spinner and "加载中..." text; it takes clicks so the page below
 * gets none, and is hidden by dismisLoding.
 */
package com.lb.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 首次加载时盖住页面的加载提示，加载完调用dismisLoding
 */
public class MyLoding extends LinearLayout {

	public MyLoding(Context context) {
		this(context, null);
	}

	public MyLoding(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		// 盖住下面的页面
		if (getBackground() == null) {
			setBackgroundColor(Color.WHITE);
		}
		addView(new ProgressBar(context), new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView text = new TextView(context);
		text.setText("加载中...");
		text.setTextColor(Color.parseColor("#666666"));
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	/** 隐藏加载提示 **/
	public void dismisLoding() {
		// Nothing here shows it again; it becomes visible again only through setVisibility.
		setVisibility(View.GONE);
	}
}
