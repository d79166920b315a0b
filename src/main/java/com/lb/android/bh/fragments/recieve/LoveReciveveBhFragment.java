/*
 * Loads the current user's Huifu records from the GetAgreeOfUserList endpoint, page by page, into
 * a list inside a pull-to-refresh scroll view. The first page is requested as soon as initView
 * finds the views; pulling down resets mCurrentPage to 1 and pulling up advances it, each time
 * starting a new GetPingTask. That task posts userId, page number and a page size of 10, then in
 * onPostExecute replaces or extends mData and rebuilds a LoveListAdapter over it. Tapping a row
 * opens DynamicInfoActivity with that row's dynamicId, and onStop cancels a running load.
 */
package com.lb.android.bh.fragments.recieve;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.lb.android.DynamicInfoActivity;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.LoveListAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.entity.Huifu;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoveReciveveBhFragment extends BaseBhFragment {
	
	public PullToRefreshScrollView scrollView;
	public ListView mListView;
	public GetPingTask task;
	public int pageNo=1;
	/**
	 * Shared by onPostExecute and the click handler; the adapter always wraps this exact list, so
	 * a click position is a valid index into it.
	 */
	public ArrayList<Huifu> mData=new ArrayList<Huifu>();
	public LinearLayout lin;
	public TextView linText;
	
	@Override
	protected View setFragmentView() {
		View v  = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recieve, null);
		return v;
	}

	@Override
	protected void initView(View v) {
		scrollView = (PullToRefreshScrollView)v.findViewById(R.id.recieve_refresh_scrollview);
		mListView = (ListView)v.findViewById(R.id.recieve_listview);
		lin = (LinearLayout)v.findViewById(R.id.no_love_recieve_lin);
		linText = (TextView)v.findViewById(R.id.no_love_recieve_text);
		// Shown until a non-empty response hides the placeholder.
		linText.setText("加载中..");
		task = new GetPingTask();
		task.execute(null,null,null);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Page 1 makes the next response replace mData instead of extending it.
				mCurrentPage = 1;
				Log.e("1111", "下拉了");
				
				task = new GetPingTask();
				task.execute(null,null,null);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// A higher page makes the next response append; e.g. page 3 adds up to 10 rows
				// after the first 20.
				mCurrentPage++;
				task = new GetPingTask();
				task.execute(null,null,null);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(getActivity(),DynamicInfoActivity.class);
				// The tapped row's dynamicId is the only data passed on.
				intent.putExtra("dynamicId", mData.get(position).getDynamicId());
				getActivity().startActivity(intent);
				
			}
		});
	}

	@Override
	public void onStop() {
		// Skips cancelling when no load is in progress.
		if (TaskUtil.isTaskRunning(task)) {
			TaskUtil.cancel(task);
		}
		super.onStop();
	}
	private class GetPingTask extends BaseBhTask<String>{
		
		/**
		 * Filled once per task; each refresh builds a new task, so fields never pile up across
		 * requests.
		 */
		public ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("userId", UserUtil.getUserId(getActivity())));
			// Sent as text, e.g. page 2 becomes "2".
			list.add(new BasicNameValuePair("pageNo", mCurrentPage+""));
			list.add(new BasicNameValuePair("pageSize","10"));
			return HttpToolkit.HttpPost("http://www.app-server.example//review/lbuser/GetAgreeOfUserList", list);
		}
		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				// A null or empty reply keeps the current rows; the refresh indicator is still
				// cleared below.
				Toast.makeText(getActivity(), "网络不给力",100).show();
			}else {
				
				// Appending path: an empty array adds nothing and shows the no-more toast.
				if (mCurrentPage!=1) {
					ArrayList<Huifu> date = new Gson().fromJson(result, new TypeToken<ArrayList<Huifu>>(){}.getType());
					for (Huifu huifu : date) {
						mData.add(huifu);
					}
					if (date.size()==0) {
						Toast.makeText(getActivity(), "没有更多",200).show();
					}
				}else{
					mData.clear();
					// Page 1 swaps in the freshly parsed list.
					mData =  new Gson().fromJson(result, new TypeToken<ArrayList<Huifu>>(){}.getType());
				}
				// With no rows, the placeholder remains and shows the empty-state text.
				if (mData.size()>0) {
					lin.setVisibility(View.GONE);
				}else{
					linText.setText("暂时没有信息");
				}
				// A new adapter each time so the list reflects the replaced or extended mData.
				LoveListAdapter adapter = new LoveListAdapter(getActivity(),mData);
				mListView.setAdapter(adapter);
				
				Util.setListViewHei(mListView);
			}
			// Runs whatever the result, so the pull indicator always stops.
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
