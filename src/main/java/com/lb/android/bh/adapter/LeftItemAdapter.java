/*
 * Renders category names as a single-selection list and paints the selected row with #BABABA. The
 * selected row's index is kept in mSelected and its layout in mLayout, so the next tap can clear
 * the old highlight. A click changes the views directly without rebinding the list, and later
 * binds restore the highlight from mSelected.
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
import com.lb.android.entity.Category;

import java.util.ArrayList;

public class LeftItemAdapter extends BaseBhAdapter{

	public ArrayList<Category> mData = new ArrayList<Category>();
	public Context mContext;
	public LinearLayout mLayout;//用于记录之前最后一个选中的项
	public int mSelected = 0;//选中项的位置
	public LeftItemAdapter(ArrayList<Category> labels, Context mContext) {
		super();
		this.mData = labels;
		this.mContext = mContext;
	}

	public int getCount() {
		
		return mData.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is created on every call and nothing is stored in the tag, so the child
		// views are looked up on each bind.
		ViewHoudler houdler = new ViewHoudler();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tag_list_left_item_view, null);
		}
		
		houdler.layout = (LinearLayout) convertView.findViewById(R.id.tag_left_layout);
		// Until a selection has been bound, the first layout seen becomes the one whose background
		// the first click clears.
		if(mLayout == null) {
			mLayout = houdler.layout;
		}
		
		houdler.text = (TextView) convertView.findViewById(R.id.tag_left_text);
		// A click clears the remembered row's background, highlights the tapped one and records
		// its position, so later binds highlight the same row again.
		houdler.layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mLayout != null) {
					mLayout.setBackground(null);
				}
				v.setBackgroundColor(Color.parseColor("#BABABA"));
				mLayout = (LinearLayout) v;
				mSelected = position;
			}
		});
		
		// Each bind sets or clears the background because a recycled view may still carry the
		// highlight of another position.
		if(position == mSelected) {
			houdler.layout.setBackgroundColor(Color.parseColor("#BABABA"));
			mLayout = houdler.layout;
		} else {
			houdler.layout.setBackground(null);
		}
		
		houdler.text.setText(mData.get(position).getCategoryName());
		return convertView;
	}
	
	private class ViewHoudler {
		LinearLayout layout;
		TextView text;
	}	
}
