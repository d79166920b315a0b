/*
 * Shows league matches as large image cards with a "#"-prefixed title. The card size is computed
 * once from the screen width so every card keeps the same aspect ratio, and it is applied only
 * when a row is first inflated.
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
import com.lb.android.entity.LeagueMatch;
import com.lb.android.util.DeviceInfo;
import com.lb.android.util.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 联赛直播
 */
public class LeagueMatchAdapter extends BaseAdapter<LeagueMatch> {
	private int mImageWidth = 0, mImageHeight = 0;

	public LeagueMatchAdapter(Context ctx) {
		super(ctx);
		initImageOptions(R.drawable.transparent_bg);
		// Card width is the screen width minus 30dp.
		mImageWidth = DeviceInfo.getWidth(mContext) - DisplayUtil.dip2px(mContext, 30);
		// Keeps a 510:340 ratio: a 1050px-wide card gets 1050*340/510 = 700px of height.
		mImageHeight = (int) (mImageWidth * 340 / 510f);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.special_item, null);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.special_title_tv);
			// Clears any compound drawables that the layout puts on the title.
			holder.titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.imgLayout = convertView.findViewById(R.id.special_image_layout);
			ViewGroup.LayoutParams lp = holder.imgLayout.getLayoutParams();
			// The size is forced only when the computed height is positive; otherwise the layout's
			// own size stays.
			if (mImageHeight > 0) {
				lp.width = mImageWidth;
				lp.height = mImageHeight;
			}
			holder.imgLayout.setLayoutParams(lp);
			holder.imageIv = (ImageView) convertView
					.findViewById(R.id.special_image_iv);
			convertView.setTag(holder);
		}
		LeagueMatch match = getItem(position);
		if (match != null) {
			if (!TextUtils.isEmpty(match.getImg())) {
				ImageLoader.getInstance().displayImage(match.getImg(),
						holder.imageIv, mImageOptions);
			}
			holder.titleTv.setText("#" + match.getName());
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView titleTv;
		ImageView imageIv;
		View imgLayout;
	}
}
