/*
 * Adds a pull-down refresh header and a load-more footer to a ListView, and reports both through
 * PullAndRefreshListener. At the top of the list, a downward drag stretches the header to half the
 * finger travel. Releasing past REFRESH_HEIGHT keeps the header open and calls onRefresh;
 * stopRefresh collapses it again. Loading more starts from a footer click or from a scroll that
 * reaches the last row. It is guarded so that only one load runs at a time and none runs during a
 * refresh; stopLoadMore ends it. The list is its own scroll listener and forwards scroll events to
 * any listener set from outside.
 */
package com.lb.android.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头部和加载更多底部的列表。头部只有一个(getHeaderViewsCount()为1)，
 * 点击底部或滑动到底部时加载更多。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	/** 松开刷新需要下拉的高度 **/
	private static final int REFRESH_HEIGHT = 120;

	private LinearLayout mHeaderView;
	private TextView mHeaderTv;
	/** 底部"加载更多" **/
	public LinearLayout mFooterView;
	private TextView mFooterTv;

	private PullAndRefreshListener mListener;
	private OnScrollListener mScrollListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private boolean mHasMore = true;
	private int mScrollState = SCROLL_STATE_IDLE;
	/**
	 * Raw y of the last down event, where -1 means unknown. The first move then takes its own y,
	 * so that drag starts at zero.
	 */
	private float mLastY = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// super is used because the overridden setOnScrollListener only stores an outside listener
		// for forwarding.
		super.setOnScrollListener(this);
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderTv = new TextView(context);
		mHeaderTv.setTextColor(Color.parseColor("#666666"));
		mHeaderTv.setText("下拉刷新");
		mHeaderView.addView(mHeaderTv);
		// The header starts collapsed; its height lives in the header text's layout params.
		setHeaderHeight(0);
		// The header is added as not selectable, so it does not act as a clickable row.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterTv = new TextView(context);
		mFooterTv.setTextColor(Color.parseColor("#666666"));
		mFooterTv.setPadding(0, 25, 0, 25);
		mFooterTv.setText("查看更多");
		mFooterView.addView(mFooterTv);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
	}

	private void setHeaderHeight(int height) {
		// The height always goes to the text view rather than the container, and getHeaderHeight
		// reads it back from there.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		mHeaderTv.setLayoutParams(lp);
		mHeaderTv.setGravity(Gravity.CENTER);
	}

	private int getHeaderHeight() {
		return mHeaderTv.getLayoutParams().height;
	}

	/** 是否可以下拉刷新 **/
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	/** 是否可以加载更多 **/
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Only the footer text is hidden and the footer view stays in the list; startLoadMore
		// returns early while loading is disabled.
		mFooterTv.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullAndRefreshListViewListener(PullAndRefreshListener l) {
		mListener = l;
	}

	/** 结束刷新 **/
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderTv.setText("下拉刷新");
		setHeaderHeight(0);
	}

	/** 结束加载更多 **/
	public void stopLoadMore() {
		mPullLoading = false;
		// With no more pages the footer says so, and onScroll stops starting loads; a footer click
		// can still start one.
		mFooterTv.setText(mHasMore ? "查看更多" : "没有更多了");
	}

	/**
	 * 结束加载更多
	 * @param hasMore false表示已加载全部
	 */
	public void stopLoadMore(boolean hasMore) {
		mHasMore = hasMore;
		stopLoadMore();
	}

	private void startRefresh() {
		mPullRefreshing = true;
		// A refresh starts over from the first page, so it re-arms automatic loading.
		mHasMore = true;
		mHeaderTv.setText("正在刷新...");
		setHeaderHeight(REFRESH_HEIGHT);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Allows only one load at a time, none during a refresh, and none without a listener to
		// handle it.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing || mListener == null) {
			return;
		}
		mPullLoading = true;
		mFooterTv.setText("正在加载...");
		mListener.onLoadMore();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 按下在行内可点击的子View上时，本View只收到之后的事件
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getRawY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY < 0) {
				mLastY = ev.getRawY();
			}
			// Positive when the finger has moved down since the recorded down event.
			float deltaY = ev.getRawY() - mLastY;
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& deltaY > 0) {
				// The header grows at half the finger travel. For example, a 300 px pull gives
				// 150, which is past 120, so the text switches to the release prompt.
				setHeaderHeight((int) (deltaY / 2));
				mHeaderTv.setText(deltaY / 2 > REFRESH_HEIGHT ? "松开刷新" : "下拉刷新");
			}
			break;
		default:
			// Up, cancel and any other action end the drag. Only an up with the header taller than
			// REFRESH_HEIGHT refreshes; every other case collapses the header.
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing) {
				if (getHeaderHeight() > REFRESH_HEIGHT
						&& ev.getAction() == MotionEvent.ACTION_UP) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// Every event also goes to ListView, so the list scrolls as usual.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stored for forwarding; the list itself stays the scroll listener registered with
		// ListView.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The state is kept so onScroll can ignore calls that arrive while idle, such as those
		// that come from layout.
		mScrollState = scrollState;
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// 用户滑到最后一行(底部)时自动加载更多；下拉头部时不算
		if (mScrollState != SCROLL_STATE_IDLE && mHasMore && getHeaderHeight() == 0
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// For example, 1 header, 10 rows and 1 footer make totalItemCount 12, and loading
			// starts once the first visible index plus the visible count reaches 12. The count
			// check keeps a list with no rows from loading.
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public interface PullAndRefreshListener {
		void onRefresh();

		void onLoadMore();
	}
}
