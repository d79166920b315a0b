/*
 * Displays each MeDynamic entry's image in an image-only row, loaded via ImageLoader with the
 * inherited mImageOptions. The ImageView is tagged with the entry's dynamic_id, so the shown entry
 * can be read back from the view.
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

public class MeImgAdapter extends BaseBhAdapter {
	public Context mContext ;
	public ArrayList<MeDynamic> mData;

	public MeImgAdapter(ArrayList<MeDynamic> data, Context context) {
		this.mData = data;
		this.mContext = context;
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
		// Row ids are the entries' dynamic_id values.
		return mData.get(position).dynamic_id;
	}

	@Override
	public View getView(int position, View view, ViewGroup relativeGroup) {
		// With a null context nothing is inflated or bound, and the incoming view is returned as
		// it is, which may be null.
		if(mContext != null){
			ViewHodler hodle;
			if(view == null){
				hodle = new ViewHodler();
				view = LayoutInflater.from(mContext).inflate(R.layout.me_img_view, null);
				hodle.img = (ImageView) view.findViewById(R.id.me_hsv_img);
				view.setTag(hodle);
			}else{
				hodle = (ViewHodler) view.getTag();
			}
			
			ImageLoader.getInstance().displayImage(mData.get(position).dynamic_img, hodle.img, this.mImageOptions);
			// The tag is reset on every bind, so a recycled view always holds the id of the entry
			// it now shows.
			hodle.img.setTag(mData.get(position).dynamic_id);
		}
		return view;
	}
	
	class ViewHodler {
		ImageView img;
	}

}
