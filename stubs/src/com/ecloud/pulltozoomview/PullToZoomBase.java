// Stand-in for the PullZoomView library (com.ecloud.pulltozoomview.PullToZoomBase): not the real
// library; a small replacement written from its caller (CircleInfoActivity). It watches vertical
// drags: when the content is at its top and the finger pulls down, the header grows by half the
// pull (onPullZooming gets minus that amount), and on release it springs back (onPullZoomEnd).
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToZoomBase extends LinearLayout {
	private static final float FRICTION = 2.0f;

	public interface OnPullZoomListener {
		void onPullZooming(int newScrollValue);

		void onPullZoomEnd();
	}

	protected View mHeaderView;
	protected View mZoomView;
	private OnPullZoomListener mOnPullZoomListener;
	private final int mTouchSlop;
	private boolean mBeingDragged;
	private boolean mZooming;
	private float mInitialY, mInitialX;

	public PullToZoomBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPullZoomListener(OnPullZoomListener listener) {
		mOnPullZoomListener = listener;
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	/** True when the content is scrolled to its top, so a pull down zooms. */
	protected abstract boolean isReadyForPullStart();

	/** newScrollValue is 0 or negative: minus the extra header height. */
	protected abstract void pullHeaderToZoom(int newScrollValue);

	/** Brings the header back to its size. */
	protected abstract void smoothScrollToTop();

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mBeingDragged = false;
			mInitialX = ev.getX();
			mInitialY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mInitialY;
			float dx = ev.getX() - mInitialX;
			if (!mBeingDragged && isReadyForPullStart() && dy > mTouchSlop && dy > Math.abs(dx)) {
				mBeingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialX = ev.getX();
			mInitialY = ev.getY();
			return isReadyForPullStart();
		case MotionEvent.ACTION_MOVE:
			// No enable or hide-header switch is checked, unlike the real library, which zooms
			// only when pull-to-zoom is enabled and the header is shown.
			if (mBeingDragged || (isReadyForPullStart() && ev.getY() - mInitialY > mTouchSlop)) {
				mBeingDragged = true;
				int newScrollValue = Math.round(Math.min(mInitialY - ev.getY(), 0) / FRICTION);
				pullHeaderToZoom(newScrollValue);
				mZooming = true;
				if (mOnPullZoomListener != null) {
					mOnPullZoomListener.onPullZooming(newScrollValue);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			if (mZooming) {
				mZooming = false;
				smoothScrollToTop();
				if (mOnPullZoomListener != null) {
					mOnPullZoomListener.onPullZoomEnd();
				}
				return true;
			}
			break;
		}
		return false;
	}
}
