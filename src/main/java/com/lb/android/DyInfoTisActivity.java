/*
 * Shows a one-time tip screen that closes on any tap of its root layout. DyPagerActivity starts it
 * on top of itself the first time it opens.
 */
package com.lb.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.lb.andriod.R;

public class DyInfoTisActivity extends Activity{
	RelativeLayout layout;
	
	
	private  Animation animation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dy_info_tis);
		layout = (RelativeLayout) findViewById(R.id.dyinfo_rlin);
		// Calling finish() drops this screen, so the pager underneath becomes visible again.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

}
