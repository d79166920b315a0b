/*
 * Signed-in home screen with six bottom tabs built in code. The parallel arrays TAB_NAMES and
 * TAB_FRAGMENTS define each tab by index; selectTab creates a tab's fragment on first use and
 * afterwards only hides and shows, keeping mCurrentTab and mTag in step. onCreate also binds the
 * JPush alias to the user id and starts GetModeTask, which may open UpdateActivity. Activity
 * results not aimed at a fragment are forwarded to every created tab fragment.
 */
package com.lb.android;

import java.util.ArrayList;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.fragments.MainSchoolBhFragment;
import com.lb.android.bh.fragments.MeBhFragment;
import com.lb.android.bh.fragments.community.CommDongtaiFragment;
import com.lb.android.bh.fragments.community.CommHotFragment;
import com.lb.android.bh.fragments.community.CommunityFragment;
import com.lb.android.fragments.NewsVpFragment;
import com.lb.android.http.HttpToolkit;
import com.lb.android.http.RequestUrl;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;

/**
 * 登录后的首页，底部标签：资讯、社区、发现、关注、校园、我。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	public static MainActivity mainActitv;
	/**
	 * Must match TAB_FRAGMENTS in length and order; index i names the tab whose fragment class is
	 * TAB_FRAGMENTS[i], and mFragments is sized from that array.
	 */
	private static final String[] TAB_NAMES = { "资讯", "社区", "发现", "关注", "校园", "我" };
	private static final Class<?>[] TAB_FRAGMENTS = { NewsVpFragment.class,
			CommunityFragment.class, CommHotFragment.class,
			CommDongtaiFragment.class, MainSchoolBhFragment.class,
			MeBhFragment.class };

	/** 由任务写入的数据(GetMatchInfoTask) */
	public Object obj;
	/**
	 * Name of the current tab, kept by selectTab.
	 */
	public String mTag = "";
	/** 非0时校园页在下次onResume时不刷新 */
	public int canDownFragment;

	private LinearLayout mTabLin;
	private Fragment[] mFragments = new Fragment[TAB_FRAGMENTS.length];
	/**
	 * -1 before the first selectTab so nothing is hidden on that first call.
	 */
	private int mCurrentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActitv = this;
		setContentView(R.layout.activity_main);
		mTitleLayout.setVisibility(View.GONE);
		mTabLin = (LinearLayout) findViewById(R.id.main_tabs);
		for (int i = 0; i < TAB_NAMES.length; i++) {
			TextView tab = new TextView(this);
			tab.setText(TAB_NAMES[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
			// The tag holds the tab index, which onClick unboxes to choose the tab.
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Zero width with weight 1 gives the six tabs equal widths.
			mTabLin.addView(tab, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(0);
		// 登录后重新绑定推送别名(设置中关闭推送在下次登录前有效)
		JPushInterface.setAlias(this, UserUtil.getUserId(this), new TagAliasCallback() {
			@Override
			public void gotResult(int i, String s, Set<String> set) {
				Log.e("1111", "推送Id绑定" + (i == 0 ? "成功+" : "失败+") + s);
			}
		});
		TaskUtil.execute(new GetModeTask());
	}

	@Override
	public void onClick(View v) {
		selectTab((Integer) v.getTag());
	}

	/** 切换到第index个标签，标签页第一次显示时才创建 */
	public void selectTab(int index) {
		// Reselecting the current tab does nothing.
		if (index == mCurrentTab) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mCurrentTab >= 0) {
			ft.hide(mFragments[mCurrentTab]);
			mTabLin.getChildAt(mCurrentTab).setSelected(false);
		}
		if (mFragments[index] == null) {
			// Created by class name and added with the tab name as fragment tag; later visits only
			// show it, so its state survives.
			mFragments[index] = Fragment.instantiate(this, TAB_FRAGMENTS[index].getName());
			ft.add(R.id.main_content, mFragments[index], TAB_NAMES[index]);
		} else {
			ft.show(mFragments[index]);
		}
		ft.commit();
		// Child index equals tab index because onCreate adds the tabs in array order.
		mTabLin.getChildAt(index).setSelected(true);
		mCurrentTab = index;
		mTag = TAB_NAMES[index];
	}

	/** 退出登录后关闭首页，回到未登录首页 */
	public void guanbi() {
		startActivity(new Intent(this, InMainActivity.class));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 设置主场(255)回来后校园页要重新加载
		canDownFragment = requestCode == 255 ? 0 : 1;
		// 由Fragment自己发起的请求(高16位非0)已由super交给该Fragment
		if ((requestCode >> 16) != 0) {
			return;
		}
		// Every created fragment receives the result, not just the visible one; tabs never opened
		// are null and skipped.
		for (Fragment fragment : mFragments) {
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mainActitv == this) {
			mainActitv = null;
		}
		super.onDestroy();
	}

	/** 检查新版本：服务器给出的mode与当前不同且用户没有忽略过时提示更新 */
	class GetModeTask extends BaseBhTask<String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("mode", RequestUrl.APP_MODE));
			return HttpToolkit.HttpPost(RequestUrl.GET_MODE, list);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Skips when the request failed or the activity is closing, so no screen opens over a
			// finishing activity.
			if (TextUtils.isEmpty(result) || isFinishing()) {
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String mode = json.optString("mode");
				String missed = getSharedPreferences("Mode", MODE_PRIVATE).getString("isMissUpdata", "");
				// No prompt when the server mode is empty, equals APP_MODE, or equals the mode
				// stored under isMissUpdata; e.g. server "3", app "2", stored "3" shows nothing.
				if (TextUtils.isEmpty(mode) || mode.equals(RequestUrl.APP_MODE) || mode.equals(missed)) {
					return;
				}
				Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
				intent.putExtra("mode", mode);
				intent.putExtra("title", json.optString("title"));
				intent.putExtra("content", json.optString("content"));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
