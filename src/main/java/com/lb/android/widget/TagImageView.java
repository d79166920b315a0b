/*
 * A FrameLayout that overlays text labels: each call adds one more white-on-translucent-black
 * TextView, and nothing here removes earlier labels.
 */
package com.lb.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 图片上的标签层：在触摸位置添加文字标签
 */
public class TagImageView extends FrameLayout {

	public TagImageView(Context context) {
		super(context);
	}

	public TagImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 添加一个文字标签
	 * @param tag 标签文字
	 * @param x 标签位置(像素)
	 * @param y 标签位置(像素)
	 * @param positionType 标签位置类型(目前只有0：标签左上角在触摸点)
	 */
	public void addTextTag(String tag, int x, int y, int positionType) {
		TextView text = new TextView(getContext());
		text.setText(tag);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.parseColor("#99000000"));
		text.setPadding(10, 4, 10, 4);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The margins put the label's top-left corner at (x, y), measured from the layout's padded
		// edge. positionType is never read, so every label is placed this way.
		lp.leftMargin = x;
		lp.topMargin = y;
		addView(text, lp);
	}
}
