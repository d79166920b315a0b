/*
 * A centred TextView footer with fixed padding and grey text, starting with the "上拉加载更多" prompt.
 */
package com.lb.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表底部的"加载更多"提示
 */
public class MyLodingButton extends TextView {

	public MyLodingButton(Context context) {
		this(context, null);
	}

	public MyLodingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setPadding(0, 25, 0, 25);
		setTextColor(Color.parseColor("#666666"));
		setText("上拉加载更多");
	}

	/** 设置提示文字 **/
	public void setLodingText(String text) {
		// Same as setText; it only changes the text, not padding or colour.
		setText(text);
	}
}
