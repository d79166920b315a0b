/*
 * Shows a paged list of Dynamic entries for circle id "0" in a pull-to-refresh scroll view, ten
 * entries per page. initView wires the views, registers the pull handlers and starts the first
 * GetCircleTask. Each pull then starts a new task after setting the inherited mCurrentPage: 1 for
 * pull-down, one higher for pull-up. The task posts the page request in the background, then on
 * the UI thread either replaces mData (page 1) or appends to it and rebinds the CircleAdapter.
 * mData and mCurrentPage are shared by the tasks and the item-click handler, which opens
 * DynamicInfoActivity for the tapped entry.
 */
package com.lb.android.bh.fragments.community;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.CircleAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.entity.Dynamic;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.MyListView;
import com.lb.android.widget.MyLoding;
import com.lb.android.widget.MyLodingButton;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 社区圈子Fragment
 */
public class CommCircleFragment extends BaseBhFragment {

	public PullToRefreshScrollView mScrollView;
	public MyListView mListView;
	public MyLodingButton myLodingButton;
	public GetCircleTask task;
	public CircleAdapter adapter;
	/**
	 * Backs the list: page 1 replaces this reference with the parsed list, later pages append to
	 * it, and item clicks index into it by position.
	 */
	public ArrayList<Dynamic> mData = new ArrayList<Dynamic>();
	
	@Override
	protected void initView(View v) {
		mScrollView = (PullToRefreshScrollView) v.findViewById(R.id.circle_pull_refresh_scrollview);
		myLodingButton = (MyLodingButton) v.findViewById(R.id.cicle_button_loding);
		mLoding = (MyLoding) v.findViewById(R.id.circle_loding);
		// Stays hidden until a result leaves at least ten entries loaded.
		myLodingButton.setVisibility(View.GONE);
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {

				// Pull-down restarts from the first page, so onPostExecute takes the replace
				// branch.
				mCurrentPage = 1;
				Log.e("1111", "下拉了");
				GetCircleTask task = new GetCircleTask(getActivity(),
						"0", mListView,mScrollView,mCurrentPage);
				task.execute(null, null, null);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {

				// Advanced before the task runs; onPostExecute steps it back when the request
				// fails or the page comes back empty.
				mCurrentPage++;
				GetCircleTask task = new GetCircleTask(getActivity(),
						"0", mListView, mScrollView, mCurrentPage);
				task.execute(null, null, null);

			}

		});
		mScrollView.setRefreshing(true);

		mListView = (MyListView) v.findViewById(R.id.cirli_listmyListView1);
		
		// Only this first task is kept in the field; the pull handlers create theirs as locals.
		task = new GetCircleTask(getActivity(),
				"0", mListView,mScrollView,mCurrentPage);
		task.execute(null, null, null);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(getActivity(), DynamicInfoActivity.class);
				// The position matches mData because each adapter is built on that same list.
				intent.putExtra("dynamicId", mData.get(position).getDynamic_id());
				startActivity(intent);
				getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

	}

	public class GetCircleTask extends BaseBhTask<String> {

		public Context mContext;
		public String mCircleId;
		public MyListView mListView;
		public PullToRefreshScrollView mScrollView;
		public int mPager = 1;
		public ArrayList<NameValuePair> mList = new ArrayList<NameValuePair>();

		public GetCircleTask(Context mContext, String mCircleId,
				MyListView mListView, PullToRefreshScrollView mScrollView,
				int mPager) {

			this.mContext = mContext;
			this.mCircleId = mCircleId;
			this.mListView = mListView;
			this.mScrollView = mScrollView;
			this.mPager = mPager;
		}

		@Override
		protected String doInBackground(String... params) {

			// pageNo is read from the fragment's mCurrentPage at the moment the request is built.
			mList.add(new BasicNameValuePair("circleId", "0"));
			mList.add(new BasicNameValuePair("pageNo", mCurrentPage + ""));
			mList.add(new BasicNameValuePair("pageSize", "10"));

			return HttpToolkit.HttpPost("http://api.example//review/lbdynamic/GetDynamicByCircle", mList);
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs before either branch, so the loading view closes even when the request failed.
			mLoding.dismisLoding();
			if (TextUtils.isEmpty(result)) {
				if (mContext != null) {
					Toast.makeText(mContext, "网络不给力", 100).show();
				}
				// A failed pull-up gives its page back, so the next pull asks for it again.
				if (mCurrentPage > 1) {
					mCurrentPage--;
				}
			} else {

				// Any page after the first is parsed and appended instead of replacing the list.
				if(mCurrentPage != 1) {
					
					ArrayList<Dynamic> data = new Gson().fromJson(result,
				                new TypeToken<ArrayList<Dynamic>>() {}.getType());
					for(Dynamic dy : data) {
						mData.add(dy);
					}

					// An empty page leaves the list unchanged, changes the button text and gives its
					// page back.
					if(data.size() == 0) {
						myLodingButton.setLodingText("已加载全部");
						mCurrentPage--;
					}else{
					// Builds the adapter here when no page-1 result has built it yet.
					if (adapter == null) {
						adapter = new CircleAdapter(mData, mContext);
						mListView.setAdapter(adapter);
					}
					adapter.mData = mData;
					adapter.notifyDataSetChanged();
					myLodingButton.setLodingText("上拉加载更多");
					}
					
					
				}else{
				
				// First page: the parsed list replaces mData and a fresh adapter is bound,
				// dropping any earlier pages.
				mData = new Gson().fromJson(result,
		                new TypeToken<ArrayList<Dynamic>>() {}.getType());
				
				adapter = new CircleAdapter(mData, mContext);
				mListView.setAdapter(adapter);
				myLodingButton.setLodingText("上拉加载更多");
				}
			}
			
			// Shows the load-more button only when at least ten entries are held. A first page of
			// 7 hides it and a first page of 10 shows it. Ten entries plus a second page of 3
			// gives 13, so it stays shown.
			if(mData.size() < 10) {
				myLodingButton.setVisibility(View.GONE);
			}else{
				myLodingButton.setVisibility(View.VISIBLE);
			}
			// Ends the pull animation on every path, whether the request succeeded or failed.
			mScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// Sets the loading text on the UI thread before the request starts.
			myLodingButton.setLodingText("拼命加载中");

			super.onPreExecute();
		}

	}

	@Override
	protected View setFragmentView() {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_circle_view, null);
		return v;
	}

}
