/*
 * Shows popular videos under a fixed title by putting a new VideoVpFragment into the activity's
 * frame in onCreate; replace removes any fragment already there, and the tag "video" lets it be
 * found later.
 */
package com.lb.android;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lb.andriod.R;
import com.lb.android.fragments.VideoVpFragment;

public class VideoVpMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_vp_main);
		setTitle("热门视频");
		VideoVpFragment fragment = new VideoVpFragment();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.video_main_framgnet, fragment, "video");
		transaction.commit();
		
	}
}
