/*
 * Requests one page of the signed-in user's own Dynamic entries by POST, sending the user id, the
 * page number and a page size of 10. On a non-empty reply it hides the placeholder text, shows the
 * list and parses the JSON into mData. An empty reply shows a toast instead. Either way the
 * pull-to-refresh scroll view is told the refresh has finished.
 */
package com.lb.android.bh.Task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.android.entity.Dynamic;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 获取用户个人的动态列表 **/
public class GetUserDongtaiListTask extends BaseBhTask<String> {

	public Context mContext;
	public ListView listView;
	public ArrayList<Dynamic> mData = new ArrayList<Dynamic>();
	public int mPageNo;
	public String mUrl;
	public TextView mText;
	public PullToRefreshScrollView mScrollView;

	public GetUserDongtaiListTask(ListView listView, Context mContext,
			int pageNo, String url, TextView mText,
			PullToRefreshScrollView mScrollView) {
		super();
		this.listView = listView;
		this.mContext = mContext;
		mPageNo = pageNo;
		mUrl = url;
		this.mText = mText;
		this.mScrollView = mScrollView;
	}

	@Override
	protected String doInBackground(String... params) {
		ArrayList<NameValuePair> mParmas = new ArrayList<NameValuePair>();
		// The user id is read from mContext on the background thread at request time.
		mParmas.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
		mParmas.add(new BasicNameValuePair("pageNo", mPageNo + ""));
		mParmas.add(new BasicNameValuePair("pageSize", "10"));
		return HttpToolkit.HttpPost(mUrl, mParmas);
	}

	@Override
	protected void onPostExecute(String result) {
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(mContext, "网络出错", 200).show();

		} else {
			mText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			Log.e("1111", "热门：" + result);
			// Page 1 starts over; any other page, such as 3, adds the parsed entries after those
			// already in mData.
			if (mPageNo == 1) {
				mData.clear();
				mData = new Gson().fromJson(result,
						new TypeToken<ArrayList<Dynamic>>() {
						}.getType());
			} else {
				ArrayList<Dynamic> datas = new Gson().fromJson(result,new TypeToken<ArrayList<Dynamic>>() {}.getType());
				for (Dynamic dy : datas) {
					mData.add(dy);
				}
			}

		}
		// Runs after both outcomes, so the pull-to-refresh view leaves its refreshing state even
		// when the request returns nothing.
		mScrollView.onRefreshComplete();
		super.onPostExecute(result);
	}
}
