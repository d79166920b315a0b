/*
 * Shows a paged list of battles for the ID held in mId, filtered by one of two tabs, inside a
 * pull-to-refresh scroll view. Tab clicks set mStatus and call initData. Pull-down and pull-up set
 * the shared page counter and run GetDirectList, which posts the ID, tab status and page number to
 * the server. Its reply replaces or extends mData, a fresh BattleMatchAdapter then draws the rows,
 * and taps on matches that have details open MatchInfoActivity.
 */
package com.lb.android.bh.fragments.match;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.MatchInfoActivity;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.BaseBhAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.entity.MatchBattleList;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.MyListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BattleMatchFragment extends BaseBhFragment implements View.OnClickListener{

	/**
	 * Tab labels: tab 1 maps to status 0 and tab 2 to status 1; the selected one is drawn white
	 * and the other grey.
	 */
	public TextView mTabText1;
	public TextView mTabText2;
	/**
	 * Tab status, sent to the server as "status" and used to pick the toast text for matches
	 * without details.
	 */
	public int mStatus=0;
	/**
	 * Rows behind the list: each page-1 reply replaces it and later pages append to it, and both
	 * the adapter and the click handler read it by position.
	 */
	public ArrayList<MatchBattleList> mData = new ArrayList<>();
	public MyListView mListView;
	/**
	 * Sent as "nationalId" and read when the request is built, so it must be set before the first
	 * refresh runs.
	 */
	public String mId;
	public PullToRefreshScrollView scrollView;
	
	@Override
	protected void initView(View view) {
		mTabText1=(TextView) view.findViewById(R.id.match_battle_tab1);
		mTabText2=(TextView) view.findViewById(R.id.match_battle_tab2);
		mListView=(MyListView) view.findViewById(R.id.match_battle_listview);
		scrollView=(PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_matchlist_scrollview);
		mTabText1.setOnClickListener(this);
		mTabText2.setOnClickListener(this);
		// Starts on tab 1, status 0, before the first refresh.
		mStatus=0;
		initData();
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				 // Pull-down reloads from page 1, so the reply replaces mData.
				 mCurrentPage = 1;
				 GetDirectList task = new GetDirectList();
				 task.execute(null,null,null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Pull-up asks for the next page, e.g. page 2 after the first load, and its rows
				// are appended.
				mCurrentPage = mCurrentPage+1;
				GetDirectList task = new GetDirectList();
				 task.execute(null,null,null);
			}
		});
		
	}
	
	@Override
	protected View setFragmentView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_match_battle_view, null);
	}
	
	/**
	 * Resets both tabs to grey before onClick paints the chosen one white.
	 */
	public void initTextColor(){
		mTabText1.setTextColor(Color.parseColor("#BABABA"));
		mTabText2.setTextColor(Color.parseColor("#BABABA"));
	}

	/**
	 * Each branch compares the clicked view's ID with one tab's ID, so a click on either tab
	 * switches mStatus and reloads the list.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==mTabText1.getId()){
			initTextColor();
			mTabText1.setTextColor(Color.WHITE);
			mStatus=0;
			initData();
		}
		if(v.getId()==mTabText2.getId()){
			initTextColor();
			mTabText2.setTextColor(Color.WHITE);
			mStatus = 1;
			initData();
		}
	}
	
	/**
	 * Only calls setRefreshing on the scroll view; no GetDirectList is started here.
	 */
	private void initData() {
		scrollView.setRefreshing();
	}
	
	
	/**
	 * Posts one page request and loads the reply into mData. A new instance is made for each
	 * refresh, so its form-field list starts empty each time.
	 */
	private class GetDirectList extends BaseBhTask<String>{
		ArrayList<NameValuePair> list = new ArrayList<>();

		@Override
		protected String doInBackground(String... params) {
			// Example: tab 2 on its third page sends status=1, pageNo=3 and pageSize=20, along
			// with the current mId.
			list.add(new BasicNameValuePair("nationalId",mId));
			list.add(new BasicNameValuePair("status", String.valueOf(mStatus)));
			list.add(new BasicNameValuePair("pageNo", String.valueOf(mCurrentPage)));
			list.add(new BasicNameValuePair("pageSize", "20"));
			return HttpToolkit.HttpPost("http://www.basketball-app.example//review/lbdirect/DirectList", list);
		}
		
		@Override
		protected void onPostExecute(String result) {
			// An empty or null reply counts as a failed request: it shows a toast, leaves mData
			// unchanged, and the refresh still completes below.
			if(TextUtils.isEmpty(result)){
				if(getActivity()!=null){
					Toast.makeText(getActivity(), "网络不给力", 100).show();
				}
			}else{
				if (mCurrentPage != 1) {// 说明是上拉刷新，加载更多
					ArrayList<MatchBattleList> data = new Gson().fromJson(result,
							new TypeToken<ArrayList<MatchBattleList>>() {}.getType());
					// New rows go after the existing ones, so the positions of rows already shown
					// stay the same.
					for (MatchBattleList battle : data) {
						mData.add(battle);
					}
					// An empty page leaves mData unchanged, but the adapter is still rebuilt
					// below.
					if (data.size() == 0) {
						if(getActivity()!=null){
							Toast.makeText(getActivity(), "没有更多数据", 100).show();
						}
					}
				}else{
					// Page 1 swaps in a new list object rather than clearing the old one; the
					// adapter and the click handler read mData when used, so they see the new
					// list.
					mData = new Gson().fromJson(result,
							new TypeToken<ArrayList<MatchBattleList>>() {}.getType());
				}
				// A new adapter is set on every successful reply, which redraws the whole list
				// from mData.
				BattleMatchAdapter adapter = new BattleMatchAdapter();
				mListView.setAdapter(adapter);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// getIfShow above zero marks a match with details; only then is
						// MatchInfoActivity opened, with the IDs passed as strings.
						if(mData.get(position).getIfShow()>0){
							Intent i = new Intent(getActivity(), MatchInfoActivity.class);
							i.putExtra("mId", mData.get(position).getId()+"");
							i.putExtra("host_team", mData.get(position).getHostTeamId()+"");
							i.putExtra("guest_team", mData.get(position).getGuestTeamId()+"");
							i.putExtra("hostImg",mData.get(position).getHost_team_logo());
							i.putExtra("guestImg",mData.get(position).getGuest_team_logo());
							i.putExtra("hostName",mData.get(position).getHost_team());
							i.putExtra("guestName",mData.get(position).getGuest_team());
							SimpleDateFormat dateFormatt= new SimpleDateFormat("MM-dd");
							// getBattleTime is read as epoch milliseconds and shown as month-day,
							// e.g. 03-07.
							i.putExtra("date",dateFormatt.format(new Date(mData.get(position).getBattleTime())));
							// Score text uses a full-width colon, so host 88 and guest 79 give
							// "88：79", the same form the row shows.
							i.putExtra("bifen",mData.get(position).getHostScore()+"："+mData.get(position).getGuestScore());
							startActivity(i);
						}else{
							// Without details, the toast text depends on the tab: status 0 gets
							// one message and status 1 another.
							if(mStatus==0){
								Toast.makeText(getActivity(), "这场比赛还没有提交比分", 100).show();
							}else if(getActivity()!=null){
								Toast.makeText(getActivity(), "该场比赛暂不提供数据统计哦", 100).show();
							}
						}
					}
				});
			}
			// Reached after both success and failure, so the refresh indicator stops once a reply
			// is handled.
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Renders mData rows by reading the outer list directly, so replacing mData and then setting a
	 * new adapter keeps the two in step.
	 */
	private class BattleMatchAdapter extends BaseBhAdapter{

		@Override
		public int getCount() {
			return mData.size();
			
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		@SuppressLint("SimpleDateFormat") 
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles rows: a new row is inflated and its views are cached in a holder stored as
			// the row's tag, and reused rows fetch that holder back from the tag.
			ViewHoudler viewHoudler;
			if(convertView==null){
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.match_battle_list_item_view, null);
				viewHoudler = new ViewHoudler();
				viewHoudler.homeImg=(ImageView) convertView.findViewById(R.id.mathc_list_host_team_img);
				viewHoudler.gureImg=(ImageView) convertView.findViewById(R.id.mathc_list_guest_team_img);
				viewHoudler.homeName=(TextView) convertView.findViewById(R.id.mathc_list_host_team_name);
				viewHoudler.gureName=(TextView) convertView.findViewById(R.id.mathc_list_guest_team_name);
				viewHoudler.dateText=(TextView) convertView.findViewById(R.id.mathc_list_date);
				viewHoudler.sorText=(TextView) convertView.findViewById(R.id.mathc_list_bifen);
				convertView.setTag(viewHoudler);
			}else{
				viewHoudler=(ViewHoudler) convertView.getTag();
			}
			// Both team logos load through the shared ImageLoader into the recycled ImageViews.
			ImageLoader.getInstance().displayImage(mData.get(position).getHost_team_logo(), viewHoudler.homeImg, new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(30)).displayer(new FadeInBitmapDisplayer(300)).build());
    		ImageLoader.getInstance().displayImage(mData.get(position).getGuest_team_logo(), viewHoudler.gureImg,new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(30)).displayer(new FadeInBitmapDisplayer(300)).build());
    		viewHoudler.homeName.setText(mData.get(position).getHost_team());
    		viewHoudler.gureName.setText(mData.get(position).getGuest_team());
    		viewHoudler.sorText.setText(mData.get(position).getHostScore()+"："+mData.get(position).getGuestScore());
    		// Dates use the same month-day form as the intent extra.
    		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
			viewHoudler.dateText.setText(dateFormat.format(new Date(mData.get(position).getBattleTime())));
		return convertView;
		}
		
		/**
		 * Cached child views of one row, kept in that row's tag.
		 */
		class ViewHoudler{
			ImageView homeImg;
			ImageView gureImg;
			TextView homeName;
			TextView gureName;
			TextView dateText;
			TextView sorText;
		}

		
		
		
	}

}
