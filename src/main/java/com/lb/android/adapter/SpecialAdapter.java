/*
 * Shows special-topic News entries as a large image with a "#"-prefixed title. The constructor
 * sizes the image area to the screen width minus 30dp at a 510:340 ratio, and getView applies that
 * size to each newly inflated row. A click on the image area passes the row's News to the listener
 * set through setOnItemClickListener.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.News;
import com.lb.android.util.DeviceInfo;
import com.lb.android.util.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SpecialAdapter extends BaseAdapter<News> {

	private int mImageWidth = 0, mImageHeight = 0;

	/**
	 * Set only through setOnItemClickListener; while it is null, clicks do nothing.
	 */
	private BaseBannerAdapter.OnItemClickListener<News> mListener = null;

	public SpecialAdapter(Context ctx) {
		super(ctx);
		initImageOptions(R.drawable.transparent_bg);
		// Example: on a 1080px-wide screen where dip2px turns 30dp into 90px, the width is 990px
		// and the height 990 * 340 / 510 = 660px.
		mImageWidth = DeviceInfo.getWidth(mContext)
				- DisplayUtil.dip2px(mContext, 30);
		mImageHeight = (int) (mImageWidth * 340 / 510.0f);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view without a tag is treated as not reusable, and a fresh row is inflated.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.special_item, null);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.special_title_tv);
			holder.imgLayout = convertView
					.findViewById(R.id.special_image_layout);
			ViewGroup.LayoutParams lp = holder.imgLayout.getLayoutParams();
			// The size is applied only when the computed height is positive, so a screen narrower
			// than the margin keeps the layout's own size.
			if (mImageHeight > 0) {
				lp.width = mImageWidth;
				lp.height = mImageHeight;
			}
			holder.imgLayout.setLayoutParams(lp);
			holder.imageIv = (ImageView) convertView
					.findViewById(R.id.special_image_iv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		News item = getItem(position);
		if (item != null) {
			// Items without an image URL skip the load.
			if (!TextUtils.isEmpty(item.getImg())) {
				ImageLoader.getInstance().displayImage(item.getImg(),
						holder.imageIv, mImageOptions);
			}
			holder.titleTv.setText("#" + item.getName());

			// The listener reads the position back from this tag and looks up the item at click
			// time.
			holder.imgLayout.setTag(position);
			holder.imgLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Object obj = v.getTag();
					if (obj != null && mListener != null) {
						try {
							int pos = Integer.parseInt(obj + "");
							News news = getItem(pos);
							if (news != null) {
								mListener.onItemClick(news);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView imageIv;
		TextView titleTv;
		View imgLayout;
	}

	public void setOnItemClickListener(BaseBannerAdapter.OnItemClickListener<News> l) {
		mListener = l;

	}
}
