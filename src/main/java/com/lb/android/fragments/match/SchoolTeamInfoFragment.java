/*
 * Lists a team's battle reports from data already stored on the device, with no network call.
 * onActivityCreated reads the battles JSON and the team JSON from two preference files and passes
 * both to TeamBattleAdatper. Pull-to-refresh and load-more are switched off, so the list shows
 * only what was stored when the view was built.
 */
package com.lb.android.fragments.match;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.andriod.R;
import com.lb.android.adapter.TeamBattleAdatper;
import com.lb.android.entity.Battle;
import com.lb.android.entity.TeamEntity;
import com.lb.android.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/****学校详情-赛事战报界面***/
public class SchoolTeamInfoFragment extends Fragment {
	public PullToRefreshListView mListView;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.team_battle, null);
		initview(v);
		return v;
	}

	private void initview(View v) {
		mListView=(PullToRefreshListView) v.findViewById(R.id.school_rank_lv);
	
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
		// The "[]" default means nothing stored yields an empty list, not null, so the adapter
		// always gets a list.
		String battlesJson=getActivity().getSharedPreferences("teaminfo",Context.MODE_PRIVATE).getString("battlesJson", "[]");
		Log.e("1111", "***"+battlesJson);
		Gson gs=new Gson();
		ArrayList<Battle> list=gs.fromJson(battlesJson, new TypeToken<ArrayList<Battle>>(){}.getType());
		// The battles are those of the team of the last team page ("School"/"teamjson", whose id
		// TeamVpFragment loads them by); each row is seen from that team's side.
		TeamEntity team=gs.fromJson(getActivity().getSharedPreferences("School",Context.MODE_PRIVATE).getString("teamjson", "{}"), TeamEntity.class);
		// With no stored team, the "{}" default gives a TeamEntity whose teamName is null, and
		// that null is what the adapter receives.
		mListView.setAdapter(new TeamBattleAdatper(getActivity(), list, team.teamName));
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setDivider(null);
	}
	
	
}
