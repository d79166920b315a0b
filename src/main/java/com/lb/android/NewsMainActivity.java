/*
 * Shows the news of one special topic as a paged list with pull-to-refresh and load-more. Each
 * load runs GetSpecialNewsTask, which posts the topic id and mCurrentPage and parses the answer
 * into a BhNews. It then replaces or extends mData, and afterLoadData releases the list's refresh
 * and load-more states. isLoading is set before every task and cleared only by afterLoadData, so
 * the list callbacks refuse a second request while one is running. The topic's name from the
 * answer becomes the screen title.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.BhNewsAdapter;
import com.lb.android.entity.BhNews;
import com.lb.android.entity.News;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsMainActivity extends BaseActivity {
	public PullToRefreshListView mListView;
	protected int mCurrentPage = 1;
	protected boolean isLoading = false;
	protected boolean isPullToRefresh = false;
	protected boolean mHasMore = true;
	public BhNews entity;
	public BhNewsAdapter adapter;
	public ArrayList<News> mData = new ArrayList<News>();
	public String mSpecialId = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_main);
		initView();
		// Set before the first task so that a pull during that load is turned away by the
		// callbacks.
		isLoading = true;
		GetSpecialNewsTask task = new GetSpecialNewsTask();
		task.execute(null, null, null);
	}

	private void initView() {
		mListView = (PullToRefreshListView) findViewById(R.id.bh_news_list);
		mListView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListener() {
			@Override
			public void onRefresh() {
				// While a task runs, the pull is just closed and mCurrentPage is left alone.
				if (isLoading) {
					mListView.stopRefresh();
				} else {
					isPullToRefresh = true;
					mCurrentPage = 1;
					isLoading = true;
					GetSpecialNewsTask task = new GetSpecialNewsTask();
					task.execute(null, null, null);
				}
			}

			@Override
			public void onLoadMore() {
				if (isLoading) {
					mListView.stopLoadMore();
				} else if (!mHasMore) {
					mListView.stopLoadMore(mHasMore);
				} else {
					// Raised before the task runs because doInBackground reads mCurrentPage then;
					// after page 2 has loaded, this asks for page 3.
					mCurrentPage++;
					isLoading = true;
					GetSpecialNewsTask task = new GetSpecialNewsTask();
					task.execute(null, null, null);
				}
			}
		});
		// Read after the listener is set but before onCreate starts the first task, so every
		// request carries it.
		mSpecialId = getIntent().getStringExtra("specialId");
	}

	private class GetSpecialNewsTask extends BaseBhTask<String> {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("specialId", mSpecialId + ""));
			list.add(new BasicNameValuePair("pageNo", mCurrentPage + ""));
			// 15 is also the count below which the footer is hidden after a load.
			list.add(new BasicNameValuePair("pageSize", 15 + ""));
			return HttpToolkit.HttpPost("http://www.hoops.example//review/news/GetSpecialNewsList", list);
		}

		@Override
		protected void onPostExecute(String result) {
			// entity is assigned inside the condition, so a non-empty answer that is not BhNews
			// JSON takes the same failure path as no answer.
			if (TextUtils.isEmpty(result) || (entity = parse(result)) == null) {
				if (mContext != null) {
					Toast.makeText(mContext, "网络不给力", 100).show();
				}
				// the failed page is asked again by the next load-more
				if (mCurrentPage != 1) {
					mCurrentPage--;
				}
				afterLoadData();
			} else {
				if (entity.specialInfo != null) {
					setTitle(entity.specialInfo.specialName);
				}
				// Example: load-more raised the page to 4 and page 4 holds no news, so the page
				// goes back to 3, nothing is appended and the adapter is not notified.
				if (mCurrentPage != 1) {
					for (News news : entity.newsList) {
						mData.add(news);
					}
					if (entity.newsList.size() == 0) {
						mCurrentPage--;
						if (mContext != null) {
							Toast.makeText(mContext, "没有更多数据",
									100).show();
						}
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					// Page 1 replaces mData and builds a new adapter, dropping any pages loaded
					// before the refresh.
					mData = entity.newsList;
					adapter = new BhNewsAdapter(mContext, mData);
					mListView.setAdapter(adapter);
				}
				// Set again after every successful load; it reads mData when tapped, so it follows
				// the list that is current then.
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(mContext, NewsWebActivity.class);
						// positions are shifted by the list's header row
						intent.putExtra("extra_data", mData.get(position - 1));
						startActivity(intent);
					}
				});
				afterLoadData();
			}
			// Checked after every answer: with 15 per page, a first page of 9 items leaves mData
			// under 15 and the footer is hidden.
			if (mData.size() < 15) {
				mListView.mFooterView.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}

		/**
		 * The answer as BhNews, or null when it is not such JSON.
		 */
		private BhNews parse(String result) {
			try {
				return new Gson().fromJson(result, BhNews.class);
			} catch (JsonSyntaxException e) {
				return null;
			}
		}
	}

	/**
	 * 数据加载后的方法
	 */
	protected void afterLoadData() {
		// Reached from both result branches, so isLoading is cleared after each answer and the
		// next refresh or load-more can start.
		mListView.stopLoadMore(mHasMore);
		mListView.stopRefresh();
		isLoading = false;
		isPullToRefresh = false;
	}

}
