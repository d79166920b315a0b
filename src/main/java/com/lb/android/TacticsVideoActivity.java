/*
 * Hosts TeachSkillFragment in the base content area under its class name as tag; the lookup skips
 * adding a second copy when the fragment manager has restored it after recreation.
 */
package com.lb.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lb.andriod.R;
import com.lb.android.fragments.teach.TeachSkillFragment;

/**
 * 战术：在 content 中放 TeachSkillFragment
 */
public class TacticsVideoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tag = TeachSkillFragment.class.getSimpleName();
		Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
		if (f == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, new TeachSkillFragment(), tag).commit();
		}
	}

}
