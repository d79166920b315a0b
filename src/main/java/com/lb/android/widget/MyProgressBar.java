/*
 * A view that fills its whole area with one of two colours, the stronger one when
 * setCurrMode(true) has been called.
 */
package com.lb.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 比赛数据对比条，setCurrMode(true)时高亮
 */
public class MyProgressBar extends View {
	/**
	 * One Paint reused on every draw; only its colour changes.
	 */
	private Paint mPaint = new Paint();
	private boolean mCurrMode = false;

	public MyProgressBar(Context context) {
		super(context);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 是否为当前(高亮)状态 **/
	public void setCurrMode(boolean curr) {
		mCurrMode = curr;
		// invalidate schedules a redraw, so the new colour shows on the next frame.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(mCurrMode ? Color.parseColor("#d12816") : Color.parseColor("#f08a7e"));
		// The full view is filled, so the bar length is set only by the view's width from its
		// layout.
		canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
	}
}
