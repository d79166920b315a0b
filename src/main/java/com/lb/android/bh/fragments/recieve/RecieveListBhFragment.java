/*
 * Shows a message screen with a fixed menu list above a server-fed system message list, both
 * inside a pull-to-refresh scroll view. initView binds the views, wires the back button and menu
 * clicks, then starts GetSystemDataTask once; every pull-down starts a fresh task. The task posts
 * a page number and a page size of 10, parses the JSON reply into SystemMsg items, and rebuilds
 * the system list's adapter and click handler. mData holds the latest parsed list and is read by
 * that handler at click time, so clicks act on the most recent successful fetch.
 */
package com.lb.android.bh.fragments.recieve;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.FansAndFocusActivity;
import com.lb.android.H5Activity;
import com.lb.android.IndexAdActivity;
import com.lb.android.RecieveActivity;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.RevcieveListAdapter;
import com.lb.android.bh.adapter.SystemMsgAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.entity.SystemMsg;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;
import com.lb.android.widget.MyListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecieveListBhFragment extends BaseBhFragment {

	/**
	 * listView holds the fixed menu rows; systemList holds the messages fetched from the server.
	 */
	public MyListView listView, systemList;
	public PullToRefreshScrollView scrollView;
	/**
	 * Replaced wholesale by each successful fetch and null until the first one completes.
	 */
	public ArrayList<SystemMsg> mData;
	public ImageView mBeak;

	@Override
	protected View setFragmentView() {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.recieve_list_view, null);
		return v;
	}

	@Override
	protected void initView(View v) {
		listView = (MyListView) v.findViewById(R.id.pull_recieve_listview);
		scrollView = (PullToRefreshScrollView) v
				.findViewById(R.id.pull_recieve_scrollview);
		systemList = (MyListView) v
				.findViewById(R.id.pull_system_recieve_listview);
		mBeak = (ImageView) v.findViewById(R.id.team_top_left_text);
		mBeak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		// The menu adapter is built from the context alone; its rows do not come from the server
		// request below.
		RevcieveListAdapter dadpter = new RevcieveListAdapter(getActivity());
		listView.setAdapter(dadpter);
		Util.setListViewHei(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 1 opens the fans list for the current user; every other row, including row
				// 0, opens RecieveActivity with its position as the type, so tapping row 3 passes
				// type 3.
				if (position == 1) {
					Intent i = new Intent(getActivity(),
							FansAndFocusActivity.class);
					i.putExtra("url",
							"http://www.backend.example//review/lbuser/GetUserFansList");
					i.putExtra("id", UserUtil.getUserId(getActivity()));
					i.putExtra("title", "粉丝");
					startActivity(i);
				} else {
					Intent i = new Intent(RecieveListBhFragment.this
							.getActivity(), RecieveActivity.class);
					i.putExtra("type", position);
					startActivity(i);
					// The slide animation is applied only on the RecieveActivity path.
					getActivity().overridePendingTransition(
							android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);
				}
			}
		});
		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {
						// A new task object is built for each pull, so each request starts with an
						// empty parameter list.
						task = new GetSystemDataTask();
						task.execute(null, null, null);
					}

					// Pull-up is left empty, so pulling up loads no further pages.
					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {

					}
				});

		// Initial load when the view is set up, before any pull.
		task = new GetSystemDataTask();
		task.execute(null, null, null);
	}

	private class GetSystemDataTask extends
			BaseBhTask<String> {
		/**
		 * Form parameters for this one request; building a new task per call keeps parameters from
		 * piling up across refreshes.
		 */
		public ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {
			// The page number is read from mCurrentPage, inherited from the base fragment, while
			// the page size is fixed at 10.
			list.add(new BasicNameValuePair("pageNo",
					mCurrentPage + ""));
			list.add(new BasicNameValuePair("pageSize", "10"));
			return HttpToolkit.HttpPost(
					"http://www.backend.example//review/lbuser/GetSysMessage",
					list);
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty or null reply is treated as a network failure, and the previously shown
			// list stays on screen.
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(getActivity(), "网络不给力", 100).show();
			} else {
				// A Gson TypeToken carries the generic element type, which a plain class literal
				// would lose, so the JSON array becomes a list of SystemMsg.
				mData = new Gson().fromJson(
						result, new TypeToken<ArrayList<SystemMsg>>() {
						}.getType());
				SystemMsgAdapter adapter = new SystemMsgAdapter(mData,
						getActivity());
				systemList.setAdapter(adapter);
				Util.setListViewHei(systemList);
				systemList
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// fileType picks the target: 1 opens dynamic details with
								// getThirdId(), 2 opens an ad screen with thirdId, 3 opens a web
								// view with fileHref, and any other value does nothing.
								if (mData.get(position).fileType == 1) {
									Intent intent = new Intent(getActivity(),
											DynamicInfoActivity.class);
									intent.putExtra("dynamicId",	mData.get(position).getThirdId());
									getActivity().startActivity(intent);
								} else if (mData.get(position).fileType == 2) {
									Intent i = new Intent(getActivity(),
											IndexAdActivity.class);
									i.putExtra("adId",
											mData.get(position).thirdId);
									getActivity().startActivity(i);
								}else if(mData.get(position).fileType == 3){
									Intent i = new Intent(getActivity(),
											H5Activity.class);
									i.putExtra("url", mData.get(position).fileHref);
									getActivity().startActivity(i);
								}
							}
						});
			}
			// Runs on both branches so the pull indicator resets even when the fetch failed.
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
}
