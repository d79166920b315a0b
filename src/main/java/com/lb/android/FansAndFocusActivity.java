/*
 * Shows a paged list of user rows fetched from the URL and user id passed in the launching intent.
 * initData reads the extras and starts the first fetch. Pull-down resets pageNo to 1 and pull-up
 * increments it, and each starts a new GetUserFansAndFocusTask. The task posts userId, pageNo and
 * pageSize in the background. On the UI thread it then replaces mData (page 1) or appends to it,
 * rebuilds the adapter and wires item clicks to open UserInfoMainActivity.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.FansAdapter;
import com.lb.android.entity.Fans;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FansAndFocusActivity extends BaseActivity {

	public ListView mListView;
	/**
	 * Page requested by the next task; the task reads it again in onPostExecute to decide between
	 * replacing and appending, so changing it while a task runs changes how that result is merged.
	 */
	public int pageNo = 1;
	public PullToRefreshScrollView scrollView;
	public String mUrl, mId;
	public LinearLayout lin;
	public TextView linText;

	/**
	 * Rows shown by the list and indexed by position on item click; replaced wholesale for page 1
	 * and grown for later pages.
	 */
	public ArrayList<Fans> mData = new ArrayList<Fans>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans_and_focus);
		// initView must run first, because initData writes to linText, which initView looks up.
		initView();
		initData();
	}

	private void initData() {
		mUrl = getIntent().getStringExtra("url");
		mId = getIntent().getStringExtra("id");
		setTitle(getIntent().getStringExtra("title"));
		linText.setText("加载中");
		GetUserFansAndFocusTask task = new GetUserFansAndFocusTask();
		task.execute(null, null, null);
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.user_fanslist);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.user_fanslist_scrollview);
		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}
				});

		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						pageNo = 1;
						Log.e("1111", "下拉了");
						GetUserFansAndFocusTask task = new GetUserFansAndFocusTask();
						task.execute(null, null, null);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 上拉加载
						pageNo++;
						GetUserFansAndFocusTask task = new GetUserFansAndFocusTask();
						task.execute(null, null, null);
					}
				});
		lin = (LinearLayout) findViewById(R.id.no_fans_lin);
		linText = (TextView) findViewById(R.id.no_fans_text);
	}

	/**
	 * Fetches one page for the current pageNo; a new instance is created for every request.
	 */
	private class GetUserFansAndFocusTask extends BaseBhTask<String> {

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("userId", mId));
			params1.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
			// Page size is fixed at 20 rows per request.
			params1.add(new BasicNameValuePair("pageSize", "20"));
			return HttpToolkit.HttpPost(mUrl, params1);
		}

		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				// An empty or missing response leaves mData and the list untouched.
				Toast.makeText(mContext, "网络不给力", 100).show();
			} else {
				Log.e("1111", "用户粉丝：" + result);
				// Page 1 replaces the list, so a pull-down discards earlier pages: after pages 1
				// and 2 (40 rows), a refresh leaves only the new 20.
				if (pageNo == 1) {
					mData = new Gson().fromJson(result,
							new TypeToken<ArrayList<Fans>>() {
							}.getType());
				} else {
					ArrayList<Fans> mData1 = new ArrayList<Fans>();
					mData1 = new Gson().fromJson(result,
							new TypeToken<ArrayList<Fans>>() {
							}.getType());
					for (Fans fans : mData1) {
						mData.add(fans);
					}
				}
				// The empty-state panel is hidden as soon as any row exists; with none it stays
				// visible and its text changes from the loading message to the empty message.
				if (mData.size() > 0) {
					lin.setVisibility(View.GONE);
				} else {
					linText.setText("暂无");
				}
				FansAdapter adapter = new FansAdapter(mData, mContext);
				mListView.setAdapter(adapter);
				Util.setListViewHei(mListView);
				// The listener reads mData at click time, so the position always indexes the
				// latest list.
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent(mContext,
								UserInfoMainActivity.class);
						intent.putExtra("userid", mData.get(arg2).getUserId());
						startActivity(intent);
					}
				});
			}
			// Runs on both success and failure so the pull indicator is released either way.
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
