/*
 * Shows one school's details. The school arrives as Gson JSON in the "json" extra, is parsed into
 * the school field and is saved to the "School" preferences under "schooljson". A
 * SchoolContentBhFragment is then put in the container. The title's right button opens
 * AddTeamMainActivity for a result with request code 34, and any returning result makes the
 * fragment refresh its "team" tab. initData must run before setTitle, because the title comes from
 * the parsed school.
 */
package com.lb.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.bh.fragments.SchoolContentBhFragment;
import com.lb.android.entity.School;
import com.lb.android.widget.TitleLayout;

/**
 * 学校详情
 */
public class SchoolMainActivity extends BaseActivity {
	public School school;
	public String schoolName = null;
	SchoolContentBhFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_main);
		initData();
		setTitle(school.getSchoolName());

		mTitleLayout.setOperation("创建球队", 0);
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {

			@Override
			public void onRightClick() {
				Intent intent = new Intent(mContext, AddTeamMainActivity.class);
				// The school id becomes a string by concatenation with "" and is sent under the
				// key "teamid".
				intent.putExtra("teamid", school.getSchoolId() + "");
				intent.putExtra("schoolType", school.schoolType);
				intent.putExtra("schoolName", school.getSchoolName());
				startActivityForResult(intent, 34);
			}

			@Override
			public void onLeftOnClick() {
				onBackPressed();
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
	}

	private void initData() {
		Gson gs = new Gson();
		String str = this.getIntent().getStringExtra("json");
		school = gs.fromJson(str, School.class);
		SharedPreferences settings = getSharedPreferences("School", MODE_PRIVATE);
		// commit writes synchronously on the main thread before the fragment is added.
		settings.edit().putString("schooljson", gs.toJson(school)).commit();
		fragment = new SchoolContentBhFragment();
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.school_farmglayout_, fragment, "school");
		transaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		fragment.dataTab("team");
		super.onActivityResult(requestCode, resultCode, data);
	}

}
