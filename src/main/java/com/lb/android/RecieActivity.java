/*
 * Hosts RecieveListBhFragment in this screen's frame layout and hides the base title bar, so the
 * fragment supplies the whole screen.
 */
package com.lb.android;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.lb.andriod.R;
import com.lb.android.bh.fragments.recieve.RecieveListBhFragment;

public class RecieActivity extends BaseActivity {
	FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recie);
		mFrameLayout = (FrameLayout) findViewById(R.id.reveve_framela);
		mTitleLayout.setVisibility(View.GONE);
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		RecieveListBhFragment fragment = new RecieveListBhFragment();
		// The fragment is added with the tag "recieve" into the frame found above.
		ft.add(mFrameLayout.getId(), fragment, "recieve");
		ft.commit();

	}
}
