/*
 * Shows a circle's posts under a zooming header sized 16:9 to the screen width, loading twenty per
 * page by POSTing the circle id and a page number. Three triggers start GetCircleTask: every
 * onResume loads page 1, a header pull beyond 200 that is released reloads page 1, and the scroll
 * listener loads the next page when isDown allows. The task reads the activity's mPage when it
 * runs. It replaces mData and the adapter for page 1 and appends to them otherwise. Tapping a post
 * opens DyPagerActivity with its id and the paging state.
 */
package com.lb.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ecloud.pulltozoomview.PullToZoomBase;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.CircleAdapter;
import com.lb.android.entity.Dynamic;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.MyListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CircleInfoActivity extends BaseActivity {
	public PullToZoomScrollViewEx scrollViewEx;
	public MyListView mGridView;
	public TextView mAddTv, mLodingText;
	public String mCircleId, tag = "装备控";
	public int mPage = 1;
	public boolean isRese = false;// 下拉距离足够时才刷新
	public CircleAdapter adapter;// 适配器
	public ArrayList<Dynamic> mData = new ArrayList<Dynamic>();
	/**
	 * Gate for loading more: cleared when a next page is requested, set again only when a page
	 * brings items or after a pull refresh or a resume, so an empty page stops further requests.
	 */
	public boolean isDown = true;
	public ImageView lodingImage;// 加载中图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_info);
		scrollViewEx = (PullToZoomScrollViewEx) findViewById(R.id.Pullscroll_view);
		mCircleId = getIntent().getStringExtra("mCircleId");
		setTitle(getIntent().getStringExtra("title"));
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mScreenWidth = metrics.widthPixels;
		// 设置头部尺寸 ---16*9,长度为屏幕的宽度
		scrollViewEx.setHeaderLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, (int) (9 * (mScreenWidth / 16.0f))));
		scrollViewEx.setOnScrollReseListener(new PullToZoomScrollViewEx.OnScrollReseListener() {

			@Override
			public void OnScrollRese() {
				// mPage is advanced first because the request is built from mPage when the task
				// runs.
				if (isDown) {
					isDown = false;
					mPage++;
					mLodingText.setText("正在加载中");
					GetCircleTask task = new GetCircleTask(mContext, mGridView, mPage);
					task.execute(null, null, null);
				}

			}
		});
		scrollViewEx.getChildAt(0);
		loadViewForCode();
		scrollViewEx.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {

			@Override
			public void onPullZooming(int newScrollValue) {
				Log.e("TAG", "newScrollValue="+newScrollValue);
				mNewScrollValue = newScrollValue;
				// A zero value disarms the refresh and a pull beyond 200 either way arms it;
				// values in between leave the flag as it was.
				if (newScrollValue == 0) {
					isRese = false;
				} else if (Math.abs(newScrollValue) > 200) {
					isRese = true;
				}
			}

			@Override
			public void onPullZoomEnd() {
				Log.e("TAG","onPullZoomEnd");
				// Only an armed pull reloads page 1, and isDown is reopened so that loading more
				// works again after the reload.
				if (isRese) {
					isRese = false;
					mPage = 1;
					GetCircleTask task = new GetCircleTask(mContext, mGridView, mPage);
					task.execute(null, null, null);
					isDown = true;
				}
			}
		});
	}

	private void loadViewForCode() {
		mGridView = (MyListView) scrollViewEx.mContentView.findViewById(R.id.circle_grid);
		mLodingText = (TextView) scrollViewEx.mContentView.findViewById(R.id.loding_text);
		mAddTv = (TextView) scrollViewEx.getHeaderView().findViewById(R.id.tv_register);
		lodingImage = (ImageView) findViewById(R.id.circle_loding_img);
		mAddTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, OperationActivity.class);
				i.putExtra("circleId", mCircleId);
				startActivity(i);
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, DyPagerActivity.class);
				intent.putExtra("displayId", mData.get(position).getDynamic_id());
				intent.putExtra("dataType", 9);
				intent.putExtra("circleId", mCircleId);
				// The pager screen is told the last loaded page, the tapped position and a page
				// size of 21.
				intent.putExtra("end", mPage);
				intent.putExtra("postion", position);
				intent.putExtra("pageSize", 21);
				startActivity(intent);
			}
		});
	}

	public int mNewScrollValue;

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads from page one, which rebuilds the list and adapter and re-enables
		// loading more.
		mPage = 1;
		isDown = true;
		GetCircleTask task = new GetCircleTask(mContext, mGridView, mPage);
		task.execute(null, null, null);
	}

	/**
	 * 加载数据
	 */
	public class GetCircleTask extends BaseBhTask<String> {
		public Context mContext;
		public PullToRefreshScrollView mScrollView;
		public int mPager = 1;
		public MyListView mListView;
		/**
		 * Made fresh for each task, so a request sends just the three pairs added in
		 * doInBackground.
		 */
		public ArrayList<NameValuePair> mList = new ArrayList<NameValuePair>();

		public GetCircleTask(Context context, MyListView listView, int pager) {
			mContext = context;
			mListView = listView;
			mPager = pager;
		}

		@Override
		protected String doInBackground(String... params) {
			mList.add(new BasicNameValuePair("circleId", mCircleId));
			// The page number comes from the activity's mPage as it stands when the background
			// work runs.
			mList.add(new BasicNameValuePair("pageNo", mPage + ""));
			mList.add(new BasicNameValuePair("pageSize", "20"));
			String url = "http://www.app.example//review/lbdynamic/GetDynamicByCircle";
			return HttpToolkit.HttpPost(url, mList);
		}

		@Override
		protected void onPostExecute(String result) {
			// A failed request changes no data; after a failed later page, isDown stays false and
			// mPage keeps its advanced value until a page-1 reload.
			if (TextUtils.isEmpty(result)) {
				if (mContext != null) {
					Toast.makeText(mContext, "网络不给力", 100).show();
				}
			} else {
				// A later page is appended to mData: page 3 with 20 items grows a 40-item list to
				// 60.
				if (mPage != 1) {
					ArrayList<Dynamic> darr = new Gson().fromJson(result, new TypeToken<ArrayList<Dynamic>>() {
					}.getType());
					for (Dynamic dynamic : darr) {
						mData.add(dynamic);
					}
					if (darr.size() == 0) {
						mLodingText.setText("已加载全部");
					} else {
						// Builds the adapter here when no page-one result has built it yet.
						if (adapter == null) {
							adapter = new CircleAdapter(mData, mContext);
							mListView.setAdapter(adapter);
						}
						adapter.mData = mData;
						mLodingText.setText("上拉加载更多");
						adapter.notifyDataSetChanged();
						isDown = true;
					}
				} else {
					// Page 1 swaps in a new list and adapter, dropping later pages; isDown is not
					// touched here because each caller that loads page 1 sets it itself.
					mData = new Gson().fromJson(result, new TypeToken<ArrayList<Dynamic>>() {
					}.getType());
					adapter = new CircleAdapter(mData, mContext);
					mListView.setAdapter(adapter);
					mLodingText.setText("上拉加载更多");
				}
			}
			// With no posts at all, the footer text is hidden.
			if (mData.size() == 0) {
				mLodingText.setVisibility(View.GONE);
			}
			// The loading icon shown in onPreExecute is hidden on every outcome.
			lodingImage.setVisibility(View.GONE);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			lodingImage.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

	}
}
