/*
 * Shows a school ranking in which each row's rank is its list position plus one, next to the
 * school name, so the list must already be in rank order. Row views are reused through a holder in
 * their tag, and rows alternate white and light grey starting with white.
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

public class UserSchoolRankAdatper extends BaseAdapter<School>  {
	
	public Context mContext;
	
	class viewHolder{
		TextView title;
		TextView count;
		LinearLayout lin;
	}

	public UserSchoolRankAdatper(Context ctx,ArrayList<School> Data) {
		super(ctx);
		mContext = ctx;
		this.mDatas=Data;
	}
	public UserSchoolRankAdatper(Context ctx) {
		super(ctx);
		mContext=ctx;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if(convertView==null){
			holder=new viewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.school_rank_item_view, null);
			// title is bound to the view ending in 2 and shows the name; count is bound to the
			// view ending in 1 and shows the rank.
			holder.title=(TextView)convertView.findViewById(R.id.school_rank_2);
			holder.count=(TextView)convertView.findViewById(R.id.school_rank_1);
			holder.lin=(LinearLayout)convertView.findViewById(R.id.school_rank_item_lin);
			convertView.setTag(holder);
		}else{
			holder=(viewHolder)convertView.getTag();
		}
		
		if(position%2!=0){
			holder.lin.setBackgroundColor(Color.parseColor("#F7F7F7"));
		}else{
			holder.lin.setBackgroundColor(Color.WHITE);
		}
		
		holder.title.setText(mDatas.get(position).getSchoolName());
		
		// Position 0 shows "1" and position 9 shows "10"; the school's own data plays no part in
		// the rank.
		holder.count.setText((position+1)+"");
		
		return convertView;
	}
	
}
