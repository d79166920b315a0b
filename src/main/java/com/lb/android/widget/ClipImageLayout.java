/*
 * A crop screen: a black frame with a centre-crop ImageView filling it and a white square outline
 * drawn on top. setImage loads a file scaled down by powers of two, and clip() renders the
 * ImageView to a bitmap of the layout's size and cuts out the square inside the outline. The
 * outline and the crop both come from getClipRect, so they always agree.
 */
package com.lb.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 图片裁剪布局：图片居中显示，中间的正方形框为裁剪区域
 */
public class ClipImageLayout extends FrameLayout {
	/** 裁剪框左右留白(像素) **/
	private static final int HORIZONTAL_PADDING = 20;
	private ImageView mImageView;
	private Paint mBorderPaint = new Paint();

	public ClipImageLayout(Context context) {
		this(context, null);
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FrameLayout skips its own drawing by default; without this the black background would
		// not be drawn.
		setWillNotDraw(false);
		setBackgroundColor(Color.BLACK);
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(2);
	}

	/**
	 * 设置要裁剪的本地图片
	 * @param path 图片路径
	 */
	public void setImage(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The first decode only fills outWidth and outHeight, without allocating pixels.
		BitmapFactory.decodeFile(path, opts);
		// 大图按比例缩小，避免内存不足
		int sample = 1;
		// The sample doubles until both sides fit in 1280: a 4000x3000 image goes 1, 2, 4 and is
		// decoded at 1000x750.
		while (opts.outWidth / sample > 1280 || opts.outHeight / sample > 1280) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		// The sampled decode is shown at once; a file that cannot be decoded leaves the view with
		// no image.
		mImageView.setImageBitmap(BitmapFactory.decodeFile(path, opts));
	}

	/** 裁剪框：宽度减去左右留白的居中正方形 **/
	private int[] getClipRect() {
		// Returns {left, top, size}: for a 720x1280 layout the square is 680 wide, starting at
		// (20, 300).
		int size = getWidth() - 2 * HORIZONTAL_PADDING;
		int top = (getHeight() - size) / 2;
		return new int[] { HORIZONTAL_PADDING, top, size };
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The outline is drawn after the children, so it sits on top of the image.
		super.dispatchDraw(canvas);
		int[] r = getClipRect();
		if (r[2] > 0) {
			canvas.drawRect(r[0], r[1], r[0] + r[2], r[1] + r[2], mBorderPaint);
		}
	}

	/**
	 * 裁剪图片
	 * @return 裁剪框内的图片，布局还没有大小时为null
	 */
	public Bitmap clip() {
		int[] r = getClipRect();
		// No size yet, or a layout shorter than the square (negative top), would give an invalid
		// cut, so null is returned.
		if (r[2] <= 0 || r[1] < 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Only the ImageView is drawn, not this layout, so the white outline does not end up in
		// the result.
		mImageView.draw(canvas);
		Bitmap clip = Bitmap.createBitmap(bitmap, r[0], r[1], r[2], r[2]);
		// createBitmap may return the source itself when the cut covers the whole bitmap, so the
		// source is recycled only when it is a different object.
		if (clip != bitmap) {
			bitmap.recycle();
		}
		return clip;
	}
}
