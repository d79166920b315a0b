/*
 * Shows the statistics of one game: names, logos, date and score arrive as intent extras and are
 * shown at once, while quarter scores, team totals and per-player lines come from a background
 * POST and fill five lists when it returns. The scroll listener fades the title bar from clear to
 * solid red as the top panel scrolls away, and pins the second panel in a fixed container once
 * scrolling passes it; both use mTopY, measured when the window gains focus. The host always comes
 * first: mTeams lists host then guest, and the quarter-score adapter reads host data for row 0.
 */
package com.lb.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.BaseBhAdapter;
import com.lb.android.bh.adapter.MatchInfoAdapter;
import com.lb.android.entity.MatchInfoEntity;
import com.lb.android.entity.Share;
import com.lb.android.entity.TeamEntity;
import com.lb.android.entity.TeamPlayData;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.MyListView;
import com.lb.android.widget.MyScrollView;
import com.lb.android.widget.TitleLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 比赛详情界面
 */
public class MatchInfoActivity extends Activity {
	TitleLayout mTitleLayout;
	public Context mContext;
	public MyListView mInfoList, mTeamUserList1, mTeamUserList2, mTeamInfoList1, mTeamInfoList2;
	public MyListView mTeamList;
	public ArrayList<String> mTeamUser = new ArrayList<String>();
	public ArrayList<String> mTeams = new ArrayList<String>();
	public LinearLayout mLodingLin, mTopLin, mTopLin2, mTopLin3, mAddLin, mScrollLin;
	public MyScrollView scrollView;
	public TextView mGuestName, mHostName, mDateText, mBifenText, mListHName, mListGName;
	public ImageView mHostImage, mGuestImage;
	/**
	 * Intent extras: hId and gId are the team ids, mId the game id, bifen the final score text.
	 */
	public String gName, hName, date, bifen, gImg, hImg, hId, gId, mId;
	public MatchInfoEntity entity;
	/**
	 * Bottom edges, in pixels, of the three top panels; they stay 0 until the window first gains
	 * focus.
	 */
	public int mTopY, mTop2Y, mTop3Y;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_info);
		mTitleLayout = (TitleLayout) findViewById(R.id.title_layout);
		mContext = MatchInfoActivity.this;
		setTitle("比赛详情");
		mTitleLayout.setBack("返回");
		// Extras are read before initView because it writes names, date, score and logos straight
		// into views.
		mId = getIntent().getStringExtra("mId");
		hId = getIntent().getStringExtra("host_team");
		gId = getIntent().getStringExtra("guest_team");
		hImg = getIntent().getStringExtra("hostImg");
		gImg = getIntent().getStringExtra("guestImg");
		hName = getIntent().getStringExtra("hostName");
		gName = getIntent().getStringExtra("guestName");
		date = getIntent().getStringExtra("date");
		bifen = getIntent().getStringExtra("bifen");

		initView();
		initData();
		// Alpha 00 makes the title bar fully transparent at first; the scroll listener raises the
		// alpha as the page scrolls.
		mTitleLayout.setBackgroundColor(Color.parseColor("#00d7373b"));
		mTitleLayout.setOperation("分享", 0);
		mTitleLayout.setBack("    ", R.drawable.back);
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
			@Override
			public void onRightClick() {
				// Sharing happens only when a score is present; the share link carries the game
				// id.
				if (!TextUtils.isEmpty(bifen)) {
					Share share = new Share();
					share.setContent("【篮球热】" + hName + " VS " + gName + "最终比分" + bifen);
					share.setTitle("这是一场难忘的比赛");
					share.setUrl("http://www.hoops.example/review/share/NationalBattleDetailShare?battleId="
							+ mId);
					Intent intent = new Intent(MatchInfoActivity.this, SharedActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("extra_data", share);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}

			@Override
			public void onLeftOnClick() {
				MatchInfoActivity.this.onBackPressed();
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// getBottom is meaningful only after layout, which has happened by the time the window
			// gains focus; the scroll listener uses mTopY as its threshold.
			mTopY = mTopLin.getBottom();
			mTop2Y = mTopLin2.getBottom();
			mTop3Y = mTopLin3.getBottom();
		}
	}

	private void initData() {
		// Adds nine placeholder labels, numbered 1 to 9.
		for (int i = 1; i < 10; i++) {
			mTeamUser.add("球员" + i + "号");
		}
		// Host first, then guest: MatchTeaminfoAdapter reads host quarter scores for row 0 and
		// guest scores for every other row.
		mTeams.add(hName);
		mTeams.add(gName);
		GetInfoTask task = new GetInfoTask();
		task.execute(null, null, null);
	}

	private void initView() {
		mInfoList = (MyListView) findViewById(R.id.match_info_listview1);
		mTeamUserList1 = (MyListView) findViewById(R.id.match_info_team1_userlist);
		mTeamUserList2 = (MyListView) findViewById(R.id.match_info_team2_userlist);
		mTeamInfoList1 = (MyListView) findViewById(R.id.match_info_team1_list);
		mTeamInfoList2 = (MyListView) findViewById(R.id.match_info_team2_list);
		mLodingLin = (LinearLayout) findViewById(R.id.loding_match_lin);
		mGuestName = (TextView) findViewById(R.id.match_info_g_name);
		mHostName = (TextView) findViewById(R.id.match_info_h_name);
		mDateText = (TextView) findViewById(R.id.match_info_date);
		mBifenText = (TextView) findViewById(R.id.match_info_h_socor);
		mGuestImage = (ImageView) findViewById(R.id.match_info_g_img);
		mHostImage = (ImageView) findViewById(R.id.match_info_h_img);
		mListHName = (TextView) findViewById(R.id.match_list_h_name);
		mListGName = (TextView) findViewById(R.id.match_list_g_name);
		scrollView = (MyScrollView) findViewById(R.id.MyScrollView1);

		mTopLin = (LinearLayout) findViewById(R.id.match_info_top_view);
		mTopLin2 = (LinearLayout) findViewById(R.id.match_info_top2_view);
		mTopLin3 = (LinearLayout) findViewById(R.id.match_info_top3_view);
		mAddLin = (LinearLayout) findViewById(R.id.match_info_addviewLin);
		mScrollLin = (LinearLayout) findViewById(R.id.match_info_sclin);
		scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// o is the scroll progress through the top panel as a whole percentage; e.g.
				// scrollY 150 with mTopY 300 gives 50.
				int o = (int) (((float) scrollY / (float) mTopY) * 100);
				Log.e("TAG", "scrollY = " + scrollY + ",mTopY=" + mTopY + ", o = " + o);
				if (o < 100 && o >= 0) {
					Log.e("TAG", o + "");
					String color;
					// o is written as two decimal digits in the alpha slot, which parseColor reads
					// as hex: o = 5 gives "#05d7373b", o = 50 gives "#50d7373b".
					if (o < 10) {
						color = "#0" + o + "d7373b";
					} else {
						color = "#" + o + "d7373b";
					}
					mTitleLayout.setBackgroundColor(Color.parseColor(color));
				} else if (o >= 0) {
					mTitleLayout.setBackgroundColor(Color.parseColor("#d7373b"));
				}

				// Once the first panel has scrolled away, the second panel moves into mAddLin so
				// it stays visible; scrolling back returns it to the scroll content.
				if (scrollY >= mTopY) {
					// A view can have only one parent, so it is removed from the old container
					// before being added, and the parent check skips the move when it is already
					// in place.
					if (mTopLin2.getParent() != mAddLin) {
						mScrollLin.removeView(mTopLin2);
						mAddLin.addView(mTopLin2);
					}
				} else {
					if (mTopLin2.getParent() != mScrollLin) {
						mAddLin.removeView(mTopLin2);
						mScrollLin.addView(mTopLin2);
					}
				}

			}

		});

		mGuestName.setText(gName);
		mHostName.setText(hName);
		mListHName.setText(hName);
		mListGName.setText(gName);
		mDateText.setText(date);
		mBifenText.setText(bifen);
		ImageLoader.getInstance().displayImage(hImg, mHostImage);
		ImageLoader.getInstance().displayImage(gImg, mGuestImage);

		// Tapping a logo opens that team, passed on as a JSON TeamEntity holding only its id and
		// name.
		mHostImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TeamEntity team = new TeamEntity();
				team.teamId = hId;
				team.teamName = hName;
				String json = new Gson().toJson(team);
				UserUtil.goTeam(mContext, json);
			}
		});
		mGuestImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TeamEntity team = new TeamEntity();
				team.teamId = gId;
				team.teamName = gName;
				String json = new Gson().toJson(team);
				UserUtil.goTeam(mContext, json);
			}
		});

		mTeamList = (MyListView) findViewById(R.id.match_info_team_ist);
	}

	/**
	 * Posts the game id and both team ids, and on a non-empty reply binds all five stat lists from
	 * the parsed MatchInfoEntity.
	 */
	private class GetInfoTask extends BaseBhTask<String> {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("directId", mId));
			list.add(new BasicNameValuePair("host_team", hId));
			list.add(new BasicNameValuePair("guest_team", gId));
			return HttpToolkit.HttpPost(
					"http://www.hoops.example//review/lbgamedata/GameDataCount", list);
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty reply shows a network-failure toast and leaves the loading panel visible.
			if (TextUtils.isEmpty(result)) {
				if (mContext != null) {
					Toast.makeText(mContext, "网络不给力", 100).show();
				}
			} else {
				// The reply must carry team_game_count, every_score_data and player_game_data with
				// host and guest player lists, because the adapters below read all of them.
				entity = new Gson().fromJson(result, MatchInfoEntity.class);
				MatchInfoAdapter adapter1 = new MatchInfoAdapter(mContext,
						entity.team_game_count);
				mInfoList.setAdapter(adapter1);

				MatchTeaminfoAdapter adapter3 = new MatchTeaminfoAdapter(mTeams);
				mTeamList.setAdapter(adapter3);

				// The name list and the stat list for one team are built from the same player
				// list, so row i in both refers to the same player.
				MatchTeamUserAdapter userAdapter1 = new MatchTeamUserAdapter(entity
						.player_game_data.host_player_data);
				MatchTeamUserAdapter userAdapter2 = new MatchTeamUserAdapter(entity
						.player_game_data.guest_player_data);

				mTeamUserList1.setAdapter(userAdapter1);
				mTeamUserList2.setAdapter(userAdapter2);

				MatchTeamListAdapter listAdapter1 = new MatchTeamListAdapter(entity
						.player_game_data.host_player_data);
				MatchTeamListAdapter listAdapter2 = new MatchTeamListAdapter(entity
						.player_game_data.guest_player_data);

				mTeamInfoList1.setAdapter(listAdapter1);
				mTeamInfoList2.setAdapter(listAdapter2);

				// The loading panel hides only after every list has its adapter.
				mLodingLin.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * 两队每节得分及总分 Adapter
	 */
	private class MatchTeaminfoAdapter extends BaseBhAdapter {

		/**
		 * Team names, one row per team; the rows also read entity, so this adapter is created only
		 * after entity is parsed.
		 */
		private ArrayList<String> mData = new ArrayList<String>();

		public MatchTeaminfoAdapter(ArrayList<String> data) {
			mData = data;
		}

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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled view is offered; the child views are looked up again
			// on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.match_team_info_item_view, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.text_infoname);
			TextView info1 = (TextView) convertView.findViewById(R.id.text_info_1);
			TextView info2 = (TextView) convertView.findViewById(R.id.text_info_2);
			TextView info3 = (TextView) convertView.findViewById(R.id.text_info_3);
			TextView info4 = (TextView) convertView.findViewById(R.id.text_info_4);
			TextView info5 = (TextView) convertView.findViewById(R.id.text_info_5);
			name.setText(mData.get(position));
			/**
			 * 每节得分
			 */
			String[] strs1;
			// Each score string must hold at least four space-separated integers, one per quarter;
			// the fifth cell shows their sum, e.g. "20 18 25 22" gives 85.
			if (position == 0) {
				strs1 = entity.every_score_data.getHost_every_score().split(" ");
			} else {
				strs1 = entity.every_score_data.getGuest_every_score().split(" ");
			}
			info1.setText(strs1[0]);
			info2.setText(strs1[1]);
			info3.setText(strs1[2]);
			info4.setText(strs1[3]);
			info5.setText(""
					+ (Integer.parseInt(strs1[0]) + Integer.parseInt(strs1[1])
							+ Integer.parseInt(strs1[2]) + Integer.parseInt(strs1[3])));
			return convertView;
		}
	}

	/**
	 * One row per player of one team, showing only the player's name, in the order the server
	 * sent.
	 */
	private class MatchTeamUserAdapter extends BaseBhAdapter {
		private ArrayList<TeamPlayData> mData = new ArrayList<TeamPlayData>();

		public MatchTeamUserAdapter(ArrayList<TeamPlayData> data) {
			mData = data;
		}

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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.match_team_user_item_view, null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.text_user_name);
			text.setText(mData.get(position).getName());
			return convertView;
		}
	}

	/**
	 * One row of box-score figures per player, in the same order as the name list for the same
	 * team.
	 */
	private class MatchTeamListAdapter extends BaseBhAdapter {
		private ArrayList<TeamPlayData> mData = new ArrayList<TeamPlayData>();

		public MatchTeamListAdapter(ArrayList<TeamPlayData> data) {
			mData = data;
		}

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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.match_info_team_list_item, null);
			}
			TextView time = (TextView) convertView.findViewById(R.id.match_user_info_date);
			time.setText(mData.get(position).getPlay_time());

			TextView df = (TextView) convertView.findViewById(R.id.match_user_info_defen);
			df.setText(mData.get(position).getScore() + "");

			TextView read = (TextView) convertView.findViewById(R.id.match_user_info_rebound);
			read.setText(mData.get(position).getRebound() + "");

			TextView hu = (TextView) convertView.findViewById(R.id.match_user_info_holding_Attack);
			hu.setText(mData.get(position).getHolding_attack() + "");

			TextView st = (TextView) convertView.findViewById(R.id.match_user_info_steal);
			st.setText(mData.get(position).getSteal() + "");

			TextView sw = (TextView) convertView.findViewById(R.id.match_user_info_swat);
			sw.setText(mData.get(position).getSwat() + "");

			TextView sh = (TextView) convertView.findViewById(R.id.match_user_info_toulan);
			// Shooting figures are shown as made/attempted, e.g. 5/12, for field goals, threes and
			// free throws alike.
			sh.setText(mData.get(position).getShoot() + "/"
					+ mData.get(position).getShoot_count());

			TextView three = (TextView) convertView.findViewById(R.id.match_user_info_three_Score);
			three.setText(mData.get(position).getThree_score() + "/"
					+ mData.get(position).getThree_score_count());

			TextView shot = (TextView) convertView.findViewById(R.id.match_user_info_penalty_Shot);
			shot.setText(mData.get(position).getPenalty_shot() + "/"
					+ mData.get(position).getPenalty_shot_count());

			TextView fault = (TextView) convertView.findViewById(R.id.match_user_info_fault);
			fault.setText(mData.get(position).getFault() + "");

			TextView foul = (TextView) convertView.findViewById(R.id.match_user_info_foul);
			foul.setText(mData.get(position).getFoul() + "");
			return convertView;
		}
	}

}
