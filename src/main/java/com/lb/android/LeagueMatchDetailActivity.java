/*
 * Shows a MatchDetailVpFragment in R.id.content under the tag LeagueMatchDetail, built from this
 * activity's intent extras. A fragment already registered under the tag is reused. The transaction
 * is committed only when the fragment is not yet added, so a restored instance is not added twice.
 */
package com.lb.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lb.andriod.R;
import com.lb.android.fragments.MatchDetailVpFragment;

public class LeagueMatchDetailActivity extends BaseActivity {
	public static final String TAG = "LeagueMatchDetail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = getFragment(TAG);
		}
		if (fragment != null && !fragment.isAdded()) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, fragment, TAG).commit();
		}
	}
	
	private Fragment getFragment(String tag) {
		if (TextUtils.isEmpty(tag)) {
			return null;
		}
		
		return new MatchDetailVpFragment(getIntent().getExtras());
	}

}
