/*
 * Lists the teams of one school. schoolId comes from the "schoolId" extra, and onCreate starts
 * GetShcoolList, which posts it with page 1 and page size 20. On a non-null reply, the task parses
 * a SchoolListentity and shows its schoolTeamList through a BhSearchTeamBhAdapter. The right title
 * button copies the edit text into schoolName, and the add text opens AddSchoolMainActivity with
 * the typed name and closes this screen.
 */
package com.lb.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.BhSearchTeamBhAdapter;
import com.lb.android.entity.School;
import com.lb.android.entity.SchoolListentity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.TitleLayout;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchTeamlMainActivity extends BaseActivity {
	public EditText searchEdit = null;
	public ProgressDialog dialog = null;
	public ArrayList<School> mData = new ArrayList<School>();
	public ListView mList;
	public TextView addText = null;
	public LinearLayout lin;
	public ArrayList<String> mNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_team_main);
		mTitleLayout.setOperation("确定", 0);
		// Set before the task starts, because its background step reads schoolId. If the extra is
		// absent the value is null, and the + "" in the request turns it into the text "null".
		schoolId = this.getIntent().getStringExtra("schoolId");
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
			@Override
			public void onRightClick() {
				SearchTeamlMainActivity.this.schoolName = SearchTeamlMainActivity.this.searchEdit.getText().toString();
			}

			@Override
			public void onLeftOnClick() {
				finish();
			}
		});
		searchEdit = (EditText) findViewById(R.id.search_team_edit);
		mList = (ListView) findViewById(R.id.search_team_list);
		lin = (LinearLayout) findViewById(R.id.search_team_addlin);
		addText = (TextView) findViewById(R.id.addsearch_team_text);
		addText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, AddSchoolMainActivity.class);
				intent.putExtra("schoolName", searchEdit.getText().toString());
				startActivity(intent);
				finish();
			}
		});
		// Started only after all views are found, because onPostExecute sets the adapter on mList.
		new GetShcoolList().execute(null, null, null);
	}

	
	class GetShcoolList extends BaseBhTask<String> {
		/**
		 * Holds the last parsed reply; the adapter gets its schoolTeamList as parsed.
		 */
		SchoolListentity entity;
		private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {

			list.add(new BasicNameValuePair("schoolId", SearchTeamlMainActivity.this.schoolId + ""));
			// Only the first page of at most 20 teams is requested, and no later page is asked
			// for.
			list.add(new BasicNameValuePair("pageNo", "1"));
			list.add(new BasicNameValuePair("pageSize", "20"));
			return HttpToolkit.HttpPost("http://www.court.example//review/court/school/GetSchoolTeamList", list);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (result != null) {
				Log.e("1111", "**" + result);
				Gson gs = new Gson();
				// Only a null reply is skipped; any other string reaches fromJson as it is.
				entity = gs.fromJson(result, SchoolListentity.class);
				mAdapter = new BhSearchTeamBhAdapter(SearchTeamlMainActivity.this.mContext, entity.schoolTeamList);
				SearchTeamlMainActivity.this.mList.setAdapter(mAdapter);
			}
		}
	}

	class selectSchoolTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String userId = UserUtil.getUserId(mContext);
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("userId", userId));
			Log.e("1111", mData.get(Clickpos - 1).getSchoolId() + "***schoolid");
			list.add(new BasicNameValuePair("schoolId", mData.get(Clickpos - 1).getSchoolId() + ""));
			String requestUrl = "http://www.court.example//review/court/school/AddHomeCourt";
			return HttpToolkit.HttpPost(requestUrl, list);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			((Activity) mContext).setResult(0x100, getIntent());
			super.onPostExecute(result);
		}
	}

	public int Clickpos = -1;
	/**
	 * schoolId holds the extra read in onCreate; schoolName holds the text taken on the last right
	 * title click.
	 */
	public String schoolName = "", schoolId = "";

}
