/*
 * Alphabetical index list of cities for a fast-scroll list. At construction, initSections walks
 * the data once, recording in alphaMap the first position of each index letter and in sections the
 * letters in order of first appearance. getView shows the letter header only on that first row.
 * Headers group correctly only when the data is ordered by index, and the sections are not rebuilt
 * if the data changes later.
 */
package com.lb.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 城市
 * 
 */
public class CityAdapter extends BaseAdapter<City> implements SectionIndexer {
	private String[] sections = null;
	/**
	 * Maps each index letter to the position of its first city.
	 */
	private HashMap<String, Integer> alphaMap = new HashMap<String, Integer>();

	public CityAdapter(Context context, ArrayList<City> matches) {
		super(context, matches);
		mContext = context;
		sections = initSections();
	}

	private String[] initSections() {
		String ret = "";
		for (int i = 0; i < mDatas.size(); i++) {
			String idx = buildIdx(mDatas.get(i).getIndex());
			if (!alphaMap.containsKey(idx)) {
				alphaMap.put(idx, i);
				// Builds a comma-joined string and then splits it: indexes "a", "b", "a" give
				// "A,B," and sections {"A","B"}.
				ret += idx + ",";
			}
		}
		return ret.split(",");
	}

	private String buildIdx(String src) {
		// A city with an empty or null index falls under "#".
		String idx = "#";
		if (!TextUtils.isEmpty(src)) {
			idx = src.substring(0, 1).toUpperCase(Locale.CHINA);
		}
		return idx;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.index_list_item, null);
			holder.alphaTv = (TextView) convertView
					.findViewById(R.id.index_list_item_alpha);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.index_list_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		City city = getItem(position);
		if (city != null) {
			holder.alphaTv.setText(getItem(position).getIndex());
			if (city.isLoction()) {
				holder.nameTv.setText(city.getName() + "  （定位）");
			} else {
				holder.nameTv.setText(city.getName());
			}
			String idx = buildIdx(getItem(position).getIndex());
			// containsValue checks against every letter's position, not only idx's; it works
			// because each stored position is the first row of its own letter.
			if (alphaMap.containsKey(idx) && alphaMap.containsValue(position)) {
				holder.alphaTv.setVisibility(View.VISIBLE);
			} else {
				holder.alphaTv.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// sectionIndex must be within sections; an out-of-range index throws.
		return alphaMap.get(sections[sectionIndex]);
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	private static class ViewHolder {
		TextView alphaTv, nameTv;
	}
}
