/*
 * Shows Match entries as rows with the name prefixed by "#" and an image loaded through
 * ImageLoader using the inherited mImageOptions. Child views are reused through a holder kept in
 * the row tag.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.Match;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MatchListAdapter extends BaseBhAdapter{
	public ArrayList<Match> mData;
	public Context mContext;
	
	public MatchListAdapter(ArrayList<Match> data, Context mContext) {
		super();
		this.mData = data;
		this.mContext = mContext;
	}

	public int getCount() {
		
		return mData.size();
	}

	public Object getItem(int position) {
		
		return mData.get(position);
	}

	public long getItemId(int position) {
		
		// Row ids come from each match's national id, so matches sharing one get the same id.
		return mData.get(position).getNationalId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoudler viewHoudler;
		// Views are looked up once per inflated row; a recycled convertView already carries its
		// holder.
		if(convertView == null) {
			viewHoudler = new ViewHoudler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.league_match_list, null);
			viewHoudler.text  = (TextView) convertView.findViewById(R.id.match_list_view_title);
			viewHoudler.img = (ImageView) convertView.findViewById(R.id.match_list_view_img);
			convertView.setTag(viewHoudler);
		} else {
			viewHoudler = (ViewHoudler) convertView.getTag();
		}
		
		// Name and image are set on every bind, so a recycled row never shows the previous match's
		// data.
		viewHoudler.text.setText("#"+mData.get(position).getName());
		ImageLoader.getInstance().displayImage(mData.get(position).getImg(), viewHoudler.img,mImageOptions);
		return convertView;
	}
	
	private class ViewHoudler{
		public ImageView img;
		public TextView text;
	}

}
