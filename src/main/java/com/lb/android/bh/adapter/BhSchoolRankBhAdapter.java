/*
 * School ranking rows. Each row shows its rank and the school name on alternating background
 * shades, and rows are recycled through a ViewHodler stored in the view tag.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.adapter.BaseAdapter;
import com.lb.android.entity.School;

import java.util.ArrayList;

/** 学校排行Adapter，名次即行的位置 **/
public class BhSchoolRankBhAdapter extends BaseAdapter<School> {

	public BhSchoolRankBhAdapter(Context context, ArrayList<School> data) {
		super(context, data);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the school id rather than the position.
		return mDatas.get(position).getSchoolId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		// The first use inflates the row and caches its child views in the tag; recycled rows
		// reuse them.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.school_rank_item_view, null);
			hodler.lin = (LinearLayout) convertView.findViewById(R.id.school_rank_item_lin);
			hodler.rank = (TextView) convertView.findViewById(R.id.school_rank_1);
			hodler.name = (TextView) convertView.findViewById(R.id.school_rank_2);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// The background is set on every bind because a recycled row keeps the colour of its
		// previous position.
		if (position % 2 == 0) {
			hodler.lin.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			hodler.lin.setBackgroundColor(Color.parseColor("#F7F7F7"));
		}
		// Ranks are 1-based: position 0 shows "1" and position 9 shows "10".
		hodler.rank.setText((position + 1) + "");
		hodler.name.setText(mDatas.get(position).getSchoolName());
		return convertView;
	}

	class ViewHodler {
		LinearLayout lin;
		TextView rank;
		TextView name;
	}
}
