/*
 * Shows a ranking of schools. When the activity is created, a background task fetches the rank
 * list over HTTP. Back on the UI thread, it parses the body as a list of School objects and binds
 * them to the list. Tapping a row turns that school back into JSON and opens the school page with
 * it.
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
import com.google.gson.reflect.TypeToken;
import com.lb.andriod.R;
import com.lb.android.adapter.UserSchoolRankAdatper;
import com.lb.android.entity.School;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/****学校排名界面***/
public class UserSchoolRankFragment extends Fragment {
	public PullToRefreshListView mListView;
	public String userId="";
	public int page=1;
	public  int pageSize=10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.school_rank, null);
		initview(v);
		return v;
	}

	private void initview(View v) {
		mListView=(PullToRefreshListView) v.findViewById(R.id.school_rank_lv);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userId=UserUtil.getUserId(getActivity());  ///获取用户的ID
		Log.e("userId:", userId);
		GetShcoolList task=new GetShcoolList();
		if (!TaskUtil.isTaskRunning(task)) {
			TaskUtil.execute(task, null);
		}
	}
	
	/**
	 * One instance is created per onActivityCreated; the fetch runs off the UI thread and the
	 * parsing and binding run on it.
	 */
	class GetShcoolList extends AsyncTask<String, String, String>{
		
		private ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
		Gson gs;
		/**
		 * Kept in a field so the click listener reads the same list the adapter shows.
		 */
		ArrayList<School> date;

		@Override
		protected String doInBackground(String... params) {
			// A null body is dropped in onPostExecute.
			return HttpToolkit.httpGet("http://www.app-server.example//review/court/school/GetSchoolRank");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			// A null response leaves the list as it was, with no error shown.
			if(result!=null){
				Log.e("1111", result);
				gs=new Gson();
				// The body must be a JSON array of School objects; anything else (an error page, an
				// error object, no body) is a failed load and shows nothing, as a null response.
				try {
					date=gs.fromJson(result,new TypeToken<ArrayList<School>>(){}.getType());
				} catch (JsonSyntaxException e) {
					return;
				}
				// An empty array also shows nothing, and the click listener is attached only when
				// there is data.
				if(date!=null&&date.size()>0){
					Log.e("1111", "开始适配");
					UserSchoolRankAdatper adapter=new UserSchoolRankAdatper(getActivity(), date);
					mListView.setAdapter(adapter);
					mListView.setPullRefreshEnable(false);
					mListView.setPullLoadEnable(false);
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
								// The position is taken one lower, so the list is treated as
								// having one row before the data: position 1 opens date.get(0),
								// position 2 opens date.get(1).
								UserUtil.goSchool(getActivity(),gs.toJson(date.get(position-1)));
							
						
						}
					});
					
				}
				
			}
		
		}
	}
	



}
