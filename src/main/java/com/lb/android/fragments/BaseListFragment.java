/*
 * Template for paged pull-to-refresh lists. The final onCreateView wires the subclass adapter and
 * the refresh, load-more and retry listeners, calls the onViewCreated hook, then requests page 1;
 * subclasses start requests in loadingData(page) and must call afterLoadData when done. isLoading
 * is set in preLoadDatas and cleared only by afterLoadData, which keeps refresh, load-more and
 * retry from overlapping; mHasMore stops load-more and mCurrentPage is the last page loaded.
 */
package com.lb.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lb.andriod.R;
import com.lb.android.adapter.BaseAdapter;
import com.lb.android.widget.LoadingLayout;
import com.lb.android.widget.refresh.PullToRefreshListView;

public abstract class BaseListFragment extends BaseFragment {
	
	protected PullToRefreshListView mListView = null;
	/** 列表展示控件资源列表 **/
	protected BaseAdapter mAdapter = null;
	
	protected LoadingLayout mLoadingLayout = null;
	protected int[] viewIds;
	protected int mCurrentPage = 1;
	protected boolean isLoading = false;
	protected boolean isPullToRefresh = false;
	protected boolean mHasMore = true;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and reused. The adapter and listeners below are rebuilt
		// on every call, and loading restarts at page 1.
		if (mRootView == null) {
			mRootView = inflater.inflate(this.getLayoutId(), null);
			initView(mRootView);
		}
		// 缓存的mRootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个mRootView已经有parent的错误。
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		
		mListView.setFooterDividersEnabled(false);
		mListView.setPullLoadEnable(true);
		mAdapter = initAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh during a load is dropped and its spinner stopped at once.
				if (isLoading) {
					mListView.stopRefresh();
				} else {
					// Marks the load as user-started so preLoadDatas skips the full-screen loading
					// view.
					isPullToRefresh = true;
					preLoadDatas(1);
				}
			}

			@Override
			public void onLoadMore() {
				if (isLoading) {
					mListView.stopLoadMore();
				} else {
					if(!mHasMore){
						mListView.stopLoadMore(mHasMore);
						return;
					}
					// Example: with mCurrentPage 2, load-more requests page 3.
					preLoadDatas(mCurrentPage + 1);
				}
			}

		});

		setListener();
		this.onViewCreated(mRootView);
		preLoadDatas(1);

		return mRootView;
	}

	/**
	 * A subclass layout must still contain R.id.listview and R.id.loading_layout, which initView
	 * looks up.
	 */
	protected int getLayoutId() {
		return R.layout.fragment_base_list;
	}

	private void initView(View root) {
		mListView = (PullToRefreshListView) root.findViewById(R.id.listview);
		mLoadingLayout = (LoadingLayout) root.findViewById(R.id.loading_layout);
	}

	private void setListener() {
		mLoadingLayout.setRetryListener(new LoadingLayout.IRetryListener() {

			@Override
			public void onRetry() {
				// Hides the error and reloads the page recorded as current.
				if (!isLoading) {
					showLoading(false, "");
					preLoadDatas(mCurrentPage);
				}
			}
		});
	}

	private void preLoadDatas(int page) {
		isLoading = true;
		// The full-screen loading view appears only when the list is empty and the load was not
		// started by pulling.
		if (!isPullToRefresh && (mAdapter == null || mAdapter.getCount() == 0)) {
			showLoading(true, getStr(R.string.loading));
		}
		loadingData(page);
	}

	protected void showLoading(boolean isLoading) {
		showLoading(isLoading, "");
	}

	protected void showLoading(boolean isLoading, String txtMessage) {
		mLoadingLayout.showLoading(isLoading, txtMessage);
	}

	protected void showError(String errorMessage) {
		mLoadingLayout.showError(errorMessage);
	}

	protected void onViewCreated(View view) {}

	/** 该方法用于子类加载数据 **/
	protected void loadingData(int page) {

	}

	/** 数据加载完后调用  **/
	protected void afterLoadData() {
		// Tells the list view whether more pages remain.
		mListView.stopLoadMore(mHasMore);
		mListView.stopRefresh();
		isLoading = false;
		isPullToRefresh = false;
	}

	/** 为列表加载数据控件绑定Adapter **/
	public abstract BaseAdapter<?> initAdapter();

}
