/*
 * An ImageView that draws its image through a circular clip, so the picture shows as a circle
 * centred in the view.
 */
package com.lb.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片
 */
public class CircleImageView extends ImageView {
	/**
	 * Reused on every draw so onDraw makes no new Path objects.
	 */
	private Path mClipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		mClipPath.reset();
		// The diameter is the shorter side, so a 200x120 view shows a circle of radius 60 centred
		// at (100, 60).
		mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		// save/restore limits the clip to the image drawing, so nothing drawn later on this canvas
		// is clipped.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
