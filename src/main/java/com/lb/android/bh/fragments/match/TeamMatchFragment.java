/*
 * Shows a paged, pull-to-refresh list of teams for the id in mId, fetched by a background task.
 * initView wires the refresh gestures and starts the first load. Each load creates a new
 * GetMatchTeamTask, which posts mId and the inherited mCurrentPage. Its onPostExecute replaces
 * mData on page 1 and appends to it on later pages. MatchTeamBhAdapter reads the mData field on
 * every call, so replacing the field and installing a new adapter is enough to show the new list.
 */
package com.lb.android.bh.fragments.match;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.BaseBhAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.entity.TeamEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TeamMatchFragment extends BaseBhFragment{

	public PullToRefreshListView mListView;
	public LinearLayout mLodingLin, mErrLin;
	public String mId;
	MatchTeamBhAdapter adapter;
	public ArrayList<TeamEntity> mData = new ArrayList<TeamEntity>();

	@Override
	protected void initView(View v) {
		mLodingLin = (LinearLayout) v.findViewById(R.id.match_team_loding);
		mErrLin = (LinearLayout) v.findViewById(R.id.match_team_errr);
		
		mListView = (PullToRefreshListView) v.findViewById(R.id.match_tamp_list);
		/**
		 * 上下拉刷新
		 */
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down restarts from the first page, which makes onPostExecute replace mData
				// instead of appending to it.
				mCurrentPage = 1;
				initData();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Pull-up asks for the next page, and its result is appended to mData. A failed or
				// empty page sets the number back, so the next pull asks for it again.
				mCurrentPage++;
				initData();
			}
		});
		
		// mId is read only when the task runs in the background, so it has to be set by then.
		initData();
	}

	@Override
	protected View setFragmentView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.team_match_view, null);
	}

	/**
	 * 加载数据和开始任务
	 */
	public void initData(){
		
		GetMatchTeamTask task = new GetMatchTeamTask();
		// The arguments are ignored, because doInBackground reads the fragment's fields instead.
		task.execute(null, null, null);
	}
	
	/**
	 * 获取赛事球队列表
	 *
	 */
	private class GetMatchTeamTask extends BaseBhTask<String>{
		
		/**
		 * Every load builds a new task, so this list holds only the three parameters of one
		 * request.
		 */
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("nationalId", mId));
			list.add(new BasicNameValuePair("pageNo", mCurrentPage+""));
			// Pages are 20 teams long, and pull-down sets pageNo back to 1.
			list.add(new BasicNameValuePair("pageSize", "20"));
			return HttpToolkit.HttpPost("http://www.hoopnews.example//review/lbnational/GetLBNationalTeamList", list);
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The loading layout is hidden on every outcome, success or failure.
			mLodingLin.setVisibility(View.GONE);
			if (TextUtils.isEmpty(result)) {
				// Only a later page is rolled back; a failed first page stays at 1.
				if (mCurrentPage > 1) {
					mCurrentPage--;
				}
				mErrLin.setVisibility(View.VISIBLE);
			}else {
				mErrLin.setVisibility(View.GONE);
				/**
				 *  上拉加载更多
				 */
				if (mCurrentPage!=1) {
					
					ArrayList<TeamEntity> data = new Gson().fromJson(result,  new TypeToken<ArrayList<TeamEntity>>(){}.getType());
					for (TeamEntity team : data) {
						
						mData.add(team);
					}
					if (data.size() == 0) {
						mCurrentPage--;
						Toast.makeText(getActivity(), "没有更多", 100).show();
					}else {
						// The adapter can still be null here if no first page ever loaded, so it
						// is created on the first non-empty later page.
						if (adapter == null) {
							adapter = new MatchTeamBhAdapter();
							mListView.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					}
				}else {
					
					// Page 1 replaces the list outright and installs a new adapter, which drops
					// any pages appended before.
					mData = new Gson().fromJson(result,  new TypeToken<ArrayList<TeamEntity>>(){}.getType());
					adapter = new MatchTeamBhAdapter();
					mListView.setAdapter(adapter);
				}
				// The listener is set again after every successful load, and it reads the current
				// mData at click time.
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position is reduced by one because the refreshable list counts its
						// header row ahead of the data rows, so row position 1 maps to
						// mData.get(0).
						UserUtil.goTeam(getActivity(), gs.toJson(mData.get(position-1)));
					}
				});
			}
			// The refresh indicator is stopped on both paths; otherwise a failed pull would leave
			// it showing.
			mListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	private class MatchTeamBhAdapter extends  BaseBhAdapter{

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled row is reused as is, and only its image and name are set again for
				// the new position.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.match_team_item_view, null);
			}
			
			ImageView img = (ImageView) convertView.findViewById(R.id.match_team_img);
			TextView text = (TextView) convertView.findViewById(R.id.match_team_text);
			ImageLoader.getInstance().displayImage(mData.get(position).getTeamImg(), img, new DisplayImageOptions.Builder().displayer(new FadeInBitmapDisplayer(200)).displayer(new RoundedBitmapDisplayer(5)).build());
			text.setText(mData.get(position).getTeamName());
			return convertView;
		}
		
	}
}
