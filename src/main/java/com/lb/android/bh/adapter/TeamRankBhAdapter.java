/*
 * Lists teams in the order of the list it is given, showing each row's 1-based position and team
 * name. Every getView call inflates a new row and ignores convertView, and the constructor and
 * each row bind write an error-level log line.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.Teame;

import java.util.ArrayList;

public class TeamRankBhAdapter extends BaseBhAdapter {
	public Context mContext;
	public ArrayList<Teame> mData;

	/**
	 * 球队排行
	 * 
	 * @param context
	 * @param data
	 */
	public TeamRankBhAdapter(Context context, ArrayList<Teame> data) {
		mContext = context;
		mData = data;
		Log.e("1111", "适配器初始化..");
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
		// teamId is a string parsed as a long, so a null or non-numeric value throws
		// NumberFormatException.
		return Long.parseLong(mData.get(position).teamId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("1111", "数据适配中.....");
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.school_rank_item_view, null);
		TextView mrank = (TextView) convertView.findViewById(R.id.school_rank_1);
		TextView mschool = (TextView) convertView
				.findViewById(R.id.school_rank_2);
		// The rank shown is the position plus one, so position 0 shows "1" and position 9 shows
		// "10".
		mrank.setText(new StringBuilder().append(position + 1).toString());
		mschool.setText(new StringBuilder().append(mData.get(position).teamName).toString());
		return convertView;
	}
}
