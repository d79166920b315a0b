/*
 * Loads a paged news list into a NewsAdapter and opens a detail screen when an item is tapped.
 * loadingData puts the page number into a request map, calls initTask to build mTask, then
 * executes it unless a previous task is still running. Subclasses override initTask to swap in
 * their own task and analytics id. Every task's listener sends its result to setDatasAfterLoad,
 * which fills the adapter and updates paging state. goToDetailActivty reports analysisId when an
 * item opens in the web view.
 */
package com.lb.android.fragments.news;

import android.content.Intent;
import android.util.Log;

import com.lb.android.ImageBrowserActivity;
import com.lb.android.NewsWebActivity;
import com.lb.android.adapter.BaseAdapter;
import com.lb.android.adapter.BaseBannerAdapter;
import com.lb.android.adapter.NewsAdapter;
import com.lb.android.analysis.Analysis;
import com.lb.android.app.LBApp;
import com.lb.android.entity.News;
import com.lb.android.entity.ResType;
import com.lb.android.fragments.BaseListFragment;
import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetNewsListTask;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推荐Fragment
 *
 */
public class RecommendFragment extends BaseListFragment {

    /**
     * Current request, assigned by initTask; kept so that a loadingData call made while it runs is
     * ignored.
     */
    protected GetNewsListTask mTask = null;

    /**
     * Event reported when a non-special item is opened; empty until initTask first runs.
     */
    protected String analysisId = "";

    @Override
    public BaseAdapter<?> initAdapter() {
        NewsAdapter adapter = new NewsAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseBannerAdapter.OnItemClickListener<News>() {
            @Override
            public void onItemClick(News data) {
                goToDetailActivty(data);
            }
        });
        return adapter;
    }

    @Override
    public void loadingData(final int page) {
        // No task can be built without an activity, so only a toast is shown.
        if (getActivity() == null) {
            ToastUtil.show(LBApp.context, "Activity为空");
            return;
        }
        // Drops overlapping loads, e.g. a request for page 3 while page 2 is still in flight.
        if (TaskUtil.isTaskRunning(mTask)) {
            return;
        }

        RequestMap map = new RequestMap();
        map.put("pageNo", page + "");

        // initTask must assign mTask here, because the next line executes it with no parameters.
        initTask(page, map);

        TaskUtil.execute(mTask, new Void[0]);
    }

    protected void initTask(final int page, RequestMap map) {
        analysisId = "news-recommd-enter";
        // Only the base recommend list forces the NEWS show type; subclasses that override
        // initTask leave the adapter's type unchanged.
        if (mAdapter instanceof NewsAdapter) {
            ((NewsAdapter) mAdapter).setShowType(NewsAdapter.SHOW_TYPE.NEWS);
        }
        mTask = new GetNewsListTask(getActivity(), map, new BaseTask.OnResultListener<HashMap<String, Object>>() {

            @Override
            public void onResult(boolean success, String errorMsg, HashMap<String, Object> result) {
                setDatasAfterLoad(page, success, errorMsg, result);
            }
        });
    }

    /**
     * Page 1 replaces the list: the adapter is cleared, then "animation" items are added, then
     * "recommend" items. Later pages only append "recommend" items. An empty "recommend" list sets
     * mHasMore to false. A missing key leaves mHasMore unchanged.
     */
    protected void setDatasAfterLoad(int page, boolean success, String errorMsg, HashMap<String, Object> result) {
        showLoading(false);
        if (success && result != null) {
            if (page == 1) {// 第一次刷新要清空原有数据
                mAdapter.clear();
                Object datas = result.get("animation");
                if (datas != null && datas instanceof ArrayList) {
                    ArrayList<News> newsList = (ArrayList<News>) datas;
                    for (News news : newsList) {
                        mAdapter.addData(news);
                    }
                }
            }

            Object datas = result.get("recommend");
            if (datas != null && datas instanceof ArrayList) {
                for (News news : (ArrayList<News>) datas) {
                    mAdapter.addData(news);
                }
                if (((ArrayList<News>) datas).size() == 0) {
                    this.mHasMore = false;
                } else {
                    this.mHasMore = true;
                }
            }
            // Only updated on success; after a failure the previous page number stays.
            this.mCurrentPage = page;
            mAdapter.notifyDataSetChanged();
        } else {
            // Failures on later pages, or during pull-to-refresh, skip showError and leave the
            // existing items in the adapter.
            if (!isPullToRefresh && page == 1) {// 不是下拉刷新才做此处理
                showError(errorMsg);
            }
        }
        // Runs on both success and failure.
        afterLoadData();
    }

    protected void goToDetailActivty(News news) {
        if (news != null) {
            Log.e("TAG", news.getResourceType());
            // Special items open the image browser by store id and report "special-enter". Any
            // other item passes the whole News object to the web page and reports analysisId.
            if (ResType.special.toString().equals(news.getResourceType())) {// 专题
                Log.e("TAG", "进入专题");
                Analysis.onEvent("special-enter");
                Intent intent = new Intent(getActivity(), ImageBrowserActivity.class);
                intent.putExtra("EXTRA_SPECIAL_ID", news.getStoreId());
                startActivity(intent);
            } else {
                Analysis.onEvent(analysisId);
                Intent webIntent = new Intent(getActivity(), NewsWebActivity.class);
                webIntent.putExtra("extra_data", news);
                startActivity(webIntent);
            }
        }
    }
}
