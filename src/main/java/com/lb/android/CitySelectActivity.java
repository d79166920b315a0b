/*
 * Lists cities from ExtendsDataBaseHelper in the inherited indexed list with fast scroll enabled
 * and returns the tapped City to the caller. onItemClick sets RESULT_OK with the city under
 * "extra_data" and finishes.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lb.andriod.R;
import com.lb.android.adapter.CityAdapter;
import com.lb.android.db.ExtendsDataBaseHelper;
import com.lb.android.entity.City;

public class CitySelectActivity extends IndexSelectActivity<CityAdapter> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		mAdapter = new CityAdapter(this, ExtendsDataBaseHelper.getCity(this, true));
		mListView.setAdapter(mAdapter);
		mListView.setFastScrollEnabled(true);

		mTitleLayout.setBack(getString(R.string.cancel), 0);
		mTitleLayout.setTitle(getString(R.string.city_select));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City item = mAdapter.getItem(position);
		// A null item leaves the screen open and sets no result.
		if (item != null) {
			Intent i = new Intent();
			i.putExtra("extra_data", item);
			setResult(RESULT_OK, i);
			finish();
		}
	}
}
