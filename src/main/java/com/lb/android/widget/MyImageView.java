/*
 * A plain ImageView subclass; it only passes the constructors through and changes no behaviour.
 */
package com.lb.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片浏览页中显示图片的ImageView
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
