/*
 * Sets up a two-tab team screen, matches and members, and fills the header with team data fetched
 * by GetShcoolList. initData starts the task, which posts the team id with battleStatus "2" and
 * parses the JSON reply into TeamInfoEntity. The task then shows the team image, name and win/loss
 * counts. It also stores the battle list as JSON in the "teaminfo" preferences under
 * "battlesJson".
 */
package com.lb.android.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.lb.android.adapter.VpFragmentAdapter;
import com.lb.android.entity.TeamInfoEntity;
import com.lb.android.fragments.match.SchoolTeamInfoFragment;
import com.lb.android.fragments.match.UserSchoolRankFragment;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TeamVpFragment extends BaseMacthFragment {
	public static final String[] mTabs = new String[] { "比赛", " 成员" };

	@Override
	protected void onSetupTabAdapter(VpFragmentAdapter adapter) {
		adapter.addTab(mTabs[0], mTabs[0],SchoolTeamInfoFragment.class, getBundle(0));
		adapter.addTab(mTabs[1], mTabs[1], UserSchoolRankFragment.class,
				getBundle(1));

	}

	/**
	 * Every tab gets its position under "index", and tab 1 also gets "extra_is_cba" set to false.
	 */
	private Bundle getBundle(int newType) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", newType);
		if (newType == 1) {
			bundle.putBoolean("extra_is_cba", false);
		}
		if (newType == 2) {
			bundle.putBoolean("extra_is_cba", true);// 传入值是true
		}
		return bundle;
	}

	@Override
	protected void initData() {
		GetShcoolList task=new GetShcoolList();
		if (!TaskUtil.isTaskRunning(task)){
			TaskUtil.execute(task, null);
		}
	}

	/**
	 * Runs the team request off the main thread and applies the reply on the main thread in
	 * onPostExecute; it calls getActivity() in both phases, so it expects the fragment to stay
	 * attached.
	 */
	class GetShcoolList extends AsyncTask<String, String, String> {
		private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		Gson gs;
		TeamInfoEntity date;

		@Override
		protected String doInBackground(String... args) {
			// Sends the team id read from UserUtil as a string parameter.
			list.add(new BasicNameValuePair("teamId", UserUtil
					.getTeamId(getActivity())
					+ ""));
			list.add(new BasicNameValuePair("battleStatus", "2"));
			return HttpToolkit
					.HttpPost(
							"http://www.hoops-app.example//review/lbteam/GetTeamBattleListAndPlayerBy",
							list);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			gs = new Gson();
			// The whole reply maps onto TeamInfoEntity; teamInfo then feeds the header and
			// battleList is saved.
			date = gs.fromJson(result, TeamInfoEntity.class);
			mHeadimg.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(date.teamInfo.teamImg,
					mHeadimg);
			mTitleText.setText(date.teamInfo.teamName);
			// Shows the record as wins then losses; for example, 5 and 3 give "5胜3负".
			mInfoText.setText(date.teamInfo.winCountOfBattle + "胜"
					+ date.teamInfo.loseCountOfBattle + "负");
			Log.e("11111", "保存对阵信息");
			// commit writes synchronously, so the list is stored before this method returns.
			getActivity().getSharedPreferences("teaminfo",
					Context.MODE_PRIVATE)
					.edit()
					.putString("battlesJson", gs.toJson(date.battleList))
					.commit();
		}
	}
	@Override
	protected void setSwipeListener(){
		
	}
}
