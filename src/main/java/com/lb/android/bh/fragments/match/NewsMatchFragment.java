/*
 * Lists news for the ID in mId in a pull-to-refresh list, fifteen items per page. GetMatchNewsTask
 * posts the ID and page number. A page-1 reply replaces mData and gets a new MatchNewsListAdapter,
 * while later pages append to mData. Pull-down resets the page counter to 1 and pull-up advances
 * it, and a failed or empty later page steps the counter back so the next pull asks for that page
 * again.
 */
package com.lb.android.bh.fragments.match;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.MatchNewsListAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.entity.News;
import com.lb.android.http.HttpToolkit;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsMatchFragment extends BaseBhFragment {

	/**
	 * Sent as "nationalId" through string concatenation, so an unset value goes out as the text
	 * "null".
	 */
	public String mId;
	public  PullToRefreshListView mListView;
	public ArrayList<News> mData = new ArrayList<>();
	public MatchNewsListAdapter adapter;
	
	@Override
	protected void initView(View view) {
		mListView=(PullToRefreshListView) view.findViewById(R.id.match_news_list_refresh_scrollview);
		// Shows the refreshing indicator for the first load, which is started directly below
		// rather than by a pull.
		mListView.setRefreshing();
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mCurrentPage=1;
				GetMatchNewsTask task = new GetMatchNewsTask();
				task.execute(null,null,null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mCurrentPage++;
				GetMatchNewsTask task = new GetMatchNewsTask();
				task.execute(null,null,null);
			}
		});
		GetMatchNewsTask task = new GetMatchNewsTask();
		task.execute(null,null,null);
		
	}
	
	@Override
	protected View setFragmentView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_view,null);
	}
	
	private class GetMatchNewsTask extends BaseBhTask<String>{
		ArrayList<NameValuePair> list = new ArrayList<>();
		
		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("nationalId", mId+""));
			list.add(new BasicNameValuePair("pageNo", mCurrentPage+""));
			list.add(new BasicNameValuePair("pageSize", "15"));
			return HttpToolkit.HttpPost("http://www.basketball-app.example//review/lbnational_news/GetNewsList", list);
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(TextUtils.isEmpty(result)){
				// Example: a pull-up to page 3 that fails sets the counter back to 2, so the next
				// pull-up requests page 3 again; a failed page 1 keeps the counter at 1.
				if(mCurrentPage>1){
					mCurrentPage--;
				}
				if(getActivity()!=null){
					Toast.makeText(getActivity(), "网络不给力", 100).show();
				}
			}else{
				if (mCurrentPage != 1) {// 说明是上拉刷新，加载更多
					ArrayList<News> data = new Gson().fromJson(result,new TypeToken<ArrayList<News>>() {}.getType());
					for (News battle : data) {
						mData.add(battle);
					}
					if (data.size() == 0) {
						// Same step back as on failure, so the next pull-up asks again for the
						// page after the last one that returned rows.
						mCurrentPage--;
						if(getActivity()!=null){
							Toast.makeText(getActivity(), "没有更多数据", 100).show();
						}
					}else{
						// Later pages append into mData and notify the adapter built for page 1, or
						// made here when page 1 failed. An empty page changes nothing on screen.
						if(adapter==null){
							adapter = new MatchNewsListAdapter(mData, getActivity());
							mListView.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					}
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
						}
					});
				}else{
					// A new list and adapter replace the old ones, dropping any earlier pages.
					mData = new Gson().fromJson(result,new TypeToken<ArrayList<News>>() {}.getType());
					adapter = new MatchNewsListAdapter(mData, getActivity());
					mListView.setAdapter(adapter);
				}
			}
			// Called after every reply, failed or not, to end the pull indicator.
			mListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
