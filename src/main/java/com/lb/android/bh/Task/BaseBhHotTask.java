/*
 * Loads one section of the home hot index into a single-row grid. The constructor fixes the
 * endpoint, the target GridView and a position from 0 to 3. That position chooses which list of
 * the parsed Index to show: hot, latest, video or equipment. doInBackground always asks for page 1
 * with 10 items. onPostExecute passes the chosen list to initdata, which fills the grid and links
 * item clicks to DyPagerActivity; only position 3 ends the pull-to-refresh, on success or on an
 * empty reply.
 */
package com.lb.android.bh.Task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.android.DyPagerActivity;
import com.lb.android.bh.adapter.CommListImgAdapter;
import com.lb.android.entity.Index;
import com.lb.android.entity.NewIndex;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.Util;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseBhHotTask extends BaseBhTask<String> {
	protected GridView mLayout;
	protected Context mContext;
	protected ArrayList<String> mUrlList = new ArrayList<String>();
	protected String mUrl;
	protected Index mData;
	public int type;
	public PullToRefreshScrollView scrollView;

	public BaseBhHotTask(Context context, GridView layout, String url,
			int position, PullToRefreshScrollView scrollView) {
		mContext = context;
		mLayout = layout;
		mUrl = url;
		type = position;
		this.scrollView = scrollView;
	}

	@Override
	protected String doInBackground(String... params) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pageNo", "1"));
		list.add(new BasicNameValuePair("pageSize", "10"));
		String result = HttpToolkit.HttpPost(mUrl, list);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (!TextUtils.isEmpty(result)) {
			Gson gs = new Gson();
			mData = gs.fromJson(result, Index.class);
			// A type outside 0–3 still parses the reply but shows nothing and leaves the refresh
			// running.
			switch (type) {
			case 0:
				initdata(mData.hotDynamicList, 0);
				break;
			case 1:
				initdata(mData.lastDynamicList, 1);
				break;
			case 2:
				initdata(mData.videoDynamicList, 2);
				break;
			case 3:
				initdata(mData.equipDynamicList, 3);
				break;

			default:
				break;
			}
		} else if (type == 3) {
			scrollView.onRefreshComplete();
		}

		super.onPostExecute(result);
	}

	/**
	 * Sets the column count to the list size so all items sit in one row, e.g. 4 items give 4
	 * columns. With an empty list the loop never runs, and the grid keeps whatever it showed
	 * before.
	 */
	public void initdata(final ArrayList<NewIndex> data, final int type) {
		for (int i = 0; i < data.size(); i++) {
			mLayout.setNumColumns(data.size());
			CommListImgAdapter adapter = new CommListImgAdapter(data, mContext);
			mLayout.setAdapter(adapter);
			Util.setGridViewWh(mLayout);
			mLayout.setTag(data);
			mLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(mContext, DyPagerActivity.class);
					// The whole list is passed along as JSON, together with the tapped item's
					// dynamicId, the source type and isIndex set to 1.
					intent.putExtra("displayId", (data.get(position)).dynamicId);
					intent.putExtra("dataType", type);
					intent.putExtra("isIndex", 1);
					intent.putExtra("json", new Gson().toJson(data));
					mContext.startActivity(intent);
				}
			});

		}
		if (type == 3)
			scrollView.onRefreshComplete();
	}

}
