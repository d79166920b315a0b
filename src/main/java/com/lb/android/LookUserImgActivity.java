/*
 * Shows the image at the intent's "url" extra in this screen's image view, loaded through
 * Universal Image Loader.
 */
package com.lb.android;

import android.os.Bundle;
import android.widget.ImageView;

import com.lb.andriod.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LookUserImgActivity extends BaseActivity {
	public ImageView img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_user_img);
		setTitle("头像");
		initView();
	}
	private void initView() {
		img=(ImageView)findViewById(R.id.look_userimg);
		String uri=getIntent().getStringExtra("url");
		// The shared ImageLoader loads the image asynchronously and fills the view when it
		// arrives.
		ImageLoader.getInstance().displayImage(uri, img);
	}
}
