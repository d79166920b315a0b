/*
 * Walks the user down three location levels in a single ListView: mLevel tracks the level, and
 * showLevel reloads mData and the adapter from ExtendsDataBaseHelper. A tap stores mProvince or
 * mCity and descends; a tap at the district level saves the choice to preferences and returns it.
 * Back steps up one level instead of leaving.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.db.ExtendsDataBaseHelper;
import com.lb.android.entity.Location;
import com.lb.android.entity.UserCity;

import java.util.ArrayList;

/**
 * 选择所在地区：省份 → 城市 → 区县，数据来自地址数据库。
 * 选完区县后存为用户地址，并以结果码1002返回 "address"(省市区连在一起) 和 "json"(UserCity)。
 */
public class SelectCitiesDialogActivity extends BaseActivity {
	public static final int RESULT_CITY = 1002;

	public TextView mAddressText;
	public ListView mListView;
	public ArrayList<Location> mData = new ArrayList<Location>();
	/** 0 省份, 1 城市, 2 区县 */
	public int mLevel = 0;
	/**
	 * Set by taps at levels 0 and 1; showLevel(1) and showLevel(2) read them, so levels can only
	 * be reached in order.
	 */
	public Location mProvince, mCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_cities_dialog);
		mAddressText = (TextView) findViewById(R.id.select_cities_address);
		mListView = (ListView) findViewById(R.id.select_cities_list);
		String address = getIntent().getStringExtra("address");
		if (!TextUtils.isEmpty(address)) {
			mAddressText.setText("当前：" + address);
		} else {
			mAddressText.setVisibility(View.GONE);
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Location loc = mData.get(position);
				if (mLevel == 0) {
					mProvince = loc;
					showLevel(1);
				} else if (mLevel == 1) {
					mCity = loc;
					showLevel(2);
				} else {
					finishWithArea(loc);
				}
			}
		});
		showLevel(0);
	}

	private void showLevel(int level) {
		mLevel = level;
		ArrayList<Location> data;
		if (level == 0) {
			setTitle("省份");
			data = ExtendsDataBaseHelper.getProvince(mContext);
		} else if (level == 1) {
			setTitle(mProvince.getName());
			data = ExtendsDataBaseHelper.getCitys(mContext, mProvince.getId());
		} else {
			setTitle(mCity.getName());
			data = ExtendsDataBaseHelper.getAreas(mContext, mCity.getId());
		}
		// A null query result becomes an empty list, so taps and the adapter never see null.
		mData = data == null ? new ArrayList<Location>() : data;
		ArrayList<String> names = new ArrayList<String>();
		for (Location loc : mData) {
			names.add(loc.getName());
		}
		// A new adapter is set each time because mData is replaced, not refilled.
		mListView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
	}

	private void finishWithArea(Location area) {
		UserCity userCity = new UserCity();
		userCity.mProvince = mProvince.getName();
		userCity.mCity = mCity.getName();
		userCity.mAreaName = area.getName();
		// 记下用户选的地址，UserUtil.getUserAddress 读取
		getSharedPreferences("Loc", MODE_PRIVATE).edit().putString("Province", userCity.mProvince)
				.putString("City", userCity.mCity).putString("District", userCity.mAreaName).commit();
		Intent data = new Intent();
		// The address joins the three names with no separator.
		data.putExtra("address", userCity.mProvince + userCity.mCity + userCity.mAreaName);
		data.putExtra("json", new Gson().toJson(userCity));
		setResult(RESULT_CITY, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// 返回上一级，省份一级时关闭(不返回结果)
		if (mLevel > 0) {
			// Going up re-queries the parent level; the stored province or city stays until the
			// next tap overwrites it.
			showLevel(mLevel - 1);
		} else {
			super.onBackPressed();
		}
	}
}
