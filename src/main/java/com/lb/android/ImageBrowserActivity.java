/*
 * Pages through the images of one special, whose id arrives as EXTRA_SPECIAL_ID, appending each
 * fetched batch to the pager's adapter. loadData skips the call while a task is still running and
 * shows the loading view only when nothing is displayed yet. On success it records the page and
 * whether another may follow. onPageSelected updates the index caption and, near the end while
 * more may exist, asks loadData for the next page.
 */
package com.lb.android;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.adapter.ImageBrowserAdapter;
import com.lb.android.entity.Image;
import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetImageListTask;
import com.lb.android.util.TaskUtil;
import com.lb.android.widget.HackyViewPager;
import com.lb.android.widget.LoadingLayout;

import java.util.ArrayList;

public class ImageBrowserActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	public static final String EXTRA_SPECIAL_ID = "EXTRA_SPECIAL_ID";

	private HackyViewPager mViewPager = null;
	private ImageBrowserAdapter mAdapter = null;
	private TextView mIndexTv = null;

	private LoadingLayout mLoadingView = null;

	private GetImageListTask mTask = null;
	private String mSpecialId = "";
	/**
	 * Last page that loaded successfully; the next request uses this plus one.
	 */
	private int mCurrentPage = 1;
	/**
	 * Cleared when a batch has fewer than 20 items, which stops further paging.
	 */
	protected boolean mHasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);

		mSpecialId = getIntent().getStringExtra(EXTRA_SPECIAL_ID);
		if (TextUtils.isEmpty(mSpecialId)) {
			// Without an id there is nothing to load, so the screen closes before any view is set
			// up.
			finish();
		} else {
			initView();
			loadData(mCurrentPage);
		}
	}

	private void initView() {
		mViewPager = (HackyViewPager) findViewById(R.id.hackyViewPager);
		mLoadingView = (LoadingLayout) findViewById(R.id.loading_layout);
		mLoadingView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the loading view retries the page in mCurrentPage, which after a failed
				// first load is still 1.
				loadData(mCurrentPage);
			}
		});
		mIndexTv = (TextView) findViewById(R.id.image_index_tv);
		mAdapter = new ImageBrowserAdapter(this);
		mViewPager.setAdapter(mAdapter);

		mViewPager.setOnPageChangeListener(this);
	}

	@SuppressWarnings("unchecked")
	private void loadData(final int page) {
		// Only one request at a time; a call made while a task runs is dropped, not queued.
		if (TaskUtil.isTaskRunning(mTask)) {
			return;
		}

		if (mAdapter == null || mAdapter.getCount() == 0) {
			mLoadingView.showLoading(true, getString(R.string.loading));
		}

		RequestMap params = new RequestMap();
		params.put("specialId", mSpecialId);
		params.put("pageNo", String.valueOf(page));
		mTask = new GetImageListTask(this, params,
				new BaseTask.OnResultListener<ArrayList<Image>>() {

					@Override
					public void onResult(boolean success, String error,
							ArrayList<Image> result) {
						mLoadingView.showLoading(false);
						if (success && result != null) {
							mAdapter.addDatas(result);
							// A full batch keeps paging on: 20 items sets mHasMore, 7 items clears
							// it.
							if (result.size() < 20) {
								mHasMore = false;
							} else {
								mHasMore = true;
							}
							mCurrentPage = page;
							// Only the first page sets the caption here; later changes come
							// through onPageSelected.
							if (mCurrentPage == 1 && result.size() > 0) {
								mIndexTv.setText("1/" + mAdapter.getCount()
										+ "    " +result.get(0).getContent());
							}
						} else {
							// Errors on later pages show nothing, leaving the images already
							// loaded in place.
							if (page == 1) {
								mLoadingView.showError(error);
							}
						}
					}
				});
		TaskUtil.execute(mTask);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		if (mAdapter == null || mAdapter.getItem(position) == null) {
			return;
		}
		mIndexTv.setText((position + 1) + "/" + mAdapter.getCount()
				+ "    " + mAdapter.getItem(position).getContent());
		// With 20 items loaded, selecting position 17 (17 + 3 >= 20) requests page mCurrentPage +
		// 1.
		if (mHasMore && mAdapter != null && position + 3 >= mAdapter.getCount()) {
			loadData(mCurrentPage + 1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
