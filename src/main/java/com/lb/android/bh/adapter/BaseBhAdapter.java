/*
 * Gives every subclass adapter one shared set of image-loading options, built once in the
 * constructor.
 */
package com.lb.android.bh.adapter;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.lb.andriod.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public abstract class BaseBhAdapter extends BaseAdapter {
	protected DisplayImageOptions mImageOptions;

	public BaseBhAdapter() {
		super();
		// One default drawable covers loading, empty URI and failure; RGB_565 uses 2 bytes per
		// pixel instead of 4, and resetting before load keeps a recycled view from showing its old
		// image while the new one loads.
		mImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defultimg)
				.showImageForEmptyUri(R.drawable.defultimg)
				.showImageOnFail(R.drawable.defultimg).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(200)).build();
	}

}
