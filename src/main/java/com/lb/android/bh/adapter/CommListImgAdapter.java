/*
 * Shows a list of NewIndex entries as rows that each hold a single image. Rows are recycled
 * through a holder in the view tag. Each row loads dynamicImg with a 200 ms fade-in and tags the
 * image with its dynamicId.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lb.andriod.R;
import com.lb.android.entity.NewIndex;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class CommListImgAdapter extends BaseBhAdapter {
	public ArrayList<NewIndex> mData;
	public Context mContext;

	public CommListImgAdapter(ArrayList<NewIndex> mData, Context mContext) {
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
		// The item id is the entry's dynamicId, so it is unique only when the dynamic ids are
		// unique.
		return mData.get(position).dynamicId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without a context nothing can be inflated, so the given convertView is returned
		// unchanged, even if it is null.
		if (mContext == null) {
			return convertView;
		}
		ViewHodler hodle;
		if (convertView == null) {
			hodle = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.me_img_view, null);
			hodle.img = (ImageView) convertView.findViewById(R.id.me_hsv_img);

			convertView.setTag(hodle);
		} else {
			hodle = (ViewHodler) convertView.getTag();
		}
		// The options are built on every call and set only the fade-in displayer, so no
		// placeholder or caching is configured here.
		ImageLoader.getInstance().displayImage(mData.get(position).dynamicImg,
				hodle.img,
				new DisplayImageOptions.Builder().displayer(
						new FadeInBitmapDisplayer(200)).build());
		// The tag holds the same dynamicId that getItemId returns for this position.
		hodle.img.setTag(mData.get(position).dynamicId);
		return convertView;
	}

	class ViewHodler {
		ImageView img;
	}
}
