/*
 * Loads one page of dynamic posts for a circle into a list and ends the pull-to-refresh.
 * doInBackground posts circleId, the page number and a page size of 20, and onPostExecute parses
 * the reply as a list of Dynamic. Page 1 replaces mData and installs a fresh CircleAdapter. Later
 * pages append to mData and refresh the existing adapter.
 */
package com.lb.android.bh.Task;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.android.bh.adapter.CircleAdapter;
import com.lb.android.entity.Dynamic;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.MyListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCircleTask extends BaseBhTask<String> {
	public Context mContext;
	public String mCircleId;
	public MyListView mListView;
	public CircleAdapter adapter;
	public ArrayList<Dynamic> mData = new ArrayList<Dynamic>();
	public PullToRefreshScrollView mScrollView;
	public int mPager = 1;
	public ArrayList<NameValuePair> mList = new ArrayList<NameValuePair>();

	public GetCircleTask(Context context, String id, MyListView listView,
			PullToRefreshScrollView pullToRefreshScrollView, int pager) {
		mContext = context;
		mCircleId = id;
		mListView = listView;
		mScrollView = pullToRefreshScrollView;
		mPager = pager;
	}

	@Override
	protected String doInBackground(String... params) {
		mList.add(new BasicNameValuePair("circleId", mCircleId));
		mList.add(new BasicNameValuePair("pageNo", mPager + ""));
		mList.add(new BasicNameValuePair("pageSize", "20"));
		String url = "http://www.hoops.example//review/lbdynamic/GetDynamicByCircle";
		String result = HttpToolkit.HttpPost(url, mList);
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		if (TextUtils.isEmpty(result)) {
			if (mContext != null) {
				Toast.makeText(mContext, "网络不给力", 100).show();
			}
		} else {
			// Pages after the first read adapter, which only the page-1 branch of this same object
			// assigns.
			if (mPager != 1) {
				Gson gson = new Gson();
				ArrayList<Dynamic> data = gson
						.fromJson(
								result,
								new TypeToken<ArrayList<Dynamic>>() {
								}.getType());
				for (Dynamic dy : data) {
					mData.add(dy);
				}
				// An empty page shows a toast and leaves the adapter untouched; e.g. 20 earlier
				// items plus 0 new ones keeps 20.
				if (data.size() == 0) {
					Toast.makeText(mContext, "没有更多", 200).show();
				} else {
					adapter.mData = mData;
					adapter.notifyDataSetChanged();
				}
			} else {
				Gson gson = new Gson();
				mData = gson.fromJson(result,
						new TypeToken<ArrayList<Dynamic>>() {
						}.getType());
				adapter = new CircleAdapter(mData, mContext);
				mListView.setAdapter(adapter);
			}
		}
		// Runs on every path, including network failure, so the refresh indicator always stops.
		mScrollView.onRefreshComplete();
		super.onPostExecute(result);
	}
}
