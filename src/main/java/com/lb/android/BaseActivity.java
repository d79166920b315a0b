/*
 * Gives every screen a shared frame: onCreate installs activity_base, keeps its title bar and
 * content container, and applies optional title and back-button text from the intent extras.
 * Subclasses must call super.onCreate before their own setContentView, because the overridden
 * setContentView inflates into the container that onCreate looks up; calling it earlier would hit
 * a null mContent.
 */
package com.lb.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lb.andriod.R;
import com.lb.android.impl.BaseTitleClickListener;
import com.lb.android.widget.TitleLayout;

/**
 * 所有页面的基类：标题栏(title_layout)在上，页面内容放在 content 中。
 * 读取 extra_title(标题) 与 extra_up_title(返回按钮文字)。
 */
public class BaseActivity extends FragmentActivity {
	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_UP_TITLE = "extra_up_title";

	/**
	 * Title bar from activity_base; subclasses may replace its click listener, as
	 * ImageOptionActivity and ImagesActivity do.
	 */
	protected TitleLayout mTitleLayout;
	protected Context mContext;
	private ViewGroup mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Calls the super version so the base frame becomes the window content; the override below
		// would inflate into mContent, which is still null here.
		super.setContentView(R.layout.activity_base);
		mContent = (ViewGroup) findViewById(R.id.content);
		mTitleLayout = (TitleLayout) findViewById(R.id.title_layout);
		mTitleLayout.setOnTitleClickListener(new BaseTitleClickListener(this));
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		// Empty or missing extras leave the current title untouched.
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		String upTitle = getIntent().getStringExtra(EXTRA_UP_TITLE);
		if (!TextUtils.isEmpty(upTitle)) {
			mTitleLayout.setBack(upTitle);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Replaces rather than appends: a second call discards the earlier page content, while the
		// title bar, outside mContent, stays.
		mContent.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, mContent, true);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Keeps the activity title and the title bar text in step; setTitle(int) passes through
		// here too.
		super.setTitle(title);
		mTitleLayout.setTitle(title);
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getText(titleId));
	}

	public String getTitleStr() {
		// String.valueOf turns a null title into the text "null" rather than returning null.
		return String.valueOf(mTitleLayout.getTitle());
	}

	public void setTitleVisibility(int visibility) {
		mTitleLayout.setVisibility(visibility);
	}
}
