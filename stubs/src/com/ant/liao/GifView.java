// Stand-in for the com.ant.liao GifView GIF player: not the real library. It does not animate: it
// shows the first frame of the GIF as a still picture (BitmapFactory decodes the first frame).
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

	/**
	 * Only WAIT_FINISH exists here; the real library's enum also has SYNC_DECODER and COVER.
	 */
	public enum GifImageType {
		/** Show the picture once it is decoded. */
		WAIT_FINISH
	}

	private int mShowWidth;
	private int mShowHeight;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	/** Shows the picture in a width x height box; a zero or negative size keeps the view's own. */
	public void setShowDimension(int width, int height) {
		if (width > 0 && height > 0) {
			mShowWidth = width;
			mShowHeight = height;
			requestLayout();
		}
	}

	/** A still picture is shown once decoded whatever the type. */
	public void setGifImageType(GifImageType type) {
	}

	/** Null or undecodable bytes clear the picture. */
	public void setGifImage(byte[] gif) {
		Bitmap first = gif == null ? null : BitmapFactory.decodeByteArray(gif, 0, gif.length);
		setImageBitmap(first);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mShowWidth > 0) {
			setMeasuredDimension(resolveSize(mShowWidth, widthMeasureSpec), resolveSize(mShowHeight, heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
