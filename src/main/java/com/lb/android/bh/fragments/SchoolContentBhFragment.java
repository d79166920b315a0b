/*
 * Shows a school's content inside SchoolMainActivity: a pull-to-refresh scroll view holding a
 * three-tab TabHost (teams, league, ranking), a header image and name filled from the team-list
 * reply, and a share button. Every reload goes through dataTab, which cancels the task kept in
 * task, picks a BaseBhTask subclass by tab tag and records that tag in tabName. Each task POSTs
 * the school id, and paging values where it pages, to a server endpoint. In onPostExecute it
 * parses the JSON reply with Gson and rebuilds one ListView from a list field that the fragment
 * keeps across loads. Two page counters are shared: mCurrentPage for the team, battle and player
 * lists, and MatchPager for the league list; pull-down, a tab change and onStop set both back to
 * 1, and all five tasks end the refresh with onRefreshComplete.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.BattleInfoMainActivity;
import com.lb.android.H5Activity;
import com.lb.android.MatchActivity;
import com.lb.android.MatchMainActivity;
import com.lb.android.SchoolMainActivity;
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

/**
 * 学校首页底部碎片
 *
 */
public class SchoolContentBhFragment extends Fragment {
	/**
	 * The one load being tracked; dataTab and onStop cancel it through TaskUtil when it is still
	 * running, before it is replaced or the fragment stops.
	 */
	public BaseBhTask<String> task;
	public PullToRefreshScrollView scrollView;
	public PullToRefreshView refreshableView;
	public TabHost tabHost;
	public ListView teamList, teamrankList,matchList, playsList;
	public ImageView bgImg;
	public TextView titleText, infoText;
	public School school;
	public SchoolListentity entity;
	/**
	 * Apart from noHaveMatch, which the league task both shows and hides, the tasks here change
	 * these panels in one direction only: an empty panel is hidden once its list has rows, and
	 * haveRankLin is only ever made visible.
	 */
	public LinearLayout noHaveMatch,noHaveUserLin,haveRankLin,noHaveRavkLin,noHavaMacthLin,noHaveSchoolTeamLin;;
	public RelativeLayout maintitle;
	public ImageView tisImg,mLayout;
	public TextView mAddText,mAddMatchTv,mAllMatchTv;
	public UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Page sent by the team, battle and player tasks; the ranking and league tasks do not read it.
	 */
	public int mCurrentPage = 1;
	public MyListView mMatchListView;
	/**
	 * Tag of the last tab passed to dataTab, starting at "team"; pulls and onResume reload
	 * whatever tab it names.
	 */
	public String tabName = "team";
	private TabWidget tabWidget;
	public ImageView mZheImg;
	
	/**
	 * Paints each TextView collected in texts black; with the list empty, nothing changes.
	 */
	public ArrayList<TextView> texts = new ArrayList<TextView>();
	public void updataText(){
		for (TextView t : texts) {
			t.setTextColor(Color.parseColor("#000000"));
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Logged each time the view is created, not once per fragment.
		Analysis.onEvent("enter_school_info");// 进入学校信息
		View v = inflater.inflate(R.layout.fragment_schoolcontent_view, null);
		initView(v);
		return v;
	}
	private void initView(View v) {
		scrollView = (PullToRefreshScrollView) v.findViewById(R.id.school_content_pull_refresh_scrollview);
		tabHost = (TabHost) v.findViewById(R.id.school_content__tab);
		teamList = (ListView) v.findViewById(R.id.school_team_bh_listview);
		teamrankList = (ListView) v.findViewById(R.id.school_team_rank_bh_listview);
		matchList = (ListView) v.findViewById(R.id.school_content_match_bh_listview);
		playsList = (ListView) v.findViewById(R.id.school_content_users_bh_listview);
		bgImg =  (ImageView) v.findViewById(R.id.team_img);
		titleText =  (TextView) v.findViewById(R.id.team_name);
		infoText =  (TextView) v.findViewById(R.id.team_coutent);
		// The host must be SchoolMainActivity or this cast throws, and its school must be set here
		// because every task's doInBackground reads school.getSchoolId().
		school = ((SchoolMainActivity)getActivity()).school;
		
		mAddMatchTv = (TextView) v.findViewById(R.id.addMatch_text);
		mAllMatchTv = (TextView) v.findViewById(R.id.allMatch_text);
		
		noHaveMatch = (LinearLayout) v.findViewById(R.id.school_nohave_match);
		
		maintitle = (RelativeLayout) v.findViewById(R.id.main_title);
		tisImg = (ImageView) v.findViewById(R.id.school_tishi);
		maintitle.setVisibility(View.GONE);
		mMatchListView = (MyListView) v.findViewById(R.id.match_list_view_listview);
		//暂无人 暂无排行 赛事 队伍
		noHaveUserLin = (LinearLayout) v.findViewById(R.id.nohaveuser_school);
		haveRankLin = (LinearLayout) v.findViewById(R.id.have_rank_school);
		noHaveRavkLin = (LinearLayout) v.findViewById(R.id.nohaverank_schoo);
		noHavaMacthLin = (LinearLayout) v.findViewById(R.id.nohavemacth_schoo);
		noHaveSchoolTeamLin = (LinearLayout) v.findViewById(R.id.nohaveteam_schoo);
		mLayout = (ImageView) v.findViewById(R.id.school_share_lin); 
		scrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down reloads the current tab from its first page: both counters go back to
				// 1 before dataTab reads them.
				mCurrentPage = 1;
				MatchPager = 1;
				dataTab(tabName);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-up only advances mCurrentPage. The schoolmatch tab receives pull-up only after
				// onResume has set BOTH; its page comes from MatchPager.
				mCurrentPage++;
				dataTab(tabName);
		
			}
		});
		// Shows the refresh indicator for the first load; the task's onPostExecute clears it with
		// onRefreshComplete.
		scrollView.setRefreshing(true);
		// Starts the team list straight away; onResume then calls dataTab, which cancels this task
		// if it is still running and starts a new one for tabName.
		task = new GetShcoolList();
		task.execute(null,null,null);
		tisImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), H5Activity.class);
				// Opens the hint page in H5Activity through its "url" extra.
				i.putExtra("url", "http://mp.weixin.qq.com/s?__biz=MzAxMjY0Mzg3Ng==&mid=211469556&idx=1&sn=ce047e363b15d83e76835beed2f25b64#rd");
				startActivity(i);
			}
		});

		// setup() must run before addTab because this TabHost is found in a layout rather than
		// supplied by a TabActivity.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("team").setIndicator("球队")
				.setContent(R.id.school_content_tab1));
		tabHost.addTab(tabHost.newTabSpec("schoolmatch").setIndicator("联赛")
				.setContent(R.id.school_content_tab5));
		tabHost.addTab(tabHost.newTabSpec("rank").setIndicator("排行")
				.setContent(R.id.school_content_tab2));
		tabWidget = tabHost.getTabWidget();  
		// Gives every tab indicator a white background; updateTab changes only the title colours
		// afterwards.
		for (int i = 0; i < tabWidget.getChildCount(); i++)  
		{  
		    View view = tabWidget.getChildAt(i);  
		    view.setBackgroundColor(Color.parseColor("#ffffff"));  
		}  
		// The first tab is selected before the change listener is registered, so this selection
		// does not reach dataTab.
		tabHost.setCurrentTab(0);
		updateTab(tabHost);
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				tabHost.setCurrentTabByTag(tabId);

				updateTab(tabHost);
				// A tab opens at its first page, whatever page the last tab had reached.
				mCurrentPage = 1;
				MatchPager = 1;
				// Reloads the newly chosen tab by its tag, which is one of "team", "schoolmatch"
				// or "rank" here.
				dataTab(tabId);
			}
		});
		
		mLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing is offered only when the school has a name, since the invitation text is
				// built from it.
				if (!TextUtils.isEmpty(school.getSchoolName())) {
					Share share = new Share();
					share.setContent("【篮球热】我的学校：「" + school.getSchoolName()
							+ "」加入了篮球联盟，你也快来吧!");
					share.setTitle("来自篮球热的邀请");
					// The share link carries the signed-in user's id and the school id as query
					// values.
					share.setUrl("http://www.hoops.example/review/share/SchoolShare?userId="+UserUtil.getUserId(getActivity())+"&schoolId="+ school.getSchoolId());
					Intent intent = new Intent(getActivity(),SharedActivity.class);
					Bundle bundle = new Bundle();
					// The Share object travels as a Serializable under "extra_data" for
					// SharedActivity to read.
					bundle.putSerializable("extra_data", share);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}
	private void updateTab(TabHost tabHost) {
		// Looks up each indicator's title through android.R.id.title and colours it red when its
		// index equals the current tab, black otherwise; with three tabs and tab 1 current, titles
		// 0 and 2 turn black and title 1 red.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			if (tabHost.getCurrentTab() == i) {// 选中
				tv.setTextColor(Color.parseColor("#d12816"));
			} else {// 不选中
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.black));
			}
		}
	}
	@Override
	public void onStop() {
		if (TaskUtil.isTaskRunning(task) == true) {
			TaskUtil.cancel(task);
		}
		// Leaves pull-from-end only while stopped; onResume sets BOTH again.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mCurrentPage = 1;
		MatchPager = 1;

		super.onStop();
	}
	@Override
	public void onResume() {
		dataTab(tabName);
		// Runs after dataTab, so on the league tab it replaces the PULL_FROM_START that dataTab
		// sets.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		super.onResume();
	}
	/**
	 * 
	 * @param tabId   标签tag：team、rank、match、users、schoolmatch
	 */
	public void dataTab(String tabId) {
		// An unknown tag starts nothing and leaves tabName as it was, yet the running task has
		// already been cancelled and the mode set to BOTH.
		if (TaskUtil.isTaskRunning(task) == true) {
			TaskUtil.cancel(task);
		}
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		if (tabId.equals("team")) {
			task = new GetShcoolList();
			task.execute(null,null,null);
			tabName = "team";
		} else if (tabId.equals("rank")) {
			task = new GetSchoolTeamRankTask();
			task.execute(null,null,null);
			tabName = "rank";
		} else if (tabId.equals("match")) {
			Analysis.onEvent("click_ballte_tab");
			task = new GetSchoolMtachTask();
			task.execute(null,null,null);
			tabName = "match";
		} else if (tabId.equals("users")) {
			Analysis.onEvent("click_teamuser_tab");// 点击球员tab
			task = new GetSchoolPlays();
			task.execute(null,null,null);
			tabName = "users";
		} else if (tabId.equals("schoolmatch")) {
			Analysis.onEvent("click_match_tab");// 点击联赛贴
			task = new GetMatchDataTask();
			task.execute(null,null,null);
			tabName = "schoolmatch";
			// The league tab allows pull-down only because its paging runs on MatchPager, which
			// advances when a page has come, not on pull-up. The mode is set after the shared
			// BOTH above, so it overrides that setting for this tab only.
			scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	
	class GetShcoolList extends BaseBhTask<String> {
		/**
		 * Each load creates a new task, so this parameter list starts empty for every request.
		 */
		private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		SchoolListentity entity;
		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("schoolId",school.getSchoolId() + ""));
			// mCurrentPage is read when the background work runs, so it carries whatever value the
			// pull handler set just before execute.
			list.add(new BasicNameValuePair("pageNo",mCurrentPage + ""));
			list.add(new BasicNameValuePair("pageSize","10"));
			return HttpToolkit.HttpPost("http://www.hoops.example//review/court/school/GetSchoolTeamList",list);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null reply skips all view updates but still ends the refresh below.
			if (result != null) {
				Log.e("1111", "**" + result);
				gs = new Gson();
				// Fills the task's own entity field, which shadows the fragment's field of the
				// same name; the fragment's entity is not set here.
				entity = gs.fromJson(result,SchoolListentity.class);
				if (!TextUtils.isEmpty(entity.userInfo.getUserImg())) {
					ImageLoader
							.getInstance()
							.displayImage(
									entity.userInfo.getUserImg(),
									bgImg);
			}
			bgImg.setVisibility(View.VISIBLE);
			if(entity.schoolTeamList.size()>0){
				noHaveSchoolTeamLin.setVisibility(View.GONE);
			}
			bgImg.setOnClickListener(new OnClickListener() {
				  @Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), UserInfoMainActivity.class);
					// The click reads entity when tapped, so it opens the user of this task's
					// reply.
					i.putExtra("userid", entity.userInfo.getUserId());
					startActivity(i);
				   }
							});
			infoText.setText(entity.userInfo.getUserName());
			// Page 1 with 10 teams clears mData and holds 10; page 2 with 4 more makes 14; an
			// empty page changes nothing, so the shown rows stay at 14 while later pulls keep
			// raising mCurrentPage.
			if(entity.schoolTeamList.size() > 0){
				if (mCurrentPage == 1) {
					mData.clear();
				}
				for  (TeamEntity team : entity.schoolTeamList) {
					mData.add(team);
				}
				titleText.setText("校园风云人物");
				SchoolTeamAdatper adapter = new SchoolTeamAdatper(getActivity(), mData);
				scrollView.scrollTo(0, 0);
				// Making the list unfocusable keeps it from taking focus inside the scroll view,
				// which was just moved to the top.
				teamList.setFocusable(false);
				teamList.setAdapter(adapter);
				Util.setListViewHei(teamList);
				teamList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Positions match mData because the adapter was built over that same list.
						UserUtil.goTeam(getActivity(), gs.toJson(mData.get(position)));
					}
				});
				scrollView.onRefreshComplete();
			  }
			 }
			scrollView.onRefreshComplete();
		}
	}
	
	/**
	 * These lists outlive single loads: later pages append to them, and page 1 clears or replaces
	 * them.
	 */
	public ArrayList<TeamEntity> mData = new ArrayList<TeamEntity>();
	public ArrayList<Teame> mRankData = new ArrayList<Teame>();
	public ArrayList<BattleSchoolEntity> mBattleData = new ArrayList<BattleSchoolEntity>();
	//排行
	class GetSchoolTeamRankTask extends BaseBhTask<String> {
		/**
		 * Sends only schoolId and no page, so a pull-up on this tab raises mCurrentPage but
		 * fetches the same full ranking again.
		 */
		private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("schoolId" , school.getSchoolId()+""));
			return HttpToolkit.HttpPost(
					"http://www.hoops.example//review/court/school/GetSchoolTeamRank", list);
		}
		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				Log.e("1111" , "排行数据获得.." + result);
				ArrayList<Teame> data = gs.fromJson(result,
						new TypeToken<ArrayList<Teame>>() {
						}.getType());
				// A non-empty reply replaces mRankData outright and the adapter is rebuilt even
				// for an empty list; an empty reply keeps the previous list and adapter.
				mRankData = data;
				Log.e("1111" , "数据长度.."+mRankData.size());
				if(mRankData.size()>0){
					haveRankLin.setVisibility(View.VISIBLE);
					noHaveRavkLin.setVisibility(View.GONE);
				}
				scrollView.scrollTo(0, 0);
				teamrankList.setFocusable(false);
				teamrankList.setAdapter(new TeamRankBhAdapter(getActivity(), mRankData));
				Util.setListViewHei(teamrankList);
				teamrankList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						UserUtil.goTeam(getActivity(), gs.toJson(mRankData.get(position)));
					}
				});
			}
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
	//校园联赛
	public int MatchPager = 1;
	/**
	 * Shared parser used by the ranking and battle tasks and by the team and ranking item clicks;
	 * GetShcoolList reassigns it with a new instance.
	 */
	public Gson gs = new Gson();
	public ArrayList<Match> mMatch = new ArrayList<Match>();
	/**
	 * Loads the school's league list with status "0", 20 per page, paged by MatchPager instead of
	 * mCurrentPage.
	 */
	private class GetMatchDataTask extends BaseBhTask<String> {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("schoolId", school.getSchoolId()+""));
			list.add(new BasicNameValuePair("status", "0"));
			list.add(new BasicNameValuePair("pageNo", MatchPager + ""));
			list.add(new BasicNameValuePair("pageSize", "20"));
			return HttpToolkit.HttpPost(
					"http://www.hoops.example//review/lbnational/GetSchoolNationalList", list);
		}
		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				// getActivity() is null once the fragment is detached, so the toast is shown only
				// while it is attached.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络不给力", 100).show();
				}
			} else {
				// Pages after the first are appended: with MatchPager at 1 a reply of 20 replaces
				// mMatch and MatchPager becomes 2, then the next load appends its page 2 items,
				// giving 40.
				if (MatchPager != 1) {
					Gson gs = new Gson();
					ArrayList<Match> data = gs
							.fromJson(
									result,
									new TypeToken<ArrayList<Match>>() {
									}.getType());
					for(Match match : data){
						mMatch.add(match);
					}
					if (data.size() == 0) {
					}
				} else {
					// Page 1 assigns a newly parsed list object rather than clearing the old one;
					// the adapter built below always wraps the current mMatch.
					mMatch = new Gson()
							.fromJson(
									result,
									new TypeToken<ArrayList<Match>>() {
									}.getType());
				}
				// With no matches the empty panel is shown and its two links are wired again, each
				// new listener replacing the one set on the previous load.
				if(mMatch.size() == 0){
					noHaveMatch.setVisibility(View.VISIBLE);
					mAddMatchTv.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent i = new Intent(getActivity(), H5Activity.class);
							Analysis.onEvent("click_reg_match");// 点击赛历
							i.putExtra("url", "http://www.hoops.example/lbResource/getLbResourceDetail.do?resourceId=16236");
							startActivity(i);
							
						}
					});
					
					mAllMatchTv.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent i = new Intent(getActivity(), MatchMainActivity.class);
							Analysis.onEvent("click_reg_match");// 点击赛历
							startActivity(i);
							
						}
					});
					
				}else{
					noHaveMatch.setVisibility(View.GONE);
				}
				// This adapter takes the list first and the context second, unlike the other
				// adapters here.
				MatchListAdapter adapter = new MatchListAdapter(mMatch, getActivity());
				scrollView.scrollTo(0, 0);
				mMatchListView.setFocusable(false);
				mMatchListView.setAdapter(adapter);
				mMatchListView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent(getActivity(), MatchActivity.class);
						// The tapped match goes to MatchActivity as JSON under "json".
						i.putExtra("json", new Gson().toJson(mMatch.get(position)));
						startActivity(i);
					}
				});
			}
			scrollView.onRefreshComplete();
			// MatchPager advances only after a page has come; a failed request leaves it, so the
			// next pull asks for the same page. Pull-down, a tab change and onStop reset it to 1,
			// so a reload asks for page 1 again and its result replaces mMatch.
			if (!TextUtils.isEmpty(result)) {
				MatchPager++;
			}
			super.onPostExecute(result);

		}
	}
		
		//约战
		class GetSchoolMtachTask extends BaseBhTask<String> {
			@Override
			protected String doInBackground(String... params) {
				// Sends schoolId, status "0", page mCurrentPage and 20 per page; the list is built
				// inside doInBackground, so each run starts from an empty list.
				ArrayList<NameValuePair> li = new ArrayList<NameValuePair>();
				li.add(new BasicNameValuePair("schoolId" , school.getSchoolId()+""));
				li.add(new BasicNameValuePair("status" , "0"));
				li.add(new BasicNameValuePair("pageNo" , mCurrentPage+""));
				li.add(new BasicNameValuePair("pageSize" , "20"));
				return HttpToolkit.HttpPost("http://www.hoops.example//review/battle/GetSchoolBattleList",li);
			}
			@Override
			protected void onPostExecute(String result) {
				if (!TextUtils.isEmpty(result)) {
					// Page 1 clears mBattleData before appending, so a reload shows only the fresh
					// rows; later pages add to what is there.
					if (mCurrentPage == 1) {
						mBattleData.clear();
					}
					ArrayList<BattleSchoolEntity> data = gs
							.fromJson(
									result,
									new TypeToken<ArrayList<BattleSchoolEntity>>() {
									}.getType());
					for (BattleSchoolEntity team : data) {
						mBattleData.add(team);
					}
					if(mBattleData.size()>0){
						noHavaMacthLin.setVisibility(View.GONE);
					}
					BattleSchoolBhAdapter adapter = new BattleSchoolBhAdapter(getActivity(), mBattleData);
					scrollView.scrollTo(0, 0);
					matchList.setFocusable(false);
					matchList.setAdapter(adapter);
					Util.setListViewHei(matchList);
					matchList.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							Intent intent = new Intent(getActivity(), BattleInfoMainActivity.class);
							// Only the guest and host team names and the battle id of the tapped
							// row are copied into the RecieveEntity passed as JSON.
							RecieveEntity team = new RecieveEntity();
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
		
		public ArrayList<UserInfo> mPlays = new ArrayList<UserInfo>();
		private class GetSchoolPlays extends BaseBhTask<String> {
			/**
			 * Requests players with page mCurrentPage and 10 per page.
			 */
			private ArrayList<NameValuePair> mlist = new ArrayList<NameValuePair>();
			@Override
			protected String doInBackground(String... params) {
				mlist.add(new BasicNameValuePair("schoolId",  school.getSchoolId() + ""));
				mlist.add(new BasicNameValuePair("pageNo", mCurrentPage + ""));
				mlist.add(new BasicNameValuePair("pageSize", "10"));
				Log.e("1111", "学校球员传参接口="+mlist.toString());
				return HttpToolkit.HttpPost("http://www.hoops.example//review/court/school/GetSchoolPlayerList", mlist);
			}

			@Override
			protected void onPostExecute(String result) {
				// An empty reply shows a toast and leaves mPlays and the list as they were.
				if (TextUtils.isEmpty(result)) {
					Toast.makeText(getActivity(), "网络不给力", 200).show();
				} else {
					Log.e("1111", "学校球员接口="+result);
					// Page 1 clears the old list and then assigns the parsed one; later pages
					// append, so page 1 with 10 and page 2 with 7 give 17 players.
					if (mCurrentPage == 1) {
						mPlays.clear();
						mPlays = new Gson().fromJson(result, new TypeToken<ArrayList<UserInfo>>() { }.getType());
					} else {
						ArrayList<UserInfo> data = new Gson().fromJson(result,new TypeToken<ArrayList<UserInfo>>() {}.getType());
						for (UserInfo user : data) {
							mPlays.add(user);
						}
					}
					if(mPlays.size()>0){
						noHaveUserLin.setVisibility(View.GONE);
					}
					BhTeamUsersBhAdapter usersAdapter = new BhTeamUsersBhAdapter(getActivity(), mPlays);
					scrollView.scrollTo(0, 0);
					playsList.setFocusable(false);
					playsList.setAdapter(usersAdapter);
					Util.setListViewHei(playsList);
					playsList.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							Intent intent = new Intent(getActivity(),UserInfoMainActivity.class);
							// The tapped player's id goes to UserInfoMainActivity under "userid".
							intent.putExtra("userid",mPlays.get(position).getUserId());
							getActivity().startActivity(intent);
						}
					});

				}	
				scrollView.onRefreshComplete();
				super.onPostExecute(result);
			}
		}
}
