/*
 * Stacks a circular avatar that fills the layout with a small badge pinned to the bottom-right
 * corner. setUserImage loads the avatar through the shared ImageLoader instance using the cached
 * options below. It shows the badge only when the given star level is positive.
 */
package com.lb.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lb.andriod.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用户头像：圆形头像，认证用户(star>0)右下角显示标记
 */
public class UserImageLayout extends FrameLayout {
	protected CircleImageView mUserImg;
	protected ImageView mStarImg;
	/**
	 * The options cache images in memory and on disk, and decode them as RGB_565, which uses 2
	 * bytes per pixel and has no alpha. Every load from this view shares them.
	 */
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public UserImageLayout(Context context) {
		this(context, null);
	}

	public UserImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mUserImg = new CircleImageView(context);
		mUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mUserImg, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mStarImg = new ImageView(context);
		mStarImg.setImageResource(R.drawable.user_star_badge);
		mStarImg.setVisibility(View.GONE);
		// Converts 14 dp to pixels and truncates to int; for example, density 2.0 gives 28 px.
		int size = (int) (14 * context.getResources().getDisplayMetrics().density);
		addView(mStarImg, new LayoutParams(size, size, Gravity.RIGHT | Gravity.BOTTOM));
	}

	/**
	 * 显示头像
	 * @param url 头像地址
	 * @param star 认证等级，大于0时显示标记
	 */
	public void setUserImage(String url, int star) {
		ImageLoader.getInstance().displayImage(url, mUserImg, mOptions);
		// Zero or a negative star hides the badge, so a view reused for another user does not keep
		// an old badge.
		mStarImg.setVisibility(star > 0 ? View.VISIBLE : View.GONE);
	}
}
