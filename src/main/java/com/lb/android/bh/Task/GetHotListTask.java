/*
 * Posts a page request for a list of Dynamic entries, parses the JSON reply with Gson and shows it
 * in a pull-to-refresh list. Page 1 replaces the task's list while later pages are added to it,
 * and a new HotListAdapter is set after each non-empty reply. An empty reply shows a toast and
 * leaves the list and the loading layout mLin as they were.
 */
package com.lb.android.bh.Task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lb.android.bh.adapter.HotListAdapter;
import com.lb.android.entity.Dynamic;
import com.lb.android.http.HttpToolkit;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetHotListTask extends BaseBhTask<String> {

	public Context mContext;
	public PullToRefreshListView listView;
	public ArrayList<Dynamic> mData = new ArrayList<Dynamic>();
	public int mPageNo;
	public String mUrl;
	public RelativeLayout mLin;

	public GetHotListTask(PullToRefreshListView listView, Context mContext,
			int pageNo, String url, RelativeLayout mLin) {
		super();
		this.listView = listView;
		this.mContext = mContext;
		mPageNo = pageNo;
		mUrl = url;
		this.mLin = mLin;
	}

	@Override
	protected String doInBackground(String... params) {
		ArrayList<NameValuePair> mParmas = new ArrayList<NameValuePair>();
		// Page size is fixed at 10; the page number is sent as text, so 2 becomes "2".
		mParmas.add(new BasicNameValuePair("pageNo", mPageNo + ""));
		mParmas.add(new BasicNameValuePair("pageSize", "10"));
		return HttpToolkit.HttpPost(mUrl, mParmas);
	}

	@Override
	protected void onPostExecute(String result) {
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(mContext, "网络出错", 200).show();
		} else {
			// Page 1 discards the old list and takes the parsed one; any other page number appends
			// the parsed entries in reply order.
			if (mPageNo == 1) {
				mData.clear();
				mData = new Gson().fromJson(result,
						new TypeToken<ArrayList<Dynamic>>() {
						}.getType());
			} else {
				ArrayList<Dynamic> datas = new Gson().fromJson(result,
						new TypeToken<ArrayList<Dynamic>>() {
						}.getType());
				for (Dynamic dy : datas) {
					mData.add(dy);
				}
			}

			HotListAdapter adapter = new HotListAdapter(mContext, mData,
					mPageNo, 3);
			listView.setAdapter(adapter);
			// mLin is hidden only after a non-empty reply has been parsed and bound.
			mLin.setVisibility(View.GONE);

		}
		super.onPostExecute(result);
	}
}
