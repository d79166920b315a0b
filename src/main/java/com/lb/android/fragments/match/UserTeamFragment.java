/*
 * Lists the teams of one school. onActivityCreated loads the current school through SchoolUtil and
 * starts a background task. The task posts the school id with page 1 and size 10, parses the reply
 * as a SchoolListentity and binds its schoolTeamList to the list. Tapping a row turns that team
 * into JSON and opens the team page with it. The school must be loaded before the task starts,
 * because doInBackground reads it.
 */
package com.lb.android.fragments.match;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lb.andriod.R;
import com.lb.android.adapter.SchoolTeamAdatper;
import com.lb.android.entity.School;
import com.lb.android.entity.SchoolListentity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.SchoolUtil;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserTeamFragment extends Fragment {

	public PullToRefreshListView mListView;
	List<String> data = new ArrayList<String>();
	public School school=null;
	public int page=1;
	public  int pageSize=10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.school_view, null);
		initview(v);
		return v;
	}

	private void initview(View v) {
		mListView = (PullToRefreshListView) v.findViewById(R.id.school_list_view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before the task starts because doInBackground reads school on the worker thread; a
		// null school would throw there.
		school=SchoolUtil.getScholl(getActivity());
		GetShcoolList task=new GetShcoolList();
		if (!TaskUtil.isTaskRunning(task)) {
			TaskUtil.execute(task, null);
		}
	}

	/**
	 * One instance per onActivityCreated: it posts the query off the UI thread, then parses and
	 * binds on it.
	 */
	class GetShcoolList extends AsyncTask<String, String, String> {
		/**
		 * Each task has its own list, so the three parameters are added once per request.
		 */
		private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		Gson gs;
		/**
		 * Kept in a field so the click listener reads the same team list the adapter received.
		 */
		SchoolListentity entity;

		@Override
		protected String doInBackground(String... params) {
			// All values go out as strings; page and pageSize stay at 1 and 10 because nothing
			// here changes them.
			list.add(new BasicNameValuePair("schoolId",school.getSchoolId()+""));
			list.add(new BasicNameValuePair("pageNo", page+""));
			list.add(new BasicNameValuePair("pageSize", pageSize+""));
			return HttpToolkit.HttpPost("http://www.app-server.example//review/court/school/GetSchoolTeamList", list);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null response leaves the list untouched, with no error shown.
			if(result!=null){
				Log.e("1111", "**"+result);
				gs=new Gson();
				// The response must be a JSON object holding schoolTeamList; anything else (no body,
				// an array, an error page, a null list) is a failed load and shows nothing.
				try {
					entity=gs.fromJson(result, SchoolListentity.class);
				} catch (JsonSyntaxException e) {
					return;
				}
				if(entity!=null&&entity.schoolTeamList!=null&&entity.schoolTeamList.size()>0){
					// get(0) relies on the size check just above, which guarantees at least one
					// team.
					Log.e("1111", "开始适配:"+entity.schoolTeamList.size()+"**"+entity.schoolTeamList.get(0).teamName);
					SchoolTeamAdatper adapter=new SchoolTeamAdatper(getActivity(),entity.schoolTeamList);
					mListView.setAdapter(adapter);
					mListView.setPullRefreshEnable(false);
					mListView.setPullLoadEnable(false);
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
								// The position is taken one lower, so the list is treated as
								// having one row before the data: position 1 opens
								// schoolTeamList.get(0).
								UserUtil.goTeam(getActivity(), gs.toJson(entity.schoolTeamList.get(position-1)));
						}
					});
					
				}
				
			}
		
		}

	}
}
