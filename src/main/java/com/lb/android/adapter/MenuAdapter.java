/*
 * Side-menu list that shows an icon and a title for each item, plus a selected position kept for
 * callers. Setting the selection triggers a refresh, but getView does not use the selection to
 * style rows.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.MenuItem;

import java.util.ArrayList;

/**
 * 菜单
 */
public class MenuAdapter extends BaseAdapter<MenuItem> {
	/**
	 * Starts at 0, so the first item counts as selected until setSelected is called; the value is
	 * not range-checked.
	 */
	private int mSelectedItem = 0;

	public MenuAdapter(Context context) {
		super(context);
	}
	
	public MenuAdapter(Context context, ArrayList<MenuItem> list) {
		super(context, list);
	}
	
	/**
	 * Creates the list on demand. Unlike setSelected it does not notify, so callers must call
	 * notifyDataSetChanged after adding.
	 */
	public void add(MenuItem item) {
		if (mDatas == null) {
			mDatas = new ArrayList<MenuItem>();
		}
		mDatas.add(item);
	}
	
	/**
	 * 设置选中
	 */
	public void setSelected(int position) {
		mSelectedItem = position;
		notifyDataSetChanged();
	}
	
	/**
	 * 返回当前选中项
	 */
	public int getSelectedPosition() {
		return mSelectedItem;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.menu_item, null);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.row_icon);
			holder.titleTv = (TextView) convertView.findViewById(R.id.row_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MenuItem item = getItem(position);
		if (item != null) {
			// getIconRes must return a drawable resource id, since it is passed straight to
			// setImageResource.
			holder.iconIv.setImageResource(item.getIconRes());
			holder.titleTv.setText(item.getName());
		}
		return convertView;
	}

	private static class ViewHolder {
		private ImageView iconIv;
		private TextView titleTv;
	}
}
