/*
 * Sets up the match list screen by only inflating its layout on top of BaseActivity.
 */
package com.lb.android;

import android.os.Bundle;

import com.lb.andriod.R;

/**
 * 比赛Activity
 */
public class MatchListMainActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_list_main);
	}

}
