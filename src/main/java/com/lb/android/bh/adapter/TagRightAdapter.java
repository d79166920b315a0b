/*
 * Lists circles, each row showing an image loaded from the circle's image address, its name and
 * its description. A recycled row view is reused, but its three child views are looked up again on
 * every call because the holder is built per call and never stored in the tag. getItem returns
 * null and getItemId returns 0, so row data has to be read from mData by position.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.Circle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TagRightAdapter extends BaseBhAdapter{

	public ArrayList<Circle> mData ;
	public Context mContext;
	/**
	 * 
	 * @param data 圈子信息
	 */
	public TagRightAdapter(ArrayList<Circle> data,Context context){
		mData = data;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh holder is made on each call, whether or not convertView is new.
		ViewHoudler houdler = new ViewHoudler();
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tag_right_item_view, null);
		}
		houdler.image = (ImageView)convertView.findViewById(R.id.circle_item_img);
		houdler.title = (TextView)convertView.findViewById(R.id.circle_item_name);
		houdler.desc = (TextView)convertView.findViewById(R.id.circle_item_desc);
		// The image loads asynchronously into the ImageView of this row, which may be a recycled
		// one.
		ImageLoader.getInstance().displayImage(mData.get(position).getCircleImg(),houdler.image);
		houdler.title.setText(mData.get(position).getCircleName());
		houdler.desc.setText(mData.get(position).getDescription());
		return convertView;
	}

	private class ViewHoudler{
		ImageView image;
		TextView title;
		TextView desc;
	}
}
