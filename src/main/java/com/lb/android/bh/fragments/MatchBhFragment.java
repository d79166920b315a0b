/*
 * Shows a paged list of leagues inside a pull-to-refresh scroll view. A pull down resets to page 1
 * and a pull up moves to the next page, and each starts a GetMatchDataTask that posts pageNo and a
 * page size of 20 in the background, then parses the answer as a JSON list of Match objects on the
 * UI thread. Page 1 replaces mMatch, later pages append to it, and whenever a page brings items a
 * new adapter over mMatch is set and a row tap opens the league screen with that Match as JSON.
 * The title bar is configured but hidden.
 */
package com.lb.android.bh.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.lb.android.H5Activity;
import com.lb.android.MatchActivity;
import com.lb.android.analysis.Analysis;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.MatchListAdapter;
import com.lb.android.entity.Match;
import com.lb.android.http.HttpToolkit;
import com.lb.android.impl.BaseTitleClickListener;
import com.lb.android.widget.MyListView;
import com.lb.android.widget.TitleLayout;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MatchBhFragment extends BaseBhFragment{

	
	public MyListView mListView;
	public TitleLayout mTitleLayout;
	private ArrayList<Match> mMatch=new ArrayList<Match>();
	@Override
	protected void initView(View view) {

		mListView=(MyListView) view.findViewById(R.id.match_index_lv);
		scrollView=(PullToRefreshScrollView)view.findViewById(R.id.match_index_pull_refresh_scrollview);
		mTitleLayout=(TitleLayout)view.findViewById(R.id.title_layout);
		mTitleLayout.setTitle("联赛");
		mTitleLayout.setBack("    ", 0);
		mTitleLayout.setOperation("举办联赛", 0);
		// The title bar is hidden here even though its texts and click handler are set just before
		// and after.
		mTitleLayout.setVisibility(View.GONE);
		mTitleLayout.setOnTitleClickListener(new BaseTitleClickListener(getActivity()) {
			
			@Override
			public void onRightClick() {
				// The right-hand title action opens the web page activity with a fixed url extra
				// and logs an analytics event first.
				Intent i=new Intent(getActivity(),H5Activity.class);
				Analysis.onEvent("click_reg_match");
				i.putExtra("url", "http://www.app.example/lbResource/getLbResourceDetail.do?resourceId=16236");
				startActivity(i);
			}
			
			@Override
			public void onLeftOnClick() {
				
			}
		});
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				mCurrentPage=1;
				MatchBhFragment.GetMatchDataTask task=new GetMatchDataTask();
				task.execute(null,null,null);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// The page number is raised before the request is made, and lowered again when the
				// result is empty or fails, so the next pull asks for the same page.
				mCurrentPage++;
				MatchBhFragment.GetMatchDataTask task=new GetMatchDataTask();
				task.execute(null,null,null);
			}
		});
		// Putting the view into refreshing state on creation runs the pull-down listener, which
		// loads page 1.
		scrollView.setRefreshing();
		

	}

	@Override
	protected View setFragmentView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_b_fragment, null);
	}

	private class GetMatchDataTask extends BaseBhTask<String> {
		/**
		 * The parameter list belongs to each task instance, so every request sends only pageNo and
		 * pageSize.
		 */
		ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {
			// mCurrentPage is read when the task runs, after the pull listener has already changed
			// it.
			list.add(new BasicNameValuePair("pageNo", new StringBuilder().append(mCurrentPage).toString()));
			list.add(new BasicNameValuePair("pageSize", "20"));
			String result = HttpToolkit.HttpPost("http://www.app.example/review/lbnational/GetLBNationalList", list);
			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// An answer that is no list of leagues counts as a failed request.
			Gson gson=new Gson();
			ArrayList<Match> match=null;
			try {
				match=gson.fromJson(result, new TypeToken<ArrayList<Match>>(){}.getType());
			} catch (JsonSyntaxException e) {
			}
			// Gson returns null for a null or empty answer, so a failed post as well as bad JSON
			// ends in the failure branch below.
			if(match==null){
				result=null;
			}
			if(!TextUtils.isEmpty(result)){
				// Clearing only on page 1 makes a pull-down replace the list while a pull-up
				// appends to it.
				if(mCurrentPage==1){mMatch.clear();}
				for (Match item : match) {
					mMatch.add(item);
				}
				// Each page that brings items builds a new adapter over the whole of mMatch and
				// scrolls back to the top; an empty later page keeps the list, so at page 3 an
				// empty answer sets the page back to 2 and the next pull-up asks for 3 again.
				if(match.size()>0){
					MatchListAdapter adapter=new MatchListAdapter(mMatch, getActivity());
					scrollView.scrollTo(0,0);
					mListView.setFocusable(false);
					mListView.setAdapter(adapter);
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							Intent i=new Intent(getActivity(),MatchActivity.class);
							// The tapped Match is read from mMatch by position and sent to the
							// league screen as a JSON string.
							i.putExtra("json", new Gson().toJson(mMatch.get(position)));
							startActivity(i);
						}
					});
				}else{
					if(mCurrentPage>1){mCurrentPage--;}
					// The fragment may already be detached when the task finishes, so the toast
					// needs a live activity.
					if(getActivity()!=null)
					Toast.makeText(getActivity(), "没有更多", 100).show();
				}
				
			}else{
				if(mCurrentPage>1){mCurrentPage--;}
				if (getActivity()!=null) {
					Toast.makeText(getActivity(), "网络不给力", 100).show();
				}
			}
			// Runs on every branch so the refresh indicator always stops, whether the page loaded,
			// was empty or failed.
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

}
