/*
 * Shows a paged list of ball courts for one city, filtered by a chosen area, with recommended
 * courts shown first as banners. The area and sort pickers share one list and adapter, and
 * mSelectId records which picker opened it. Loading page 1 runs two requests in turn: a task built
 * with null params fetches recommended courts, its callback stores them and calls loadData(false,
 * 1), and the filtered page then reaches setDatasAfterLoad, which puts the recommended courts
 * first.
 */
package com.lb.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.BallCourtDetailActivity;
import com.lb.android.adapter.BallCourtAdapter;
import com.lb.android.adapter.BaseAdapter;
import com.lb.android.adapter.BaseBannerAdapter;
import com.lb.android.adapter.SimpleListAdapter;
import com.lb.android.app.LBApp;
import com.lb.android.db.ExtendsDataBaseHelper;
import com.lb.android.entity.BallCourt;
import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetBallCourtListTask;
import com.lb.android.util.PreferencesUtil;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.ToastUtil;

import java.util.ArrayList;

public class BallCourtFragment extends BaseListFragment implements View.OnClickListener {

	private LinearLayout mSelectAreaLayout;
	private TextView mSelectAreaTv;
	private LinearLayout mSelectSortLayout;
	private TextView mSelectSortTv;
	private LinearLayout mSelectListLayout;
	private ListView mSelectList;
	protected GetBallCourtListTask mTask = null;
	private ArrayList<BallCourt> mRecommendList = null;
	private String mCity = "";
	private String mArea = "";
	private SimpleListAdapter mSelectAdapter = null;
	private ArrayList<String> mAreaDatas = null;
	private ArrayList<String> mSortDatas = null;
	/** 当前打开选择列表的控件id（地区或排序） **/
	private int mSelectId = 0;

	public BallCourtFragment() {
	}

	/**
	 * Storing the city in the arguments lets a fragment recreated through the empty constructor
	 * read it back in onViewCreated.
	 */
	public BallCourtFragment(String city) {
		mCity = city;
		Bundle args = new Bundle();
		args.putString("extra_data", city);
		setArguments(args);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_ball_court_list;
	}

	@Override
	protected void onViewCreated(View root) {
		super.onViewCreated(root);
		// Arguments take precedence over the constructor value; with no arguments mCity keeps its
		// current value, the empty string for the no-arg constructor.
		if (getArguments() != null) {
			mCity = getArguments().getString("extra_data");
		}
		mSelectAreaLayout = (LinearLayout) root.findViewById(R.id.selectAreaLayout);
		mSelectAreaTv = (TextView) root.findViewById(R.id.selectAreaTv);
		mSelectSortLayout = (LinearLayout) root.findViewById(R.id.selectSortLayout);
		mSelectSortTv = (TextView) root.findViewById(R.id.selectSortTv);
		mSelectListLayout = (LinearLayout) root.findViewById(R.id.selectListLayout);
		mSelectList = (ListView) root.findViewById(R.id.selectList);

		mSelectAdapter = new SimpleListAdapter(getActivity());
		mSelectList.setAdapter(mSelectAdapter);

		// The first area becomes the default filter; because BaseListFragment calls onViewCreated
		// before its first load, mArea is already set when page 1 is requested.
		mAreaDatas = ExtendsDataBaseHelper.getAreas(getActivity(), mCity, true);
		if (mAreaDatas != null && !mAreaDatas.isEmpty()) {
			mArea = mAreaDatas.get(0);
			mSelectAreaTv.setText(mArea);
		}

		mSortDatas = ExtendsDataBaseHelper.getSorts(getActivity());
		if (mSortDatas != null && !mSortDatas.isEmpty()) {
			mSelectSortTv.setText(mSortDatas.get(0));
		}
		
		this.addListener();
	}
	
	private void addListener() {
		mSelectAreaLayout.setOnClickListener(this);
		mSelectSortLayout.setOnClickListener(this);
		mSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item = mSelectAdapter.getItem(position);
				if (!TextUtils.isEmpty(item)) {
					mSelectListLayout.setVisibility(View.GONE);
					// An area choice clears the list and reloads from page 1, which also refetches
					// the recommended courts.
					if (mSelectId == mSelectAreaTv.getId()) {
						mSelectAreaTv.setText(item);
						mArea = item;
						mAdapter.clear();
						mCurrentPage = 1;
						loadData(true, mCurrentPage);
					} else {
						// A sort choice only changes the label; loadData reads mArea, not this
						// text.
						mSelectSortTv.setText(item);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectAreaLayout:
			mSelectAdapter.clear();
			mSelectAdapter.addDatas(mAreaDatas);
			// The area list highlights the current area by value, while the sort list always
			// highlights its first entry by index.
			mSelectAdapter.setSelected(mArea);
			mSelectListLayout.setVisibility(View.VISIBLE);
			mSelectId = mSelectAreaTv.getId();
			break;
		case R.id.selectSortLayout:
			mSelectAdapter.clear();
			mSelectAdapter.addDatas(mSortDatas);
			mSelectAdapter.setSelected(0);
			mSelectListLayout.setVisibility(View.VISIBLE);
			mSelectId = mSelectSortTv.getId();
			break;
		default:
			break;
		}
	}

	@Override
	public BaseAdapter<?> initAdapter() {
		BallCourtAdapter adapter = new BallCourtAdapter(getActivity());
		adapter.setOnItemClickListener(new BaseBannerAdapter.OnItemClickListener<BallCourt>() {

			@Override
			public void onItemClick(BallCourt court) {
				if (court != null) {
					Intent i = new Intent(getActivity(), BallCourtDetailActivity.class);
					i.putExtra("extra_data", court);
					i.putExtra("extra_up_title", BallCourtFragment.this.getTitle());
					startActivity(i);
				}
			}
		});

		return adapter;
	}

	@Override
	public void loadingData(int page) {
		// With no host activity only a toast is shown and no request starts.
		if (getActivity() == null) {
			ToastUtil.show(LBApp.context, "Activity为空");
			return;
		}
		if (!TaskUtil.isTaskRunning(mTask)) {
			// Only page 1 triggers the recommended-courts request; a call while mTask is still
			// running does nothing.
			loadData((page == 1 ? true : false), page);
		}
	}

	public void loadData(boolean loadRecommend, final int page) {
		RequestMap params = new RequestMap();
		params.put("pageNo", page + "");
		params.put("city", mCity);
		// When the selected area equals the all_city string, an empty area is sent.
		if (getStr(R.string.all_city).equals(mArea)) {
			params.put("area", "");	
		} else {
			params.put("area", mArea);
		}
		String lat = PreferencesUtil.getInstance(getActivity()).getString(PreferencesUtil.LOCATED_LATITUDE);
		String lng = PreferencesUtil.getInstance(getActivity()).getString(PreferencesUtil.LOCATED_LONGITUDE);
		params.put("lat", lat);
		params.put("lng", lng);

		// 参数为空时请求推荐球场
		if (loadRecommend) {
			// A null params map is the signal initTask uses to mark the request as the recommended
			// one; the city, area and location built above are dropped for it.
			params = null;
		}
		// 初始化后台任务
		initTask(page, params);
		// 执行任务
		TaskUtil.execute(mTask);
	}

	/**
	 * <p>Description: 初始化后台任务</p>
	 * @param page
	 * @param params
	 */
	protected void initTask(final int page, RequestMap params) {
		final boolean isRecommend = (params == null);
		mTask = new GetBallCourtListTask(getActivity(), params, new BaseTask.OnResultListener<ArrayList<BallCourt>>() {

			@Override
			public void onResult(boolean success, String msg, ArrayList<BallCourt> t) {
				// The recommended result is kept whether or not it succeeded; a null list simply
				// means no banners, and the filtered request for the same page always follows.
				if (isRecommend) {
					mRecommendList = t;
					if (mRecommendList != null) {
						for (int i = 0; i < mRecommendList.size(); i++) {
							mRecommendList.get(i).setBanner(true);
						}
					}
					loadData(false, page);
				} else {
					setDatasAfterLoad(page, success, msg, t);
				}
			}
		});
	}

	/**
	 * <p>Description: 请求完网络数据后刷新UI</p>
	 * @param page
	 * @param success
	 * @param msg
	 * @param datas
	 */
	protected void setDatasAfterLoad(int page, boolean success, String msg, ArrayList<BallCourt> datas) {
		// Example: page 1 returns 10 courts with 2 recommended stored: the adapter is cleared and
		// ends with 2 banners then 10 courts, and mHasMore becomes true.
		showLoading(false);
		if (success && datas != null) {
			if (page == 1) {
				mAdapter.clear();
				if (mRecommendList != null) {
					mAdapter.addDatas(mRecommendList);
				}
			}
			if (datas != null) {
				mAdapter.addDatas(datas);
			}
			if (datas.size() == 0) {
				mHasMore = false;
				// An empty first page clears the recommended banners too and shows the empty-list
				// prompt instead.
				if (page == 1) {
					mAdapter.clear();
					mLoadingLayout.showEmpty(this.getStr(R.string.please_add_court));
				}
			} else {
				mHasMore = true;
			}
			// mCurrentPage advances only on success, so load-more after a failure requests the
			// same next page again.
			mCurrentPage = page;
			mAdapter.notifyDataSetChanged();
		} else {
			// This resolves to BaseListFragment's showError(String), which shows the error in the
			// loading layout; it is skipped for pull-to-refresh and for later pages.
			if (!isPullToRefresh) {
				if (page == 1) {
					showError(msg);
				}
			}
		}
		// Called on both paths so the list indicators stop and isLoading resets.
		afterLoadData();
	}

	/**
	 * Returns true when the press was used to close an open picker, false when the picker was
	 * already hidden.
	 */
	public boolean onBackPressed() {
		boolean isBack = false;
		if (mSelectListLayout.getVisibility() == View.VISIBLE) {
			mSelectListLayout.setVisibility(View.GONE);
			isBack = true;
		}

		return isBack;
	}

}
