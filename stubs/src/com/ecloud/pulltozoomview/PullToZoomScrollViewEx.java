// Stand-in for the PullZoomView library (com.ecloud.pulltozoomview.PullToZoomScrollViewEx): not the
// real library; a small replacement written from its caller (CircleInfoActivity).
// In a layout it takes its parts from its own children, in this order: an optional zoom view (the
// picture that grows when pulled), the header view, and the content view:
//   <com.ecloud.pulltozoomview.PullToZoomScrollViewEx ...>
//       <ImageView ... />          zoom view (leave out for none)
//       <RelativeLayout ... />     header view (getHeaderView)
//       <LinearLayout ... />       content view (mContentView)
//   </com.ecloud.pulltozoomview.PullToZoomScrollViewEx>
// They are moved into a ScrollView (getChildAt(0)): the header box (zoom view behind, header view on
// top) and below it the content. Scrolling to the bottom calls OnScrollReseListener.OnScrollRese
// once each time the bottom is reached.
package com.ecloud.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PullToZoomScrollViewEx extends PullToZoomBase {

	public interface OnScrollReseListener {
		void OnScrollRese();
	}

	public View mContentView;
	private final ScrollView mScrollView;
	private final LinearLayout mRoot;
	private final FrameLayout mHeaderContainer;
	private int mHeaderHeight;
	private OnScrollReseListener mOnScrollReseListener;
	private boolean mAtBottom;

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScrollView = new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				checkBottom();
			}
		};
		mScrollView.setFillViewport(true);
		mRoot = new LinearLayout(context);
		mRoot.setOrientation(VERTICAL);
		mHeaderContainer = new FrameLayout(context);
		mRoot.addView(mHeaderContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mScrollView.addView(mRoot, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mScrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are taken from the children only; the real library instead gets them from its
		// zoomView, headerView and contentView layout attributes or from setter calls.
		int count = getChildCount() - 1;
		if (count != 2 && count != 3) {
			throw new IllegalStateException("PullToZoomScrollViewEx needs 2 or 3 children in its layout"
					+ " ([zoom view,] header view, content view), not " + count);
		}
		View[] parts = new View[count];
		for (int i = 0; i < count; i++) {
			parts[i] = getChildAt(i + 1);
		}
		removeViews(1, count);
		if (count == 3) {
			mZoomView = parts[0];
			mHeaderContainer.addView(mZoomView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		mHeaderView = parts[count - 2];
		mHeaderContainer.addView(mHeaderView);
		mContentView = parts[count - 1];
		mRoot.addView(mContentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Sets the header box's size; its height is the height the header springs back to. */
	public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
		mHeaderHeight = layoutParams.height;
		mHeaderContainer.setLayoutParams(layoutParams);
	}

	public void setOnScrollReseListener(OnScrollReseListener listener) {
		mOnScrollReseListener = listener;
	}

	private void checkBottom() {
		boolean atBottom = mScrollView.getScrollY() + mScrollView.getHeight() >= mRoot.getHeight();
		if (atBottom && !mAtBottom && mOnScrollReseListener != null) {
			mOnScrollReseListener.OnScrollRese();
		}
		mAtBottom = atBottom;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mScrollView.getScrollY() == 0;
	}

	@Override
	protected void pullHeaderToZoom(int newScrollValue) {
		if (mHeaderHeight <= 0) {
			mHeaderHeight = mHeaderContainer.getHeight();
		}
		setHeaderHeight(mHeaderHeight - newScrollValue);
	}

	@Override
	protected void smoothScrollToTop() {
		ValueAnimator back = ValueAnimator.ofInt(mHeaderContainer.getHeight(), mHeaderHeight);
		back.setDuration(200);
		back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		back.start();
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}
}
