/*
 * Lists Dynamic entries requested with the current user's id, ten per page, in a pull-to-refresh
 * list. Pull-down resets the inherited mCurrentPage to 1 and pull-up advances it, and each starts
 * a new GetUserDongtaiListTask stored in task. The task posts the user id and page in the
 * background. Then, on the UI thread, it replaces mData on page 1 or appends to it on later pages,
 * binding a HotListAdapter.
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

/**
 * 关注用户的动态列表
 */
public class CommDongtaiFragment extends BaseBhFragment{
	
	public PullToRefreshListView mListView;
	/**
	 * Passed to each HotListAdapter; no code here changes it, and request paging uses mCurrentPage
	 * instead.
	 */
	public int pageNo = 1;
	public ArrayList<Dynamic> mData = new ArrayList<Dynamic>();
	public GetUserDongtaiListTask task;
	HotListAdapter adapter;
	
	/**
	 * Placeholder text, hidden once a non-empty response arrives.
	 */
	public TextView mText;
	
	@Override
	protected void initView(View v) {
		mListView = (PullToRefreshListView) v.findViewById(R.id.comm_dongtai_list);
		mText = (TextView) v.findViewById(R.id.lodi_text);
		// The first load starts before the refresh listeners are registered.
		task = new GetUserDongtaiListTask();
		task.execute(null, null, null);
		
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {			
				mCurrentPage = 1;
				Log.e("1111", "下拉了");
				task = new GetUserDongtaiListTask();
				task.execute(null, null, null);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mCurrentPage++;
				task = new GetUserDongtaiListTask();
				task.execute(null, null, null);
			}
		});
	}
	
	
	@Override
	protected View setFragmentView() {
		
		if(getActivity() != null) {
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_comm_dongtai, null);
			return v;
		}
		
		// Returns no view when the fragment is not attached to an activity.
		return null;
		
	}
	
	private class GetUserDongtaiListTask extends BaseBhTask<String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("userId", UserUtil.getUserId(getActivity())));
			list.add(new BasicNameValuePair("pageNo", mCurrentPage + ""));
			list.add(new BasicNameValuePair("pageSize", "10"));
			return HttpToolkit.HttpPost("http://api.example//review/lbuser/FocusUsersDynamic", list);
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			if(TextUtils.isEmpty(result)) {
				if(getActivity() != null) {
					Toast.makeText(getActivity(), "网络出错", 200).show();
				}
				// A failed pull-up gives its page back; page 1 is left as it is.
				if(mCurrentPage != 1) {
					mCurrentPage--;
				}
			}else{
				// The result is dropped if the fragment was detached while the request ran.
				if(getActivity() != null) {
					mText.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					Log.e("1111", "热门：" + result);
					if(mCurrentPage != 1) {
						
						ArrayList<Dynamic> data = new Gson().fromJson(result,
					                new TypeToken<ArrayList<Dynamic>>() {}.getType());
						for(Dynamic dy : data) {
							mData.add(dy);
						}
						// An empty later page only shows a toast, and mCurrentPage stays advanced,
						// so the next pull-up asks for the page after it.
						if(data.size() == 0) {
							Toast.makeText(getActivity(), "没有更多", 200).show();
						} else {
							// A later page can arrive before any adapter exists, for example after
							// a failed first load, so one is bound here.
							if(adapter == null) {
								adapter = new HotListAdapter(getActivity(),mData, pageNo, 4);
								mListView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
						
					}else{
					
						// Empties the old list object, then the parsed list replaces the reference
						// and a new adapter is bound to it.
						mData.clear();
						mData = new Gson().fromJson(result,
				                new TypeToken<ArrayList<Dynamic>>() {}.getType());
						adapter = new HotListAdapter(getActivity(),mData, pageNo, 4);
						mListView.setAdapter(adapter);
					}
				}
				
			}
			
			// Ends the pull animation whether the request failed, succeeded or arrived after the
			// fragment was detached.
			mListView.onRefreshComplete();
			super.onPostExecute(result);
		}
		
	}

}
