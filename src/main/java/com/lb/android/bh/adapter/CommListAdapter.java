/*
 * Shows an array of strings as rows. Tapping a row's title opens DynamicListMainActivity with that
 * row's position passed as "type". Drawing a row also starts the task field, once, the first time
 * getView runs. The pull-to-refresh scroll view passed to the constructor is only stored.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.DynamicListMainActivity;
import com.lb.android.bh.Task.BaseBhHotTask;

public class CommListAdapter extends BaseBhAdapter {
	public String[] mData;
	public Context context;
	/**
	 * This must be assigned before the list is first drawn, because getView executes it when it
	 * draws the first row.
	 */
	public BaseBhHotTask task;
	PullToRefreshScrollView mscrollView;

	public CommListAdapter(String[] mData, Context context, PullToRefreshScrollView scroll) {
		super();
		this.mData = mData;
		this.context = context;
		this.mscrollView=scroll;
	}

	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler houdler;
		if (convertView == null) {
			houdler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comm_hot_list_item, null);
			houdler.text = (TextView) convertView
					.findViewById(R.id.comm_list_item_text);
			houdler.hz = (LinearLayout) convertView
					.findViewById(R.id.comm_list_item_hsv);
			houdler.title = (LinearLayout) convertView
					.findViewById(R.id.comm_hot_lit_tile);

			convertView.setTag(houdler);
		} else {
			houdler = (ViewHodler) convertView.getTag();
		}
		houdler.text.setText(mData[position]);
		// The click listener reads this position back as the type extra; for example, the third
		// row sends type 2.
		houdler.title.setTag(position);
		// An AsyncTask can execute only once, and its status leaves PENDING as soon as it starts.
		// Later getView calls therefore skip this.
		if (task.getStatus() == AsyncTask.Status.PENDING) {
			task.execute(null, null, null);
		}
		// Every bind installs a new listener; the row identity comes from the tag, not from the
		// captured position.
		houdler.title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DynamicListMainActivity.class);
				int type = (int) v.getTag();
				intent.putExtra("type", type);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHodler {
		LinearLayout title;
		LinearLayout hz;
		TextView text;

	}
}
