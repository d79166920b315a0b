/*
 * A centred overlay that shows one of three states, loading, error with a retry link, or empty,
 * each with an optional message, and hides itself when idle. Every show method sets all three
 * children, so the state shown depends only on the last call. A retry tap goes to the
 * IRetryListener, or else to the layout's own click listener.
 */
package com.lb.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中/加载失败/无数据的提示层，空闲时隐藏(GONE)
 */
public class LoadingLayout extends LinearLayout {
	/**
	 * Visible only in the loading state.
	 */
	private ProgressBar mProgressBar = null;
	private TextView mMessageTv = null;
	/**
	 * Visible only in the error state.
	 */
	private TextView mRetryTv = null;
	/**
	 * Optional; when null a retry tap falls back to performClick on this layout.
	 */
	private IRetryListener mRetryListener = null;

	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// 拦截点击，不让下面的列表收到
		setClickable(true);
		mProgressBar = new ProgressBar(context);
		addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		mMessageTv = new TextView(context);
		mMessageTv.setTextColor(Color.parseColor("#666666"));
		mMessageTv.setGravity(Gravity.CENTER);
		mMessageTv.setPadding(20, 20, 20, 20);
		addView(mMessageTv, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		mRetryTv = new TextView(context);
		mRetryTv.setText("点击重试");
		mRetryTv.setTextColor(Color.parseColor("#d12816"));
		mRetryTv.setPadding(20, 10, 20, 10);
		mRetryTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 没有设置重试监听时，交给整个布局的点击监听
				if (mRetryListener != null) {
					mRetryListener.onRetry();
				} else {
					// performClick runs whatever OnClickListener was set on this LoadingLayout.
					performClick();
				}
			}
		});
		addView(mRetryTv, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// Starts hidden, so nothing shows until a show method is called.
		setVisibility(View.GONE);
	}

	public void showLoading(boolean show) {
		// Shows the spinner with no message, since an empty text hides the message view.
		showLoading(show, "");
	}

	/**
	 * @param show true显示加载中，false隐藏
	 * @param msg 提示文字
	 */
	public void showLoading(boolean show, String msg) {
		if (!show) {
			// Only the whole layout is hidden; the children keep their states until the next show
			// call sets them again.
			setVisibility(View.GONE);
			return;
		}
		mProgressBar.setVisibility(View.VISIBLE);
		setMessage(msg);
		mRetryTv.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
	}

	/** 显示错误信息和重试按钮 **/
	public void showError(String msg) {
		mProgressBar.setVisibility(View.GONE);
		setMessage(msg);
		mRetryTv.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
	}

	/** 显示无数据提示 **/
	public void showEmpty(String msg) {
		mProgressBar.setVisibility(View.GONE);
		setMessage(msg);
		mRetryTv.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
	}

	private void setMessage(String msg) {
		mMessageTv.setText(msg);
		// An empty or null message hides the text view so it takes no space under the spinner.
		mMessageTv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
	}

	public void setRetryListener(IRetryListener l) {
		mRetryListener = l;
	}

	public interface IRetryListener {
		void onRetry();
	}
}
