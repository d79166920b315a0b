/*
 * Title bar whose back, title and operation text views come from its XML children. onFinishInflate
 * looks them up and wires clicks on back and operation to the OnTitleClickListener, read at click
 * time. Every setter uses those views, so callers must wait until inflation has finished.
 */
package com.lb.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;

/**
 * @包名: com.lb.android.widget
 * @类名: TitleLayout
 * @描述: 自定义的头部
 * 
 */
public class TitleLayout extends LinearLayout {
	protected TextView mBackTv = null;
	protected TextView mTitleTv = null;
	protected TextView mOperationTv = null;
	protected OnTitleClickListener mListener = null;

	public TitleLayout(Context context) {
		this(context, null);
	}

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mBackTv = (TextView) findViewById(R.id.title_back);
		mTitleTv = (TextView) findViewById(R.id.title_title);
		// The selected state lets a marquee-ellipsized TextView scroll a long title.
		mTitleTv.setSelected(true);
		mOperationTv = (TextView) findViewById(R.id.title_operation);
		setListener();
	}

	/** 设置标题的监听器 */
	private void setListener() {
		mBackTv.setOnClickListener((new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onLeftOnClick();
				}
			}
		}));
		mOperationTv.setOnClickListener((new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onRightClick();
				}
			}
		}));
	}

	/** 设置返回按钮的内容 */
	public void setBack(CharSequence text) {
		// Clears any left, top, right or bottom drawable, leaving text only.
		mBackTv.setText(text);
		mBackTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	/** 设置返回按钮的内容 */
	public void setBack(CharSequence text, int resid) {
		// Empty text and resource 0 hide the button; this method never makes it visible again.
		if (!TextUtils.isEmpty(text) || resid != 0) {
			mBackTv.setText(text);
			mBackTv.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
		} else {
			mBackTv.setVisibility(View.GONE);
		}
	}

	/** 设置标题 */
	public void setTitle(CharSequence title) {
		mTitleTv.setText(title);
	}

	/** 获取标题 */
	public CharSequence getTitle() {
		return mTitleTv.getText();
	}

	/** 设置标题右边的按钮 */
	public void setOperation(String text, int icon) {
		// Unlike setBack, a non-empty call makes the button visible again after an earlier hide.
		if (TextUtils.isEmpty(text) && icon == 0) {
			mOperationTv.setVisibility(View.GONE);
		} else {
			mOperationTv.setText(text);
			mOperationTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
			mOperationTv.setVisibility(View.VISIBLE);
		}
	}

	/** 设置标题的监听器 */
	public void setOnTitleClickListener(OnTitleClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * 把px转换成dp
	 */
	public int px2dp(int px) {
		// 160 dpi is one pixel per dp: 300 px at 480 dpi gives 300*160/480 = 100, truncated to an
		// int.
		float density = getResources().getDisplayMetrics().densityDpi;
		return (int) (px * 160 / density);
	}

	/** 标题监听点击事件 */
	public interface OnTitleClickListener {
		public void onLeftOnClick();

		public void onRightClick();
	}
}
