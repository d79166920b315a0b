/*
 * Shows one team's page: its header, its battle history and its player list, split across two
 * tabs. Each pull-to-refresh, and each time the fragment resumes, a GetShcoolList task posts the
 * team id to the server; onPostExecute parses the reply into a TeamInfoEntity and fills the
 * header, both lists and their click listeners. Only one fetch is kept in the task field, and a
 * running one is cancelled before a new one starts or when the fragment stops. Clicking the share
 * row, or any message to the handler, builds a Share invitation and opens SharedActivity.
 */
package com.lb.android.bh.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.AddBattleMainActivity;
import com.lb.android.SharedActivity;
import com.lb.android.TeamMainActivity;
import com.lb.android.UserBattleInfoMainActivity;
import com.lb.android.UserInfoMainActivity;
import com.lb.android.adapter.TeamBattleAdatper;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.BhTeamUsersBhAdapter;
import com.lb.android.entity.RecieveEntity;
import com.lb.android.entity.School;
import com.lb.android.entity.Share;
import com.lb.android.entity.TeamEntity;
import com.lb.android.entity.TeamInfoEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMSocialService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TeamBhFragment extends BaseBhFragment{
	public PullToRefreshScrollView scrollView;
	
	public ImageView bgImg,oneB,twoB,addBattleButton;
	public TextView titleText,infoText,schoolText,battleInfoText;
	public ListView teamList,teamuserList;
	public int ttt = 1;
	public TabWidget tabWidget;
	public UMSocialService mController;
	public TabHost tabHost;
	/**
	 * Holds the last parsed server reply; the school, battle and player click listeners read it
	 * when clicked, not when they were set.
	 */
	TeamInfoEntity date;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	public int mCurrentPage = 1;
	/**
	 * The team's id is sent with every request, so it must be set before the fragment resumes;
	 * onPostExecute writes the image and school id back into this object.
	 */
	public TeamEntity teamEntity = new TeamEntity();
	/**
	 * Stays null until the first load, and string concatenation then puts "null" into the share
	 * text.
	 */
	public String teamSchoolName;
	public LinearLayout shareLin;
	/**
	 * Holds the single current fetch, replaced on each resume or refresh.
	 */
	private BaseBhTask<String> task;

	
	public TeamEntity getTeamEntity() {
		return teamEntity;
	}
	public void setTeamEntity(TeamEntity teamEntity) {
		this.teamEntity = teamEntity;
	}
	@Override
	public void onResume() {
		// Cancels any running fetch before starting a fresh one, so each resume reloads the team
		// data.
		if(TaskUtil.isTaskRunning(task)){
			TaskUtil.cancel(task);
		}
		task = new GetShcoolList();
		task.execute(null,null,null);
		super.onResume();
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	public String tabName = "";
	@Override
	protected void initView(View v) {
		scrollView = (PullToRefreshScrollView) v.findViewById(R.id.team_refresh_scrollview);
		bgImg = (ImageView) v.findViewById(R.id.team_img);
		oneB = (ImageView) v.findViewById(R.id.team_one);
		twoB = (ImageView) v.findViewById(R.id.team_two);
		titleText = (TextView) v.findViewById(R.id.team_name);
		infoText = (TextView) v.findViewById(R.id.team_coutent);
		schoolText =  (TextView) v.findViewById(R.id.team_school_name);
		battleInfoText = (TextView) v.findViewById(R.id.battle_info_text);
		teamList = (ListView) v.findViewById(R.id.team_bh_listview);
		teamuserList = (ListView) v.findViewById(R.id.team_user_bh_listview);
		addBattleButton = (ImageView)v.findViewById(R.id.add_battle_button);//添加比赛按钮
		shareLin = (LinearLayout) v.findViewById(R.id.team_share_lin);
		shareLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing is offered only once the team has a name; the share URL carries the
				// current user's id and the team id.
				if(!TextUtils.isEmpty(teamEntity.teamName)){
					Share share = new Share();
					share.setContent("【篮球热】我的球队「" + teamEntity.teamName + "」加入了"+teamSchoolName+"，你也快来吧!");
					share.setTitle("来自篮球热的邀请");
					share.setUrl("http://www.app.example/review/share/TeamShare?userId=" + UserUtil.getUserId(getActivity())+"&" +"teamId="+teamEntity.teamId);
					Intent intent = new Intent(getActivity(), SharedActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("extra_data", share);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
			
		//添加带标签的tab页
		tabHost = (TabHost)v.findViewById(R.id.team_tab);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("team").setIndicator("历史战绩").setContent(R.id.team_tab1));
		tabHost.addTab(tabHost.newTabSpec("teamuser").setIndicator("球队成员").setContent(R.id.team_tab2));
		tabWidget = tabHost.getTabWidget();
		//遍历TabWidget中的tab,设置标签背景
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View view = tabWidget.getChildAt(i);
			view.setBackgroundColor(Color.parseColor("#ffffff"));
		}		
		tabHost.setCurrentTab(0);
		updateTab(tabHost);
		
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A fetch still running is cancelled first, as in onResume, so onStop and onResume
				// cancel this latest refresh and no older task is left running.
				if(TaskUtil.isTaskRunning(task)){
					TaskUtil.cancel(task);
				}
				task = new GetShcoolList();
				task.execute(null,null,null);
			}
		});
		// Shows the refresh indicator; it is cleared by onRefreshComplete at the end of
		// onPostExecute.
		scrollView.setRefreshing(true);
		addBattleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AddBattleMainActivity.class);
				// Passes the whole team entity as JSON, including the image and school id filled
				// in by the last load.
				intent.putExtra("json", new Gson().toJson(teamEntity));
				startActivity(intent);
			}
		});
		// Hides the add-battle button when this team's id equals the user's team; teamId must be
		// non-null here.
		if(teamEntity!=null&&teamEntity.teamId.equals(UserUtil.getUserTeam(getActivity()))){
			addBattleButton.setVisibility(View.GONE);
		}
		// On a tab change, the tab is selected by its tag and updateTab is run again, as it is at
		// setup.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){

			@Override
			public void onTabChanged(String tabId) {
				tabHost.setCurrentTabByTag(tabId);
				updateTab(tabHost);
			}});
	}
	@Override
	public void onStop() {
		// Cancels the current fetch when the fragment stops; onResume starts a new one.
		if(TaskUtil.isTaskRunning(task)){
			TaskUtil.cancel(task);
		}
		super.onStop();
	}

	public ArrayList<TextView> texts = new ArrayList<TextView>();
	
	/**
	 * Sets every TextView collected in texts to black.
	 */
	public void updataText(){
		for (TextView t:texts) {
			t.setTextColor(Color.parseColor("#000000"));
		}
	}
	
	/**
	 * Ignores the message contents and opens the same share screen as the share row, but without
	 * the empty-name check.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Share share = new Share();
			share.setContent("【篮球热】我的球队「" + teamEntity.teamName + "」加入了"+teamSchoolName+"，你也快来吧!");
			share.setTitle("来自篮球热的邀请");
			share.setUrl("http://www.app.example/review/share/TeamShare?userId=" + UserUtil.getUserId(getActivity())+"&" +"teamId="+teamEntity.teamId);
			Intent intent = new Intent(getActivity(), SharedActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_data", share);
			intent.putExtras(bundle);
			startActivity(intent);
			super.handleMessage(msg);
		}
	};
	
	public void dataTab(String tabName){
		if (tabName.equals("team")) {
		}
	}
	@Override
	protected View setFragmentView() {
		// Inflates with no parent; the returned view is used as the fragment's root.
		return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_team_view,null);
	}
	class GetShcoolList extends BaseBhTask<String> {
		/**
		 * Each fetch creates a new task, so this list starts empty and holds exactly the two
		 * parameters below.
		 */
		private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		Gson gs ;
		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("teamId", teamEntity.teamId));
			list.add(new BasicNameValuePair("battleStatus", "2"));
			// Runs the blocking POST off the main thread; the reply string goes to onPostExecute.
			return HttpToolkit.HttpPost("http://www.app.example//review/lbteam/GetTeamBattleListAndPlayerBy", list);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Logs the raw reply with a closing bracket appended, so an empty body is easy to
			// spot.
			Log.e("1111", result + "]");
			gs = new Gson();
			// Gson returns null for a null response, and every view update below is then skipped;
			// date keeps the last loaded team, which the click listeners read.
			TeamInfoEntity data = gs.fromJson(result, TeamInfoEntity.class);
			// The header image is shown even when the reply could not be parsed.
			bgImg.setVisibility(View.VISIBLE);
			if(data!=null){
				date = data;

				if(!TextUtils.isEmpty(date.teamInfo.teamImg)){
					ImageLoader.getInstance().displayImage(date.teamInfo.teamImg, bgImg);
				}
				// When the current user founded the team, the no-argument setTitle of
				// TeamMainActivity is called; the host activity must be a TeamMainActivity or this
				// cast fails.
				if(date.teamInfo.teamFounder.equals(UserUtil.getUserId(getActivity()))){
					((TeamMainActivity)getActivity()).setTitle();;
				}
				// Copies the image and school id back into teamEntity so the add-battle screen
				// receives them.
				teamEntity.setTeamImg(date.teamInfo.teamImg);
				teamEntity.schoolId = date.teamInfo.schoolId;
				teamSchoolName = date.teamInfo.schoolName;
				schoolText.setText("学校：" + date.teamInfo.schoolName);
				titleText.setText("球队：" + date.teamInfo.teamName);
				((TeamMainActivity)getActivity()).setTitle(date.teamInfo.teamName);
				// For example, 5 wins and 2 losses display as "战绩：5胜2负".
				infoText.setText("战绩：" + date.teamInfo.winCountOfBattle+"胜"+date.teamInfo.loseCountOfBattle+"负");
				schoolText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						School school = new School();
						school.schoolType = date.teamInfo.schoolType;
						// The school id arrives as a string and is parsed here; a non-numeric
						// value throws NumberFormatException when the school text is clicked.
						school.setSchoolId(Integer.parseInt(date.teamInfo.schoolId));
						school.setSchoolName(date.teamInfo.schoolName);
						UserUtil.goSchool(getActivity(), new Gson().toJson(school));
					}
				});
				// The empty-history text is hidden only when battles exist, and nothing here shows
				// it again on a later refresh.
				if(date.battleList.size()>0){
					battleInfoText.setVisibility(View.GONE);
				}
				Log.e("1111", date.battleList.size()+"");
				TeamBattleAdatper adpter = new TeamBattleAdatper(getActivity(), date.battleList, date.teamInfo.teamName);
				teamList.setAdapter(adpter);
				Util.setListViewHei(teamList);
				// Returns the scroll view to the top after both lists are rebuilt.
				scrollView.scrollTo(0, 0);
				// Keeps the battle list from taking focus inside the scroll view.
				teamList.setFocusable(false);
				BhTeamUsersBhAdapter usersAdapter = new BhTeamUsersBhAdapter(getActivity(), date.playerList);
				teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						RecieveEntity entity = new RecieveEntity();
						// Position indexes date.battleList directly, and the battle id string is
						// parsed to an int.
						entity.setBattleId(Integer.parseInt(date.battleList.get(position).battleId));
						entity.setHostTeamName(date.battleList.get(position).hostTeamName);
						entity.setGuestTeamName(date.battleList.get(position).guestTeamName);
						Intent intent = new Intent(getActivity(), UserBattleInfoMainActivity.class);
						intent.putExtra("json",new Gson().toJson(entity));
						startActivity(intent);
					}
				});
				teamuserList.setAdapter(usersAdapter);
				Util.setListViewHei(teamuserList);
				teamuserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								UserInfoMainActivity.class);
						// Opens the tapped player's profile, passing their user id under the
						// "userid" extra.
						intent.putExtra("userid", date.playerList.get(position).getUserId());
						getActivity().startActivity(intent);
					}
				});
			}
			// Runs whether or not the reply parsed, so the refresh indicator always stops.
			scrollView.onRefreshComplete();		
		}

	}
	
}
