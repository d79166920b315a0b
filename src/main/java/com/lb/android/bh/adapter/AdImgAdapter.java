/*
 * Feeds a list of MeDynamic items to an adapter view, one image per item, reusing recycled rows
 * through a holder kept in each row's tag. Images load by URL with the shared options from
 * BaseBhAdapter.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lb.andriod.R;
import com.lb.android.entity.MeDynamic;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdImgAdapter extends BaseBhAdapter {

	/** 获取最新广告图片 **/
	public ArrayList<MeDynamic> mData;

	public Context mContext;

	public AdImgAdapter(ArrayList<MeDynamic> mData, Context mContext) {
		super();
		this.mData = mData;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mData.get(position).dynamic_id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHodler hodle;
		// A null convertView means there is no row to recycle: inflate me_img_view and cache its
		// ImageView in a new holder; otherwise reuse the holder from the tag.
		if (convertView == null) {
			hodle = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.me_img_view, null);
			hodle.img = (ImageView) convertView
					.findViewById(R.id.me_hsv_img);
			convertView.setTag(hodle);
		} else {
			hodle = (ViewHodler) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(mData.get(position).dynamicImg, hodle.img, mImageOptions);
		// The id goes on the ImageView's tag, not the row's, because the row's tag already holds
		// the holder.
		hodle.img.setTag(mData.get(position).dynamicId);
		return convertView;
	}

	class ViewHodler {
		ImageView img;
	}
}
