/*
 * Shows a user's profile by hosting MeBhFragment in the activity's frame, with the title bar
 * hidden. The "userid" extra is copied into a fresh UserEntity and passed to the fragment as its
 * click id, along with in-type 2.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lb.andriod.R;
import com.lb.android.bh.fragments.MeBhFragment;
import com.lb.android.entity.UserEntity;

public class UserInfoMainActivity extends BaseActivity {
	
	public ImageView breakimg;
	public FrameLayout fragme;
	public UserEntity entity = new UserEntity();
	public Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_main);
		
		intent = getIntent();
		entity.setUserId(intent.getStringExtra("userid"));
		mTitleLayout.setVisibility(View.GONE);
		initData();
	}
	
	  private void initData() {
		  
		  
		  fragme= (FrameLayout) findViewById(R.id.userinfo_ac_fragment);

		
			MeBhFragment fragmen = new MeBhFragment();
			fragmen.setClickId(entity.getUserId());
			fragmen.setInType(2);
			FragmentManager manger=getSupportFragmentManager();
			FragmentTransaction transaction=manger.beginTransaction();
			// replace swaps out any fragment already in the container for this one, under the tag
			// "user".
			transaction.replace(R.id.userinfo_ac_fragment, fragmen, "user");
			transaction.commit();

		
	}
	  
		
		



}
