/*
 * A UserImageLayout subclass that adds no behaviour; it only passes both constructors through.
 */
package com.lb.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 个人主页的用户头像(带认证标记)
 */
public class MeUserImageLayout extends UserImageLayout {

	public MeUserImageLayout(Context context) {
		super(context);
	}

	public MeUserImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
