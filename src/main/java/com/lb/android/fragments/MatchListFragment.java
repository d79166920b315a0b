/*
 * Shows a paged list of league matches and opens a detail screen when one is tapped. loadingData
 * builds a request carrying the page number. initTask wraps that request in a
 * GetLeagueMatchListTask whose listener passes the outcome to setDatasAfterLoad. That method fills
 * mAdapter and updates the paging fields mHasMore and mCurrentPage. mTask is shared across calls,
 * so a new load is skipped while the previous one is still running.
 */
package com.lb.android.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lb.android.LeagueMatchDetailActivity;
import com.lb.android.adapter.BaseAdapter;
import com.lb.android.adapter.LeagueMatchAdapter;
import com.lb.android.app.LBApp;
import com.lb.android.entity.LeagueMatch;
import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetLeagueMatchListTask;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.ToastUtil;

import java.util.ArrayList;

/**
 * 比赛列表
 * 
 */
public class MatchListFragment extends BaseListFragment {
	/**
	 * Holds the most recent load task; loadingData checks it to avoid overlapping requests and
	 * replaces it on each new load.
	 */
	protected GetLeagueMatchListTask mTask = null;

	@Override
	protected void onViewCreated(View root) {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions include header rows, so the header count is subtracted; with one
				// header, tapping position 3 reads adapter item 2.
				int index = position - mListView.getHeaderViewsCount();
				Object item = mAdapter.getItem(index);
				if (item != null && item instanceof LeagueMatch) {
					goToDetailActivty((LeagueMatch) item);
				}
			}
		});
	}

	@Override
	public BaseAdapter<?> initAdapter() {
		return new LeagueMatchAdapter(getActivity());
	}

	@Override
	public void loadingData(final int page) {
		if (getActivity() == null) {
			ToastUtil.show(LBApp.context, "Activity为空");
			return;
		}

		// Returns without queuing while the previous request runs, so a page asked for meanwhile
		// is dropped rather than deferred.
		if (TaskUtil.isTaskRunning(mTask)) {
			return;
		}
		RequestMap params = new RequestMap();
		params.put("pageNo", page + "");
		initTask(page, params);

		TaskUtil.execute(mTask);
	}

	protected void initTask(final int page, RequestMap params) {
		mTask = new GetLeagueMatchListTask(getActivity(), params,
				new BaseTask.OnResultListener<ArrayList<LeagueMatch>>() {
					@Override
					public void onResult(boolean success, String error,
							ArrayList<LeagueMatch> result) {
						// page is captured by the listener so the result is applied to the page it
						// was requested for.
						setDatasAfterLoad(page, success, error, result);
					}
				});
	}

	/**
	 * 加载返回后 设置列表
	 * 
	 * @param page
	 * @param success
	 * @param error
	 * @param result
	 */
	protected void setDatasAfterLoad(int page, boolean success, String error,
			ArrayList<LeagueMatch> result) {
		showLoading(false);
		if (success && result != null) {
			// Page 1 is a fresh load, so earlier rows are discarded; any later page appends.
			if (page == 1) {
				mAdapter.clear();
			}
			mAdapter.addDatas(result);

			// An empty page ends paging; any non-empty page keeps loading enabled, even a short
			// one.
			if (result.size() == 0) {
				mHasMore = false;
			} else {
				mHasMore = true;
			}
			mCurrentPage = page;
		} else {
			// Failures on later pages or during pull-to-refresh show no error view, so the rows
			// already shown stay visible.
			if (!isPullToRefresh && page == 1) {
				showError(error);
			}
		}
		afterLoadData();
	}

	/**
	 * 进入比赛详情
	 * 
	 * @param item
	 */
	protected void goToDetailActivty(LeagueMatch item) {
		if (item != null) {
			Intent intent = new Intent(getActivity(),
					LeagueMatchDetailActivity.class);
			// Passes the match itself, this screen's title as the parent title, and the match name
			// as the detail title.
			intent.putExtra("extra_data", item);
			intent.putExtra("extra_up_title", getTitle());
			intent.putExtra("extra_title", item.getName());
			startActivity(intent);
		}
	}
}
