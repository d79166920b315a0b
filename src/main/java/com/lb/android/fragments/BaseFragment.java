/*
 * Base fragment offering helpers for the host activity's title bar, string resources and error
 * toasts, reporting each resume and pause to Umeng analytics and fading every activity it starts.
 * The title helpers look views up in the activity, so they need the fragment attached; a missing
 * title view is ignored.
 */
package com.lb.android.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.app.LBApp;
import com.lb.android.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
	
	protected View mRootView = null;

	/**
	 * <p>Description: 设置标题文字内容</p>
	 * @param title
	 */
	public void setTitle(CharSequence title) {
		TextView titleTv = (TextView) getActivity().findViewById(R.id.title_title);
		if (titleTv != null) {
			titleTv.setText(title);
		}
	}
	
	/**
	 * <p>Description: 获取标题文字内容</p>
	 * @return CharSequence
	 */
	public CharSequence getTitle() {
		TextView titleTv = (TextView) getActivity().findViewById(R.id.title_title);
		// Returns an empty string when the activity has no title view.
		if (titleTv == null) {
			return "";
		}
		return titleTv.getText();
	}
	
	/**
	 * <p>Description: 设置标题的显示状态</p>
	 * @param visibility 显示/隐藏VISIBLE or GONE
	 */
	public void setTitleVisible(int visibility) {
		View v = getActivity().findViewById(R.id.title_layout);
		if (v != null) {
			v.setVisibility(visibility);
		}
	}

	/**
	 * <p>Description: 获取String资源</p>
	 * @param id
	 * @return String
	 */
	public String getStr(int id, Object... args) {
		// The extra arguments fill format placeholders in the string; with none, the plain text is
		// returned.
		return getResources().getString(id, args);
	}

	/**
	 * <p>Description: 获取StringArray资源</p>
	 * @param id
	 * @return String[]
	 */
	public String[] getStrArr(int id) {
		return getResources().getStringArray(id);
	}
	
	public void showError(CharSequence msg){
		ToastUtil.show(LBApp.context, msg);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every subclass reports under the same page name, so analytics does not tell these
		// screens apart.
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Called right after the start so the fade replaces the default transition for this
		// launch.
		getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
