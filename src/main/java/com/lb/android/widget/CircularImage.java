/*
 * A CircleImageView under another name; it adds no behaviour of its own.
 */
package com.lb.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片(同 CircleImageView)
 */
public class CircularImage extends CircleImageView {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
