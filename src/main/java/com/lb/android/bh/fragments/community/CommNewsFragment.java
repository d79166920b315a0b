/*
 * Shows a paged list of Dynamic items from the server in a pull-to-refresh list. initView starts
 * one load at once, and another on every pull: pull-down sets the page counter mCurrentPage to 1,
 * and pull-up raises it by one. Each GetUserDongtaiListTask posts the user id, that page number
 * and a page size of 10. Its onPostExecute parses the JSON array with Gson. Page 1 replaces mData
 * and binds a new HotListAdapter, while later pages are appended to mData and shown through the
 * existing adapter. A failed request rolls the counter back, and every result ends the refresh
 * animation.
 */
package com.lb.android.bh.fragments.community;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.HotListAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.entity.Dynamic;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommNewsFragment extends BaseBhFragment {

	public PullToRefreshListView mListView;
	public int pageNo = 1;
	public ArrayList<Dynamic> mData = new ArrayList<Dynamic>();
	public GetUserDongtaiListTask task;
	HotListAdapter adapter;
	public TextView mText;

	@Override
	protected void initView(View view) {
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.comm_dongtai_list);
		mText = (TextView) view.findViewById(R.id.lodi_text);
		task = new GetUserDongtaiListTask();
		// Loads the first page as soon as the views are bound, using whatever value mCurrentPage
		// holds at that moment.
		task.execute(null, null, null);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Resetting to 1 makes onPostExecute take the replace branch rather than the
				// append branch.
				mCurrentPage = 1;
				Log.e("1111", "下拉了");
				task = new GetUserDongtaiListTask();
				task.execute(null, null, null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The counter is advanced before the task reads it in doInBackground; if the
				// request then fails, onPostExecute steps it back.
				mCurrentPage++;
				task = new GetUserDongtaiListTask();
				task.execute(null, null, null);
			}

		});
	}

	@Override
	protected View setFragmentView() {
		if (getActivity() != null) {
			return LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_comm_dongtai, null);
		} else {
			return null;
		}
	}

	private class GetUserDongtaiListTask extends BaseBhTask<String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("userId", UserUtil
					.getUserId(getActivity())));
			// The page number is read on the background thread when the request is built, so it
			// reflects any change made before the task runs.
			data.add(new BasicNameValuePair("pageNo", mCurrentPage + ""));
			data.add(new BasicNameValuePair("pageSize", "" + 10));
			String resultStr = HttpToolkit.HttpPost(
					"http://api.hoops.example//review/lbuser/LastDynamicList",
					data);
			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {

			// A null or empty response shows a toast and takes a later page number back, so the next
			// pull-up asks for that page again; the current list stays as it is.
			if (TextUtils.isEmpty(result)) {

				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络出错", 200).show();
				}
				// Page 1 is never decremented, so this branch keeps the counter at 1 or above; for
				// example, a pull-up from 2 to 3 that fails returns the counter to 2.
				if (mCurrentPage != 1) {
					mCurrentPage--;
				}
			} else {

				// If the fragment has no activity, the response is dropped, but the refresh
				// indicator is still completed below.
				if (getActivity() != null) {

					mText.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					Log.e("1111", "热门：" + result);

					// later pages are appended, the first page replaces the list
					if (mCurrentPage != 1) {
						ArrayList<Dynamic> data = new Gson().fromJson(result,
								new TypeToken<ArrayList<Dynamic>>() {
								}.getType());
						for (Dynamic dy : data) {
							mData.add(dy);
						}
						// An empty page only shows a toast and leaves the counter advanced; for
						// example, if page 3 comes back empty, the next pull-up asks for page 4.
						if (data.size() == 0) {
							Toast.makeText(getActivity(), "没有更多", 200).show();
						} else {
							// The adapter is created here only if no page-1 load has bound one
							// yet; because it wraps mData itself, the appended rows appear after
							// notifyDataSetChanged.
							if (adapter == null) {
								adapter = new HotListAdapter(getActivity(), mData, pageNo, 4);
								mListView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
					} else {

						mData.clear();
						// Gson returns a new list object, so the old adapter would still point at
						// the previous list; a new adapter is therefore built on the new mData.
						mData = new Gson().fromJson(result,
								new TypeToken<ArrayList<Dynamic>>() {
								}.getType());
						adapter = new HotListAdapter(getActivity(), mData, pageNo, 4);
						mListView.setAdapter(adapter);

					}
				}
			}
			// This runs on both branches, so the pull-to-refresh list can be pulled again after a
			// failure.
			mListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
}
