/*
 * Entry screen for signed-out users. onCreate first routes away, to the guide when the Guide
 * preferences lack a v2 entry or to MainActivity when logged in, finishing itself before any
 * layout is set. Otherwise it adds two fragments to one container, hides the second, and toggles
 * them with show and hide so each keeps its state. The static mainActivity points at the live
 * instance.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.bh.fragments.news.NewsBhNewFragment;
import com.lb.android.fragments.DiscoverFragment;
import com.lb.android.util.UserUtil;

/**
 * 启动页，也是未登录时的首页：资讯、发现两个标签，以及登录、注册按钮。
 * 首次启动先进入引导页，已登录直接进入MainActivity。
 */
public class InMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set only after both redirects pass, and cleared in onDestroy only if it still refers to this
	 * instance, so a newer instance's reference is not wiped.
	 */
	public static InMainActivity mainActivity;
	private TextView mNewsTab, mDiscoverTab;
	private Fragment mNewsFragment, mDiscoverFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getSharedPreferences("Guide", MODE_PRIVATE).getString("v2", null) == null) {
			startActivity(new Intent(this, InGuideMainActivity.class));
			finish();
			return;
		}
		if (UserUtil.isLogin(this)) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		mainActivity = this;
		setContentView(R.layout.activity_in_main);
		mTitleLayout.setVisibility(View.GONE);
		mNewsTab = (TextView) findViewById(R.id.in_main_news);
		mDiscoverTab = (TextView) findViewById(R.id.in_main_discover);
		mNewsTab.setOnClickListener(this);
		mDiscoverTab.setOnClickListener(this);
		findViewById(R.id.in_main_login).setOnClickListener(this);
		findViewById(R.id.in_main_reg).setOnClickListener(this);
		mNewsFragment = new NewsBhNewFragment();
		mDiscoverFragment = new DiscoverFragment();
		// Both fragments are added once with discover hidden, so tab switches never recreate them.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.in_main_content, mNewsFragment)
				.add(R.id.in_main_content, mDiscoverFragment)
				.hide(mDiscoverFragment).commit();
		mNewsTab.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.in_main_news:
		case R.id.in_main_discover:
			// Both tab ids share this branch: the clicked id picks which fragment to show and
			// which to hide, and the two tabs get opposite selected states.
			boolean news = v.getId() == R.id.in_main_news;
			mNewsTab.setSelected(news);
			mDiscoverTab.setSelected(!news);
			getSupportFragmentManager().beginTransaction()
					.show(news ? mNewsFragment : mDiscoverFragment)
					.hide(news ? mDiscoverFragment : mNewsFragment).commit();
			break;
		case R.id.in_main_login:
			startActivity(new Intent(this, LoginMainActivity.class));
			break;
		case R.id.in_main_reg:
			startActivity(new Intent(this, RegMainActivity.class));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (mainActivity == this) {
			mainActivity = null;
		}
		super.onDestroy();
	}
}
