/*
 * Lists locations by name only, reusing the index list row layout.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.Location;

/**
 * 城市的适配器
 * 
 */
public class LocationAdapter extends BaseAdapter<Location> {

	protected static class ViewHolder {
		TextView nameTv;
	}

	public LocationAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row is assumed to carry this class's ViewHolder as its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.index_list_item, null);
			// Only the name view is bound; the row's letter header view is left as the layout
			// defines it.
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.index_list_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Location location = getItem(position);
		if (location != null) {
			holder.nameTv.setText(location.getName());
		}
		return convertView;
	}

}
