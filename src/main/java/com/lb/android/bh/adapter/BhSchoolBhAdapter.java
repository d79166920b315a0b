/*
 * Lists schools in alternating white and grey rows, each showing the school name and a player
 * count. Rows reuse a ViewHodler kept in the tag, and item ids come from each School's schoolId.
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
import com.lb.android.entity.School;

import java.util.ArrayList;

/** 校园篮球Adapter **/
public class BhSchoolBhAdapter extends BaseBhAdapter {

	/** 上下文 **/
	public Context mContext;

	public ArrayList<School> mEntity;

	public BhSchoolBhAdapter(Context context, ArrayList<School> datas) {
		super();
		this.mContext = context;
		this.mEntity = datas;
	}

	@Override
	public int getCount() {
		return mEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mEntity.get(position).getSchoolId();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// With a null context nothing is inflated or bound and convertView is returned as passed,
		// which is null for a fresh row.
		if (mContext != null) {
			ViewHodler hodler = null;
			if (convertView == null) {
				hodler = new ViewHodler();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.school_item_view, null);
				hodler.lin = (LinearLayout) convertView.findViewById(R.id.school_lin);
				hodler.title = (TextView) convertView.findViewById(R.id.school_name_item);
				hodler.info = (TextView) convertView
						.findViewById(R.id.school_schoolUserCount_item);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}

			// Both branches set a color so recycled rows take the right one: position 0 is white,
			// 1 grey, 2 white again.
			if (pos % 2 == 0) {
				hodler.lin.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				hodler.lin.setBackgroundColor(Color.parseColor("#EAEAEA"));
			}

			// Carriage returns and newlines are removed, so "A\r\nB" shows as "AB".
			hodler.title.setText(mEntity.get(pos).getSchoolName().replaceAll("\r|\n", ""));

			// The count is followed by a fixed suffix, so 12 shows as "12名球员".
			hodler.info.setText(mEntity.get(pos).getSchoolUserCount() + "名球员");
		}
		return convertView;
	}

	class ViewHodler {
		LinearLayout lin;
		TextView title;
		TextView info;
	}

}
