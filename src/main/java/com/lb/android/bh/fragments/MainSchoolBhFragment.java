/*
 * Shows the signed-in user's school page: a header with the school and the user, and three tabs
 * (teams, league matches, team ranking), each filled by its own background request that posts form
 * pairs and turns the JSON reply into a list for an adapter. Every load goes through dataTab,
 * which cancels the request held in the shared task field before starting the next. The school
 * detail request comes first because the other requests send its school ID, and when it ends it
 * starts any tab the user picked in the meantime. Pull-down reloads page 1 of the current tab and
 * pull-up asks for the next page. The shared mCurrentPage decides whether a reply replaces a tab's
 * list or extends it.
 */
package com.lb.android.bh.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.AddTeamMainActivity;
import com.lb.android.BattleInfoMainActivity;
import com.lb.android.H5Activity;
import com.lb.android.MainActivity;
import com.lb.android.MatchActivity;
import com.lb.android.MatchMainActivity;
import com.lb.android.SchoolListActivity;
import com.lb.android.SearchSchoolMainActivity;
import com.lb.android.SharedActivity;
import com.lb.android.UserInfoMainActivity;
import com.lb.android.adapter.SchoolTeamAdatper;
import com.lb.android.analysis.Analysis;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.BattleSchoolBhAdapter;
import com.lb.android.bh.adapter.BhTeamUsersBhAdapter;
import com.lb.android.bh.adapter.MatchListAdapter;
import com.lb.android.bh.adapter.TeamRankBhAdapter;
import com.lb.android.entity.BattleSchoolEntity;
import com.lb.android.entity.Match;
import com.lb.android.entity.RecieveEntity;
import com.lb.android.entity.School;
import com.lb.android.entity.SchoolListentity;
import com.lb.android.entity.Share;
import com.lb.android.entity.TeamEntity;
import com.lb.android.entity.Teame;
import com.lb.android.entity.UserInfo;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;
import com.lb.android.widget.MyListView;
import com.lb.android.widget.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainSchoolBhFragment extends Fragment{
	public UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	public View mView;
	public ImageView backText;
	public TextView mAddText;
	public TextView mAddMatchTv;
	public TextView mAllMatchTv;
	public ImageView rightText;
	public TabHost tabHost;
	private TabWidget tabWidget;
	public ListView teamList;
	public ListView playsList;
	public ListView matchList;
	public MyListView mMatchListView;
	public ImageView shardImg;
	public PullToRefreshScrollView  scrollView;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	public TextView titleText;
	public TextView infoText;
	public View mLeftTopView;
	public LinearLayout mLayout;
	/**
	 * Page for the current tab's next request, shared by every tab. At 1 the reply replaces the
	 * list; above 1 it is appended. Pull-down, tab changes and onStop set it back to 1.
	 */
	public int mCurrentPage = 1;
	public ListView teamrankList;
	/**
	 * Tag of the tab whose data is shown or awaited. Pull-to-refresh and onResume reload it, and
	 * the school detail task reads it to start a tab that was chosen before the school ID was
	 * known.
	 */
	public String tabName="team";
	public ImageView tisImg;
	public ImageView mZheImg;
	public ImageView bgImg;
	public LinearLayout haveRankLin;
	public LinearLayout noHaveRavkLin;
	public LinearLayout noHavaMacthLin;
	public LinearLayout noHaveMatch;
	public LinearLayout noHaveSchoolTeamLin;
	public LinearLayout noHaveUserLin;
	public TextView titletText;
	public RelativeLayout zheRelat;
	public LinearLayout mLeftTopLin;
	public ArrayList<TextView> texts=new ArrayList<TextView>();
	/**
	 * Rows of each list, kept across pages so that later pages can be appended; the adapters are
	 * built over these lists.
	 */
	public ArrayList<TeamEntity> mData=new ArrayList<TeamEntity>();
	public ArrayList<Teame> mRankData=new ArrayList<Teame>();
	public ArrayList<BattleSchoolEntity> mBattleData =new ArrayList<BattleSchoolEntity>();
	public ArrayList<UserInfo> mPlays =new ArrayList<UserInfo>();
	public ArrayList<Match> mMatch =new ArrayList<Match>();
	/**
	 * School from the last detail reply. dataTab treats an ID of 0 as not yet loaded and holds
	 * back the tabs that need it.
	 */
	public School school=new School();
	public Gson gs=new Gson();
	public MainActivity mainActivity;
	public PullToRefreshView refreshableView;
	public SchoolListentity entity;
	
	/**
	 * The one request this fragment tracks. dataTab, onStop and onDestroy cancel it while it is
	 * still running, before it is replaced or the fragment goes away.
	 */
	public BaseBhTask<String> task;
	
	/**
	 * Counts league-match replies; paging itself goes by mCurrentPage.
	 */
	public int MatchPager=1;
	
	/**
	 * Resets every label in texts to black. The tab titles get their colours from updateTab
	 * instead.
	 */
	public  void updataText(){
		
		for(TextView t:texts){
			t.setTextColor(Color.parseColor("#000000"));
		}
	
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and kept in mView, so when the fragment's view is created
		// again the same widgets, lists and listeners come back and no new request is started
		// here.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_schoolcontent_view,null);
			initView(mView);
		}
		// A kept view may still be attached to the container it had before. It must be detached
		// first, because a view can have only one parent and adding it again would throw.
		ViewGroup p = (ViewGroup) mView.getParent();
		if (p != null) {
			p.removeView(mView);// 删除后这个mview和父布局是没有关系的
		}
		return mView;
	}

	/**
	 * Binds the widgets, wires the listeners, starts the school detail load and builds the tab
	 * bar. It runs once, from onCreateView, because mView is kept.
	 */
	private void initView(View mView) {
	
			scrollView=(PullToRefreshScrollView) mView.findViewById(R.id.school_content_pull_refresh_scrollview);
			tabHost = (TabHost) mView.findViewById(R.id.school_content__tab);
			teamList=(ListView) mView.findViewById(R.id.school_team_bh_listview);
			teamrankList=(ListView)mView.findViewById(R.id.school_team_rank_bh_listview);
			tisImg=(ImageView) mView.findViewById(R.id.school_tishi);
			matchList=(ListView)mView.findViewById(R.id.school_content_match_bh_listview);
			mAddMatchTv = (TextView) mView.findViewById(R.id.addMatch_text);
			mAllMatchTv = (TextView) mView.findViewById(R.id.allMatch_text);
			playsList=(ListView)mView.findViewById(R.id.school_content_users_bh_listview);
			mZheImg= (ImageView) mView.findViewById(R.id.main_zhe_img);
			ImageLoader.getInstance().displayImage("drawable://2130837843", mZheImg);
			bgImg=(ImageView) mView.findViewById(R.id.team_img);
			mMatchListView=(MyListView)mView.findViewById(R.id.match_list_view_listview);
			
			titleText=(TextView) mView.findViewById(R.id.team_name);
			infoText=(TextView) mView.findViewById(R.id.team_coutent);
			haveRankLin=(LinearLayout)mView.findViewById(R.id.have_rank_school);
			noHaveRavkLin=(LinearLayout)mView.findViewById(R.id.nohaverank_schoo);
			noHavaMacthLin=(LinearLayout)mView.findViewById(R.id.nohavemacth_schoo);
			titletText=(TextView) mView.findViewById(R.id.team_top_name);
			zheRelat=(RelativeLayout) mView.findViewById(R.id.main_zhe_lin);
			noHaveSchoolTeamLin=(LinearLayout)mView.findViewById(R.id.nohaveteam_schoo);
			noHaveMatch=(LinearLayout)mView.findViewById(R.id.school_nohave_match);
			shardImg=(ImageView)mView.findViewById(R.id.school_share_lin);
			backText=(ImageView)mView.findViewById(R.id.team_top_left_text);
			noHaveUserLin=(LinearLayout)mView.findViewById(R.id.nohaveuser_school);
			mAddText=(TextView)mView.findViewById(R.id.team_top_right_text);
			mLeftTopLin=(LinearLayout)mView.findViewById(R.id.item_lin_school);
			mLeftTopView=LayoutInflater.from(getActivity()).inflate(R.layout.menu_view,null);
			// The cast ties this fragment to MainActivity, whose canDownFragment flag onResume
			// reads.
			mainActivity=(MainActivity) getActivity();
			backText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   if(getActivity() != null){
						   Intent i = new Intent(getActivity(),SchoolListActivity.class);
						   startActivity(i);
					   }
					
				}
			});
			
			// Both directions reload tabName through dataTab, which cancels any running request
			// first. Example: on page 2, pull-up sets mCurrentPage to 3 and asks for that page;
			// pull-down goes back to 1, and its reply replaces the list.
			scrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ScrollView> refreshView) {
						mCurrentPage=1;
						dataTab(tabName);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
					mCurrentPage++;
					dataTab(tabName);
				}
			});
			
			tisImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(getActivity(),H5Activity.class);
					i.putExtra("url", "http://mp.weixin.qq.com/s?__biz=MzAxMjY0Mzg3Ng==&mid=211469556&idx=1&sn=ce047e363b15d83e76835beed2f25b64#rd");
					startActivity(i);
				}
			});
			 // The school detail is requested before the tabs exist. The spinner shows until that
			 // task calls onRefreshComplete.
			 scrollView.setRefreshing(true);
				task=new GetShcoolList();
				task.execute(null, null, null);
			// setup must come before addTab. Each tab's tag ("team", "schoolmatch", "rank") is the
			// tabId that dataTab switches on.
			tabHost.setup();
			    tabHost.addTab(tabHost.newTabSpec("team").setIndicator("球队").setContent(R.id.school_content_tab1));
			    tabHost.addTab(tabHost.newTabSpec("schoolmatch").setIndicator("联赛").setContent(R.id.school_content_tab5));
			    tabHost.addTab(tabHost.newTabSpec("rank").setIndicator("排行榜").setContent(R.id.school_content_tab2));
			    tabWidget = tabHost.getTabWidget();
			    
			    // Gives each tab indicator a white background; updateTab then sets the title
			    // colours.
			    for (int i=0; i < tabWidget.getChildCount(); i++) {
			          View view = tabWidget.getChildAt(i);
			          view.setBackgroundColor(Color.parseColor("#ffffff"));
			        }
			    // Tab 0 is selected before the change listener exists, so this starts no load of
			    // its own. The school detail task already started covers the team tab.
			    tabHost.setCurrentTab(0);
				updateTab(tabHost);
			  
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				
				@Override
				public void onTabChanged(String tabId) {
					tabHost.setCurrentTabByTag(tabId);
					updateTab(tabHost);
					// A tab opens at its first page, whatever page the last tab had reached.
					mCurrentPage=1;
					dataTab(tabId);
				}
			});
			
		// Sharing waits for a school name, so a tap before the detail arrives, or when the user
		// has no school, does nothing. The share link carries the user ID and the school ID and is
		// passed to SharedActivity as a serialized Share.
		shardImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				if(!TextUtils.isEmpty(school.getSchoolName())){
					Share share=new Share();
					share.setContent("【篮球热】我的学校：「"+school.getSchoolName()+"」加入了篮球联盟，你也快来吧!");
					share.setTitle("来自篮球热的邀请");
					share.setUrl("http://www.hoopsclub.example/review/share/SchoolShare?userId="
							+UserUtil.getUserId(getActivity())+"&schoolId="+school.getSchoolId());
					
					Intent intent=new Intent(getActivity(),SharedActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("extra_data", share);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			});
	}

	/**
	 * Colours the tab titles by selection: red for the current tab, black for the rest. Each title
	 * is found through android.R.id.title, the id that the default indicator layout gives its
	 * label.
	 */
	private void updateTab(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View v=tabHost.getTabWidget().getChildAt(i);
			TextView tv=(TextView)tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			if(tabHost.getCurrentTab()==i){//判断被选中的标签
			tv.setTextColor(Color.parseColor("#d12816"));
				
			}else{
				tv.setTextColor(this.getResources().getColorStateList(android.R.color.black));
			}

		}
		
	}

	/**
	 * Leaving the screen cancels the running request and drops back to page 1 with pull-down only,
	 * so a returning user starts from a fresh first page. onResume turns both directions back on
	 * when it reloads.
	 */
	public void onStop() {
		
		if(TaskUtil.isTaskRunning(task)){
    		TaskUtil.cancel(task);
    	}
		scrollView.setMode(Mode.PULL_FROM_START);
		mCurrentPage = 1;
		super.onStop();
	}

	@Override
	public void onResume() {
		Log.e("3333", "fragment");
		// A nonzero canDownFragment skips this one reload and is then cleared, so the next resume
		// reloads again. With 0, the current tab is reloaded from mCurrentPage, which onStop left
		// at 1.
		if(mainActivity.canDownFragment==0) {
			dataTab(tabName);
			scrollView.setMode(Mode.BOTH);
		}else {
			mainActivity.canDownFragment=0;
		}
		
		super.onResume();
	}

	/**
	 * Cancels any running request, then starts the one for tabId (after the school detail while
	 * that has not come) and records it as tabName. The mode is set to BOTH first, and
	 * "schoolmatch" narrows it back to pull-down only afterwards, so that tab never pages by
	 * pull-up.
	 */
	public void dataTab(String tabId) {
		
		if(TaskUtil.isTaskRunning(task)){
    		TaskUtil.cancel(task);
    	}		
		scrollView.setMode(Mode.BOTH);
		// The other tabs ask with the school's ID. Until the school detail has come, it loads
		// first, and its end starts the chosen tab.
		if(school.getSchoolId()==0&&!tabId.equals("team")){
			task=new GetShcoolList();
			task.execute(null, null, null);
			tabName=tabId;
			return;
		}
		// Each branch puts a fresh request object in task, and that object collects its form pairs
		// when its doInBackground runs.
		if(tabId.equals("team")){
			task=new GetShcoolList();
			task.execute(null, null, null);
			tabName="team";
		}else if(tabId.equals("rank")){
			task=new GetSchoolTeamRankTask();
			task.execute(null, null, null);
			tabName="rank";
		}else if(tabId.equals("match")){
			mCurrentPage=1;
			Analysis.onEvent("click_ballte_tab");
			task=new GetSchoolMtachTask();
			task.execute(null, null, null);
			tabName="match";
		}else if(tabId.equals("users")){	
			Analysis.onEvent("click_teamuser_tab");
			task=new GetSchoolPlays();
			task.execute(null, null, null);
			tabName="users";
		}else if(tabId.equals("schoolmatch")){
			Analysis.onEvent("click_match_tab");
			task=new GetMatchDataTask();
			task.execute(null, null, null);
			tabName="schoolmatch";
			scrollView.setMode(Mode.PULL_FROM_START);
		}
		
		
	}

	/**
	 * Loads the school's league matches with status 0, 20 per page, into mMatch and
	 * mMatchListView. A page above 1 is appended; page 1 replaces mMatch with the parsed list.
	 */
	private class GetMatchDataTask extends BaseBhTask<String>{
		
		/**
		 * Filled in doInBackground. Each request is a new instance, so the list holds the pairs of
		 * one call only.
		 */
		ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... arg0) {
			list.add(new BasicNameValuePair("schoolId",school.getSchoolId()+""));
			list.add(new BasicNameValuePair("status","0"));
			list.add(new BasicNameValuePair("pageNo",mCurrentPage+""));
			list.add(new BasicNameValuePair("pageSize","20"));
			return	HttpToolkit
					.HttpPost("http://www.hoopsclub.example//review/lbnational/GetSchoolNationalList",
							list);
		}
		@Override
		protected void onPostExecute(String result) {
			// No body means the request failed. The list stays as it was, and a toast shows only
			// if the fragment is still attached.
			if(TextUtils.isEmpty(result)){
				if(getActivity()!=null){
					Toast.makeText(getActivity(), "网络不给力", 100).show();
				}
			}else{
				// Example: with 20 matches shown, a page-2 reply of 5 leaves mMatch at 25, while a
				// page-1 reply of 5 leaves it at 5.
				if(mCurrentPage != 1){
					Gson gson = new Gson();
					ArrayList<Match> data = gson.fromJson(result, new TypeToken<ArrayList<Match>>(){}.getType());
					for (Match match : data) {
						mMatch.add(match);
					}
					if(data.size()==0){
						
					}
				}else{
					Gson gson = new Gson();
					 mMatch = gson.fromJson(result, new TypeToken<ArrayList<Match>>(){}.getType());
				}
				// With no matches, a placeholder appears and its two buttons are wired: one opens
				// a page in H5Activity, the other the full match list. Both record the same
				// analytics event.
				if(mMatch.size()==0){
					noHaveMatch.setVisibility(View.VISIBLE);
					
					mAddMatchTv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent i=new Intent(getActivity(),H5Activity.class);
							Analysis.onEvent("click_reg_match");
							i.putExtra("url", "http://www.hoopsclub.example/lbResource/getLbResourceDetail.do?resourceId=16236");
							startActivity(i);
						}
					});
					mAllMatchTv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent i=new Intent(getActivity(),MatchMainActivity.class);
							Analysis.onEvent("click_reg_match");
							startActivity(i);
						}
					});
				}else{
					noHaveMatch.setVisibility(View.GONE);
				}
				
				// A new adapter is built over mMatch on every reply, and the scroll view returns
				// to its top so the refreshed list is seen from its start.
				MatchListAdapter adapter = new MatchListAdapter(mMatch, getActivity());		
				scrollView.scrollTo(0, 0);
				mMatchListView.setFocusable(false);
				mMatchListView.setAdapter(adapter);
				
				// A click hands the chosen match to MatchActivity as JSON. The match is read from
				// mMatch at click time, so it reflects every page loaded so far.
				mMatchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i=new Intent(getActivity(), MatchActivity.class);
						i.putExtra("json", new Gson().toJson(mMatch.get(position)));
						startActivity(i);
					}
				});
			
			}
				// Runs on success and on failure alike, so the pull spinner always stops.
				scrollView.onRefreshComplete();
				MatchPager++;
				super.onPostExecute(result);
		}
		
	}

	/**
	 * Loads the school's battles, 20 per page, into mBattleData and matchList. Page 1 clears the
	 * list first, and the rows of every page are then appended.
	 */
	class GetSchoolMtachTask extends BaseBhTask<String> {

		protected String doInBackground(final String... params) {
			ArrayList<NameValuePair> li = new ArrayList<NameValuePair>();
			li.add(new BasicNameValuePair("schoolId", school.getSchoolId()+""));
			li.add(new BasicNameValuePair("status","0"));
			li.add(new BasicNameValuePair("pageNo", mCurrentPage+""));
			li.add(new BasicNameValuePair("pageSize", "20"));
			return HttpToolkit.HttpPost(
					"http://www.hoopsclub.example//review/battle/GetSchoolBattleList", li);

		}

		@Override
		protected void onPostExecute(String result) {
		  // An empty body skips all list work; only the spinner is stopped.
		  if(!TextUtils.isEmpty(result)){
		  		if(mCurrentPage == 1){
		  			mBattleData.clear();
		  		}
		  		ArrayList<BattleSchoolEntity> data = gs.fromJson(result, new TypeToken<ArrayList<BattleSchoolEntity>>() {}.getType());
				for (BattleSchoolEntity team : data) {
					mBattleData.add(team);
				}		
				// The empty placeholder is hidden once rows exist, and nothing in this task shows
				// it again.
				if(mBattleData.size()>0){
					noHavaMacthLin.setVisibility(View.GONE);
				}
				if(getActivity()!=null){
					BattleSchoolBhAdapter adapter=new BattleSchoolBhAdapter(getActivity(), mBattleData);
					scrollView.scrollTo(0, 0);
					matchList.setFocusable(false);
					matchList.setAdapter(adapter);
					Util.setListViewHei(matchList);
				}
				// A click passes only the two team names and the battle ID to
				// BattleInfoMainActivity, wrapped in a RecieveEntity as JSON.
				matchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent=new Intent(getActivity(),BattleInfoMainActivity.class);
					RecieveEntity team =new RecieveEntity();
					team.setGuestTeamName(mBattleData.get(position).getGuestTeamName());
					team.setHostTeamName(mBattleData.get(position).getHostTeamName());
					team.setBattleId(mBattleData.get(position).getBattleId());
					intent.putExtra("json", new Gson().toJson(team));
					startActivity(intent);
				
				}
			});
		  }
			scrollView.onRefreshComplete();
		 
			super.onPostExecute(result);
		}



	}

	/**
	 * Loads the school's players, 10 per page, into mPlays and playsList. Page 1 replaces the
	 * list, and later pages are appended.
	 */
	private class GetSchoolPlays extends BaseBhTask<String> {
		private ArrayList<NameValuePair> mlist = new ArrayList<NameValuePair>();

		protected String doInBackground(final String... params) {
			mlist.add(new BasicNameValuePair("schoolId",school.getSchoolId()+""));
			mlist.add(new BasicNameValuePair("pageNo",mCurrentPage+""));
			mlist.add(new BasicNameValuePair("pageSize","10"));
			Log.e("1111", "学校球员传参接口="+mlist.toString());
			return HttpToolkit.HttpPost(
	    				"http://www.hoopsclub.example//review/court/school/GetSchoolPlayerList",mlist);

		}

		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(getActivity(), "网络不给力", 200).show();
			} else {
				Log.e("1111","学校球员接口="+result);
				// Clearing and then reassigning means page 1 always ends with just the parsed
				// rows.
				if(mCurrentPage==1){
					mPlays.clear();	
				     mPlays = new Gson().fromJson(result,  new TypeToken<ArrayList<UserInfo>>() {
					}.getType());
					
				}else{
					ArrayList<UserInfo>data = new Gson().fromJson(result,  new TypeToken<ArrayList<UserInfo>>() {
					}.getType());
					for (UserInfo user : data) {
						mPlays.add(user);
					}
				}
				if(mPlays.size()>0){
					noHaveUserLin.setVisibility(View.GONE);
				}
				if(getActivity()!=null){
					 BhTeamUsersBhAdapter usersAdapter = new BhTeamUsersBhAdapter(
							getActivity(), mPlays);
					scrollView.scrollTo(0, 0);
					playsList.setFocusable(false);
					playsList.setAdapter(usersAdapter);
					Util.setListViewHei(playsList);
				}
				playsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                     	Intent intent =new Intent(getActivity(),UserInfoMainActivity.class);
						// The player's user ID opens UserInfoMainActivity through the host
						// activity.
						intent.putExtra("userid", mPlays.get(position).getUserId());
 						getActivity().startActivity(intent);
					}

					
				});
			}
			
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Loads the school's team ranking in one request with no paging, so every reply replaces
	 * mRankData.
	 */
	class GetSchoolTeamRankTask extends BaseBhTask<String>{
		private ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... arg0) {
			
			list.add(new BasicNameValuePair("schoolId",school.getSchoolId()+""));
			return HttpToolkit.HttpPost("http://www.hoopsclub.example//review/court/school/GetSchoolTeamRank", list);
		
		}
		
		protected void onPostExecute(String result) {
	
		  if(!TextUtils.isEmpty(result)){
			 Log.e("1111", "排行数据获得.."+result);
			  ArrayList<Teame> data =gs.fromJson(result, new TypeToken<ArrayList<Teame>>(){}.getType());
			  mRankData=data;
			 Log.e("1111", "数据长度.."+mRankData.size());
			  // Only a non-empty ranking swaps the empty view for the ranked list. An empty reply
			  // leaves both views as they were.
			  if(mRankData.size()>0){
				  haveRankLin.setVisibility(View.VISIBLE);
				  noHaveRavkLin.setVisibility(View.GONE);
			  }
			  
		  if(getActivity()!=null){
			  scrollView.scrollTo(0, 0);
			  teamrankList.setFocusable(false);
			  teamrankList.setAdapter(new TeamRankBhAdapter(getActivity(), mRankData));
			  Util.setListViewHei(teamrankList);
		  }
		  teamrankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// UserUtil.goTeam receives the clicked team as JSON.
				UserUtil.goTeam(getActivity(), gs.toJson(mRankData.get(position)));
				
			}
		});
		  }

			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
		
	}
	/**
	 * Loads the user's school detail: the school, the user, and a page of the school's teams, 10
	 * per page. When it ends, it also starts any other tab that was waiting for the school ID.
	 */
	class GetShcoolList extends BaseBhTask<String> {
		private ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
		/**
		 * This is the task's own entity field, separate from the fragment's, and the click
		 * listeners below read it.
		 */
		SchoolListentity entity;
		protected String doInBackground(final String... params) {
			list.add(new BasicNameValuePair("userId", UserUtil.getUserId(getActivity())));
			list.add(new BasicNameValuePair("pageNo", mCurrentPage+""));
			list.add(new BasicNameValuePair("pageSize","10"));
		
			return HttpToolkit.HttpPost(
					"http://www.hoopsclub.example//review/court/school/GetSchoolDetail",list);

		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null body skips straight to stopping the spinner and to the chained tab load.
			if (result != null) {
				Log.e("1111", "**" + result);
				JSONObject json = null;
				try {
					// Parsing here decides the "{}" case. A body that is no JSON object (an error
					// page) is a failed load, like no body.
					json = new JSONObject(result);
					Log.e("1111", "**("+json.optString("result")+")");
					// An empty object means the user has set no home school. An animated overlay
					// appears with a prompt to set one, and tapping it opens school search through
					// the host activity with request code 255, so that result goes to the
					// activity, not to this fragment.
					if(result.equals("{}")){
						Log.e("1111", "**没有主场"+result);
						zheRelat.setVisibility(View.VISIBLE);
						zheRelat.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.setschool));
						titletText.setVisibility(View.VISIBLE);
						titletText.setText("设置你的主场");
						zheRelat.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
         					
								if(getActivity()!=null){
			                   			Intent intent=new Intent(getActivity(),SearchSchoolMainActivity.class);
			                   			getActivity().startActivityForResult(intent,255);
								}
							
							}
						});
						
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					scrollView.onRefreshComplete();
					return;
				}
				

				// A fresh Gson replaces gs, which the list click listeners also use to serialize
				// rows.
				gs=new Gson();
				entity = gs.fromJson(result, SchoolListentity.class);
				// From here on, dataTab sees the school's real ID and stops holding back the other
				// tabs.
				school = entity.schoolInfo;
				
			// The overlay is hidden only once a school name is known.
			if(!TextUtils.isEmpty(school.getSchoolName())){
				zheRelat.setVisibility(View.GONE);
			}
			
			
			if(!TextUtils.isEmpty(entity.userInfo.getUserImg())){
				ImageLoader.getInstance().displayImage(entity.userInfo.getUserImg(), bgImg);
			}
			bgImg.setVisibility(View.VISIBLE);
			
			if(entity.schoolTeamList.size()>0){
				noHaveSchoolTeamLin.setVisibility(View.GONE);
			}

					  // Tapping the header picture opens the profile of the user in this reply.
					  bgImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(getActivity()!=null){
							 Intent intent =new Intent(getActivity(),UserInfoMainActivity.class);
							intent.putExtra("userid", entity.userInfo.getUserId());
    						startActivity(intent);
						}
					}
				});
				infoText.setText(entity.userInfo.getUserName());
				// The add-team button is wired only when the school has a name. It passes the
				// school ID under "teamid" along with the school type and name, and request code
				// 34 comes back to this fragment's onActivityResult.
				if(!TextUtils.isEmpty(entity.schoolInfo.getSchoolName())){
					titletText.setText(entity.schoolInfo.getSchoolName());
				mAddText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(getActivity()!=null){
							 Intent intent =new Intent(getActivity(),AddTeamMainActivity.class);
							 intent.putExtra("teamid", (entity.schoolInfo.getSchoolId())+"");
							 intent.putExtra("schoolType", entity.schoolInfo.schoolType);
							 intent.putExtra("schoolName", entity.schoolInfo.getSchoolName());
							startActivityForResult(intent,34);
						}
					}
				});
				}
				
				// Example: page 1 with 4 teams clears mData and leaves 4; a page-2 reply with 3
				// more brings it to 7. An empty page changes nothing, so the list on screen stays.
				if (entity.schoolTeamList.size() > 0) {
					if(mCurrentPage==1){
					mData.clear();
					
					}
					for (TeamEntity team : entity.schoolTeamList) {
						mData.add(team);
					}
				titleText.setText("校园风云人物");
				if(getActivity()!=null){
					 SchoolTeamAdatper adapter =new SchoolTeamAdatper(getActivity(), mData);
					 scrollView.scrollTo(0, 0);
					 teamList.setFocusable(false);
					 teamList.setAdapter(adapter);
					 Util.setListViewHei(teamList);
				}
				teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						UserUtil.goTeam(getActivity(), gs.toJson(mData.get(position)));
						
					}
				});
				scrollView.onRefreshComplete();
			} 
			}
			scrollView.onRefreshComplete();
			// A tab picked while the school was unknown is started now. Example: tapping the
			// ranking tab first stores "rank" in tabName; this reply sets a school ID, so
			// dataTab("rank") starts the ranking request. While the ID is still 0 nothing is
			// chained, which keeps this task and dataTab from starting each other in a loop.
			if(!tabName.equals("team")&&school.getSchoolId()!=0){
				dataTab(tabName);
			}
		}
	}

	/**
	 * Only forwards to the superclass. Requests started from this fragment, such as request 34,
	 * arrive here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// A request that is still running is cancelled as the fragment goes away, the same way as
		// in onStop.
		if(TaskUtil.isTaskRunning(task)){
    		TaskUtil.cancel(task);
    	}
		super.onDestroy();
	}
	
	
	

}
