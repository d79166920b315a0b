/*
 * Shows a list of strings and highlights one selected entry, chosen either by index or by text.
 * Both setters store the selection and refresh the list, and getView paints a row with the pressed
 * color when its position or its text matches, otherwise with the normal list background.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.andriod.R;

public class SimpleListAdapter extends BaseAdapter<String> {
	/**
	 * -1 and the empty string mean nothing is selected by position or by text.
	 */
	protected int mSelectedItem = -1;
	protected String mSelectedStr = "";

	public SimpleListAdapter(Context ctx) {
		super(ctx);
		mContext = ctx;
	}

	public void setSelected(int position) {
		mSelectedItem = position;
		mSelectedStr = getItem(position);
		notifyDataSetChanged();
	}

	/**
	 * mSelectedItem changes, and the list refreshes, only when the text is found; a missing text
	 * still replaces mSelectedStr.
	 */
	public void setSelected(String str) {
		mSelectedStr = str;
		int pos = 0;
		for (pos = 0; pos < mDatas.size(); pos++) {
			if (str.equals(mDatas.get(pos))) {
				mSelectedItem = pos;
				break;
			}
		}
		if (pos < mDatas.size()) {
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.index_list_item, null);
			holder.nameLayout = convertView
					.findViewById(R.id.index_list_item_name_layout);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.index_list_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String item = getItem(position);
		if (item != null) {
			holder.nameTv.setText(item);
		}
		// Either match highlights the row, so a repeated string is highlighted at every position
		// where it appears.
		if (position == mSelectedItem || mSelectedStr.equals(item)) {
			holder.nameLayout.setBackgroundColor(mContext.getResources()
					.getColor(R.color.list_item_pressed_color));
		} else {
			holder.nameLayout.setBackgroundResource(R.drawable.list_item_bg);
		}
		return convertView;
	}

	protected static class ViewHolder {
		View nameLayout;
		TextView nameTv;
	}
}
