/*
 * Places a SchoolBhFragment in the school_farmglayout_ container. Whenever any started activity
 * returns, it asks that fragment to reload its "team" tab, whatever the request or result code.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lb.andriod.R;
import com.lb.android.bh.fragments.SchoolBhFragment;
import com.lb.android.entity.School;

public class SchoolListActivity extends BaseActivity {
	public School school;
	public String schoolName = null;
	SchoolBhFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_main);
		initData();
		setTitle("学校");
	}

	private void initData() {
		fragment = new SchoolBhFragment();
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace removes any fragment already in the container, so after the activity is
		// recreated only the instance held by the fragment field is shown.
		transaction.replace(R.id.school_farmglayout_, fragment, "school");
		transaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		fragment.dataTab("team");
		super.onActivityResult(requestCode, resultCode, data);
	}

}
