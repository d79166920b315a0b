/*
 * Shows a MatchListFragment in R.id.content under the tag LeagueMatch. onCreate looks up the tag
 * first and builds a new fragment only when none is found. getFragment returns null for an empty
 * tag and a new list fragment for any other tag.
 */
package com.lb.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lb.andriod.R;
import com.lb.android.fragments.MatchListFragment;

public class LeagueMatchActivity extends BaseActivity {
	public static final String TAG = "LeagueMatch";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = getFragment(TAG);
		}
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, fragment, TAG).commit();
		}
	}

	private Fragment getFragment(String tag) {
		if (TextUtils.isEmpty(tag)) {
			return null;
		}
		return new MatchListFragment();
	}

}
