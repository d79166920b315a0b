/*
 * Shows a paged list of leagues from a server, with pull-down to reload the first page and pull-up
 * to add the next. The refresh listener sets mCurrentPage and starts a GetMatchDataTask. The
 * task's background step posts that page number. Its result step parses the JSON, merges it into
 * mMatch, rebuilds the list adapter and ends the refresh indicator. Because the listener and the
 * task share mCurrentPage, the result step undoes the page change when a page fails or comes back
 * empty.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.analysis.Analysis;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.MatchListAdapter;
import com.lb.android.bh.fragments.MatchBhFragment;
import com.lb.android.entity.Match;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.MyListView;
import com.lb.android.widget.TitleLayout;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MatchMainActivity extends BaseActivity {
	public MyListView mListView;
	public MatchBhFragment fragment;
	public PullToRefreshScrollView scrollView;
	private ArrayList<Match> mMatch = new ArrayList<Match>();
	public int isAddTeam = 0;
	public int mCurrentPage = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analysis.onEvent("click_all_match");
		setContentView(R.layout.fragment_b_fragment);
		initData();
		setTitle();
	}
	/**
	 * Must run after setContentView, because it looks up the list and the pull-to-refresh view by
	 * id in that layout.
	 */
	private void initData() {
		mListView = (MyListView) findViewById(R.id.match_index_lv);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.match_index_pull_refresh_scrollview);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Reset to 1 so the result step clears mMatch instead of appending to it.
				mCurrentPage = 1;
				GetMatchDataTask task = new GetMatchDataTask();
				task.execute(null,null,null);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The page is advanced before the task runs, because doInBackground reads
				// mCurrentPage when it executes; a failed or empty page sets it back.
				mCurrentPage++;
				GetMatchDataTask task = new GetMatchDataTask();
				task.execute(null,null,null);
			}
		});
		// Starts the first load: the library reports this refresh through the pull-down callback
		// above, so the screen opens by fetching page 1.
		scrollView.setRefreshing();
	}
	public void setTitle() {
		mTitleLayout.setOperation("\u4e3e\u529e\u8054\u8d5b", 0);
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
			
			@Override
			public void onRightClick() {
				// Opens a web view screen on a fixed page, passed under the "url" extra.
				Intent intent = new Intent(mContext, H5Activity.class);
				Analysis.onEvent("click_reg_match");
				intent.putExtra("url", "http://www.hoops.example/lbResource/getLbResourceDetail.do?resourceId=16236");
				startActivity(intent);
			}
			
			@Override
			public void onLeftOnClick() {
				finish();
			}
		});
	}
	private class GetMatchDataTask extends BaseBhTask<String>{
		/**
		 * Each load creates a new task, so this list starts empty every time and the parameters
		 * never pile up across requests.
		 */
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... params) {
			// pageNo is read when the background step runs, so it carries the value the listener
			// set just before execute.
			list.add(new BasicNameValuePair("pageNo", mCurrentPage+""));
			list.add(new BasicNameValuePair("pageSize", "20"));
			return HttpToolkit.HttpPost("http://www.hoops.example/review/lbnational/GetLBNationalList", list);
		}
		@Override
		protected void onPostExecute(String result) {
			// An answer that is no list of leagues counts as a failed request.
			ArrayList<Match> data = null;
			try {
				data = new Gson().fromJson(result, new TypeToken<ArrayList<Match>>(){}.getType());
			} catch (JsonSyntaxException e) {
			}
			if(data == null){
				result = null;
			}
			if(!TextUtils.isEmpty(result)){
				// Clearing happens only once a list has arrived, so a failed refresh keeps the
				// rows already shown.
				if(mCurrentPage == 1){
					mMatch.clear();
				}
				// Every parsed row is appended; on page 1 the list was emptied just above, so the
				// list becomes exactly this page.
				for(Match match:data){
					mMatch.add(match);
				}
				if(data.size()>0){
					// The adapter is rebuilt over the full mMatch each time and the view jumps to
					// the top, so after page 3 loads the list shows all three pages from the first
					// row.
					MatchListAdapter adapter = new MatchListAdapter(mMatch,mContext);
					scrollView.scrollTo(0, 0);
					mListView.setFocusable(false);
					mListView.setAdapter(adapter);
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(mContext,MatchActivity.class);
							// The tapped league goes to MatchActivity as its own JSON under the
							// "json" extra; the adapter is built on mMatch, so the position
							// indexes that list.
							intent.putExtra("json", new Gson().toJson(mMatch.get(position)));
							startActivity(intent);
						}
					});
				}else{
					// Example: a pull-up moved the page from 3 to 4 and page 4 came back as an
					// empty list, so the page returns to 3 and the next pull-up asks for 4 again;
					// page 1 is never lowered.
					if(mCurrentPage > 1){
						mCurrentPage--;
					}
					if(mContext != null){
						Toast.makeText(mContext, "没有更多", 100).show();
					}
				}
			}else{
				if(mCurrentPage > 1){
					mCurrentPage--;
				}
				if(mContext != null){
					Toast.makeText(mContext, "网络不给力", 100).show();
				}
			}
			// Runs on every outcome, so the pull indicator is released whether the load worked or
			// not.
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
