/*
 * Lists schools with their names and registered player counts, reusing row views through a holder
 * kept in each view's tag. Rows alternate backgrounds, with odd positions light grey and even ones
 * white, so the first row is white.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.School;

import java.util.ArrayList;

public class UserSchoolAdatper extends BaseAdapter<School>  {
	
	public Context mContext;
	
	class viewHolder{
		TextView title;
		TextView count;
		LinearLayout lin;
	}
	
	public UserSchoolAdatper(Context ctx,ArrayList<School> Data) {
		super(ctx);
		mContext = ctx;
		this.mDatas=Data;
	}
	public UserSchoolAdatper(Context ctx) {
		super(ctx);
		mContext=ctx;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if(convertView==null){
			holder=new viewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.school_item_view, null);
			holder.title=(TextView)convertView.findViewById(R.id.school_name_item);
			holder.count=(TextView)convertView.findViewById(R.id.school_schoolUserCount_item);
			holder.lin=(LinearLayout)convertView.findViewById(R.id.school_lin);
			convertView.setTag(holder);
		}else{
			holder=(viewHolder)convertView.getTag();
		}
		
		// Both branches set a color, which overwrites any color a recycled row carried.
		if(position%2!=0){
			holder.lin.setBackgroundColor(Color.parseColor("#F7F7F7"));
		}else{
			holder.lin.setBackgroundColor(Color.WHITE);
		}
		
		holder.title.setText(mDatas.get(position).getSchoolName());
		
		// The count is followed by a fixed label meaning registered players, e.g. a count of 12
		// shows "12名注册球员".
		holder.count.setText(mDatas.get(position).getSchoolUserCount()+"名注册球员");
		
		return convertView;
	}
	
}
