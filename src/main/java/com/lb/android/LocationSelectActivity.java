/*
 * Lets the user drill down through province, city and area lists, with this activity starting
 * itself once per level. Each instance reads its level and parent Location from the starting
 * intent, loads the child locations through LocationSelectTask and fills the adapter. Picking a
 * province or city starts the next level for a result and carries the chosen names forward.
 * Picking an area builds the result and finishes. Each level passes a successful result straight
 * back up, so the whole chain closes and the first caller gets all the names in one intent.
 */
package com.lb.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lb.andriod.R;
import com.lb.android.adapter.LocationAdapter;
import com.lb.android.entity.Location;
import com.lb.android.task.BaseTask;
import com.lb.android.task.LocationSelectTask;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.ToastUtil;

import java.util.ArrayList;

/**
 * 省/市/区选择
 * 
 */
public class LocationSelectActivity extends IndexSelectActivity<LocationAdapter> {

	public static final String EXTRA_SELECTED_PROVICE = "extra_selected_provice";
	public static final String EXTRA_SELECTED_CITY = "extra_selected_city";
	public static final String EXTRA_SELECTED_AREA = "extra_selected_area";
	public static final String EXTRA_SELECT_TYPE = "extra_select_type";

	private LocationSelectTask mTask = null;

	private Location mLocation = null;

	/**
	 * Top level by default; the starting intent's extra overrides this in setDatas.
	 */
	private SELECT_TYPE mSelectType = SELECT_TYPE.PROVINCE;

	public enum SELECT_TYPE {

		PROVINCE, CITY, AREA;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() == null) {
			finish();
		} else {
			initView();
			setDatas(getIntent());
		}
	}

	private void initView() {
		mAdapter = new LocationAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setFastScrollEnabled(false);
	}

	private void setDatas(Intent intent) {
		// A missing type extra means the top level. A missing "extra_data" leaves mLocation null,
		// so the task gets no parent and the title stays fixed.
		if (!getIntent().hasExtra(EXTRA_SELECT_TYPE)) {
			mSelectType = SELECT_TYPE.PROVINCE;
		} else {
			mSelectType = (SELECT_TYPE) getIntent().getSerializableExtra(EXTRA_SELECT_TYPE);
		}
		if (getIntent().hasExtra("extra_data")) {
			try {
				mLocation = (Location) getIntent().getSerializableExtra("extra_data");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mLocation == null) {
			mTitleLayout.setTitle("省份");
		} else {
			mTitleLayout.setTitle(mLocation.getName());
		}
		mTitleLayout.setBack(getString(R.string.cancel));
		loadDatas();
	}

	private void loadDatas() {
		// Stops a second load from starting while one runs; a task that has finished or was
		// cancelled is replaced.
		if (mTask == null || mTask.getStatus() != AsyncTask.Status.RUNNING) {
			mTask = new LocationSelectTask(this, mSelectType, mLocation, new BaseTask.OnResultListener<ArrayList<Location>>() {
				@Override
				public void onResult(boolean success, String msg, ArrayList<Location> data) {
					// Clearing first means a reload never appends to old rows; on failure the list
					// stays empty and a toast is shown.
					mAdapter.clear();
					if (success && data != null) {
						mAdapter.addDatas(data);
					} else {
						ToastUtil.show(getApplicationContext(), "请求数据出错");
					}
				}
			});
			TaskUtil.execute(mTask);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Location data = mAdapter.getItem(position);
		// Rows with no name are ignored, since the name is what gets returned.
		if (data != null && !TextUtils.isEmpty(data.getName())) {
			Intent intent = new Intent(this, LocationSelectActivity.class);
			switch (mSelectType) {
			case PROVINCE:
				intent.putExtra(EXTRA_SELECTED_PROVICE, data.getName());
				intent.putExtra(EXTRA_SELECT_TYPE, SELECT_TYPE.CITY);
				// The chosen Location becomes the next level's parent, which its task loads
				// children for and its title shows.
				intent.putExtra("extra_data", data);
				startActivityForResult(intent, 1);
				break;
			case CITY:
				// The province name received from the level above is forwarded, so the area level
				// can return both names.
				intent.putExtra(EXTRA_SELECTED_PROVICE, getIntent().getStringExtra(EXTRA_SELECTED_PROVICE));
				intent.putExtra(EXTRA_SELECTED_CITY, data.getName());
				intent.putExtra(EXTRA_SELECT_TYPE, SELECT_TYPE.AREA);
				intent.putExtra("extra_data", data);
				startActivityForResult(intent, 2);
				break;
			case AREA:
				finishWithData(data);
				break;
			}
		}
	}

	public void finishWithData(Location location) {
		Intent intent = new Intent();
		// Starts from the names this level received. The CITY case overwrites the city with the
		// chosen one, and AREA adds the area; at PROVINCE only the forwarded names, none at the
		// top, go back.
		intent.putExtra(EXTRA_SELECTED_PROVICE, getIntent().getStringExtra(EXTRA_SELECTED_PROVICE));
		intent.putExtra(EXTRA_SELECTED_CITY, getIntent().getStringExtra(EXTRA_SELECTED_CITY));
		switch (mSelectType) {
		case CITY:
			if (location != null) {
				intent.putExtra(EXTRA_SELECTED_CITY, location.getName());
			}
			break;
		case AREA:
			if (location != null) {
				intent.putExtra(EXTRA_SELECTED_AREA, location.getName());
			}
			break;
		default:
			break;
		}

		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any running load is cancelled and dropped. loadDatas runs only from onCreate, so coming
		// back from a deeper level does not reload the list.
		if (mTask != null) {
			try {
				mTask.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mTask = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 come from onItemClick. A cancelled child leaves this level open
		// for another pick. Example: an area picked at level three finishes with a result, then
		// level two and level one each relay that same intent and finish.
		if (resultCode == RESULT_OK && data != null && requestCode > 0) {
			setResult(RESULT_OK, data);
			finish();
		}
	};
}
