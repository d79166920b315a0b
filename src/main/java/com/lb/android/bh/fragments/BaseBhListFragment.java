/*
 * Base for paged list screens built on a pull-to-refresh list and a loading layout. onCreateView
 * inflates the root and finds both views only the first time, then each call detaches the kept
 * root from its old parent and runs onViewCreated, which calls the subclass's inidatda. Paging
 * state (page, loading, pull-to-refresh and has-more flags) is shared with subclasses: loadingData
 * is the request hook and afterLoadData ends the list's refresh and load-more states and clears
 * the flags. The retry listener is attached only when onTaskEnd runs.
 */
package com.lb.android.bh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.bh.adapter.BaseBhAdapter;
import com.lb.android.entity.School;
import com.lb.android.fragments.BaseFragment;
import com.lb.android.widget.LoadingLayout;
import com.lb.android.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public abstract class BaseBhListFragment extends BaseFragment {
    protected PullToRefreshListView mListView = null;
    protected ArrayList<NameValuePair> list = new ArrayList<>();
    protected BaseBhAdapter mAdapter = null;
    protected LoadingLayout mLoadingLayout = null;
    protected int mCurrentPage =1;
    protected boolean isLoading = false;
    protected boolean isPullToRefresh = false;
    protected boolean mHasMore = true;
    protected int[] viewIds;
    protected ArrayList<School> mData=new ArrayList<>();
    protected Gson gs=new Gson();
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // The root view is kept across calls, so the layout is inflated and initView runs only
        // once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), null);
            initView(mRootView);
        }
        // A view can have only one parent, so the kept root must leave its previous container or
        // adding it again throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        onViewCreated(mRootView);
        return mRootView;
    }
    /**
     * An override must still contain the listview and loading_layout ids that initView looks up.
     */
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }
    private void initView(View rootView) {
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        mLoadingLayout = (LoadingLayout) rootView.findViewById(R.id.loading_layout);
    }

    private void setListener() {
        mLoadingLayout.setRetryListener(new LoadingLayout.IRetryListener() {
            @Override
            public void onRetry() {
                // The isLoading check ignores a retry while a request is still in flight, and the
                // retry asks again for the current page.
                if(!isLoading){
                    showLoading(false, "");
                    preLoadDatas(mCurrentPage);
                }
            }
        });

    }
    /**
     * isLoading is set before the request; the full-screen loading state is shown only when the
     * load is not a pull-to-refresh and the list has no rows yet.
     */
    private void preLoadDatas(int pagerNum) {
        isLoading = true;
        if(!isPullToRefresh&&(mAdapter==null||mAdapter.getCount()==0)) {
            showLoading(true, getStr(R.string.loading));
        }
        loadingData(pagerNum);
    }
    protected void showLoading(boolean loadingflag) {
        showLoading(loadingflag,"");
    }
    protected void showLoading(boolean loadingflag,String loadingStr) {
        mLoadingLayout.showLoading(loadingflag, loadingStr);
    }
    protected void showError(String err) {
        mLoadingLayout.showError(err);
    }
    protected abstract void inidatda();
    //页面加载跟新页面
    public abstract void uploadData(int data);
    protected void onTaskEnd() {
        setListener();
    }
    protected void onViewCreated(View view) {
        inidatda();
    }
    //请求数据
    protected void loadingData(final int pagerNum) {
    }
    //数据请求结束
    protected void afterLoadData() {
        // The list's load-more state is ended with mHasMore, and both flags are cleared so the
        // next retry or refresh can start.
        mListView.stopLoadMore(mHasMore);
        mListView.stopRefresh();
        isLoading = false;
        isPullToRefresh =false;
    }


}
