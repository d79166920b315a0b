/*
 * Collects a new school's name, type and address, then submits them to the server and reacts to
 * the reply. The title bar's right button checks the three inputs, fills the shared form list,
 * shows a blocking progress dialog and starts AddSchoolTask. The task posts that list off the UI
 * thread, and its onPostExecute dismisses the same dialog. On success the user either goes on to
 * create a team or saves the school locally. The address can come from the saved user address when
 * the screen opens, or later from SelectCitiesDialogActivity.
 */
package com.lb.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.entity.School;
import com.lb.android.entity.UserCity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.TitleLayout;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSchoolMainActivity extends BaseActivity {

	/**
	 * Form pairs for the request. They are rebuilt on every submit and read by AddSchoolTask in
	 * the background.
	 */
	public ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

	/**
	 * "1" means no type has been picked yet, and validation rejects it. The two type buttons set
	 * "2" or "3", which is later parsed to an int for the next screen and for the saved School.
	 */
	public String schoolType = "1";
	public EditText schoolName;
	public Button schoolType1;
	public Button schoolType2;
	public TextView schoolDizhi;
	public ProgressDialog dialog;
	/**
	 * Address string used by validation. The request itself sends the TextView's text, so both
	 * must be kept in step.
	 */
	public String schooldizhi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_school_main);
		mTitleLayout.setOperation("完成", 0);
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
			@Override
			public void onRightClick() {
				// Checks run in the order name, type, address. The first one that fails shows a
				// toast and nothing is sent.
				if (TextUtils.isEmpty(schoolName.getText().toString())) {
					Toast.makeText(mContext, "还没给学校起名..", 200).show();
				} else if (schoolType.equals("1")) {
					Toast.makeText(mContext, "还没给学校选择类型..", 200).show();
				} else if (TextUtils.isEmpty(schooldizhi)) {
					Toast.makeText(mContext, "地址没选", 200).show();
				} else {
					// Cleared so that a retry after a network error does not append a second copy
					// of every field.
					list.clear();
					list.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
					list.add(new BasicNameValuePair("schoolName", schoolName.getText().toString()));
					list.add(new BasicNameValuePair("areaDetail", schoolDizhi.getText().toString()));
					list.add(new BasicNameValuePair("schoolImg", ""));
					list.add(new BasicNameValuePair("schoolType", schoolType));
					Log.e("1111", "参数：" + list.toString());

					// The dialog cannot be cancelled, which blocks more taps until onPostExecute
					// dismisses it. It must exist before the task starts, because every result
					// branch calls dismiss on it.
					dialog = new ProgressDialog(mContext);
					dialog.setMessage("提交中");
					dialog.setCancelable(false);
					dialog.setProgress(0);
					dialog.show();

					AddSchoolTask task = new AddSchoolTask();
					task.execute(null, null, null);

				}
			}

			@Override
			public void onLeftOnClick() {
				onBackPressed();
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		});

		initView();
	}

	public UserCity userCity;

	private void initView() {
		schoolName = (EditText) findViewById(R.id.add_school_edit);
		schoolType1 = (Button) findViewById(R.id.add_school_type1);
		schoolType2 = (Button) findViewById(R.id.add_school_type2);
		schoolDizhi = (TextView) findViewById(R.id.add_school_dizhi);
		schoolName.setText(getIntent().getStringExtra("schoolName"));
		// Joins the non-empty parts with no separator. For example, a province and a city with an
		// empty area give province+city.
		if (UserUtil.getUserAddress(mContext) != null) {
			userCity = UserUtil.getUserAddress(mContext);
			String province = userCity.mProvince;
			String city = userCity.mCity;
			String areaName = userCity.mAreaName;
			StringBuffer sb = new StringBuffer();
			if (!TextUtils.isEmpty(province)) {
				sb.append(province);
			}
			if (!TextUtils.isEmpty(city)) {
				sb.append(city);
			}
			if (!TextUtils.isEmpty(areaName)) {
				sb.append(areaName);
			}
			schooldizhi = sb.toString();
			// If all three parts are empty, schooldizhi stays empty, so validation still asks for
			// an address and the view keeps its layout text.
			if (schooldizhi.length() > 0) {
				schoolDizhi.setText(sb.toString());
			}
		}
		schoolDizhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SelectCitiesDialogActivity.class);
				// Request code 1001 is the one onActivityResult matches before it accepts a picked
				// address.
				startActivityForResult(intent, 1001);

			}
		});
		schoolType1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets both buttons, then highlights this one, so only one type ever looks
				// selected.
				schoolType = "2";
				initButton();
				schoolType1.setBackgroundResource(R.drawable.sape);
				schoolType1.setTextColor(Color.parseColor("#ffffff"));
			}
		});
		schoolType2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				schoolType = "3";
				initButton();
				schoolType2.setBackgroundResource(R.drawable.sape);
				schoolType2.setTextColor(Color.parseColor("#ffffff"));
			}
		});
	}

	/**
	 * Puts both type buttons back to the unselected background and black text.
	 */
	public void initButton() {
		schoolType1.setBackgroundResource(R.drawable.sape1);
		schoolType2.setBackgroundResource(R.drawable.sape1);
		schoolType1.setTextColor(Color.parseColor("#000000"));
		schoolType2.setTextColor(Color.parseColor("#000000"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result from the city picker with its RESULT_CITY code replaces the address
		// string, the view text and userCity, which is parsed from the picker's JSON.
		if (requestCode == 1001 && resultCode == SelectCitiesDialogActivity.RESULT_CITY) {
			schooldizhi = data.getStringExtra("address");
			schoolDizhi.setText(schooldizhi);
			Gson gs = new Gson();
			userCity = gs.fromJson(data.getStringExtra("json"), UserCity.class);
		}
	}

	class AddSchoolTask extends BaseBhTask<String> {

		@Override
		protected String doInBackground(String... params) {
			// Sends the form pairs as a POST and hands the response body, as a string, to
			// onPostExecute.
			return HttpToolkit
					.HttpPost(
							"http://www.hoops.example//review/court/school/AddSchool",
							list);
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty body means a network error and the screen stays open for a retry. "0" means
			// the server refused, and the screen closes. Anything else is parsed as JSON holding
			// schoolId.
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(mContext, "网络错误..", 200).show();
				dialog.dismiss();
			} else if (result.equals("0")) {
				Toast.makeText(mContext, "创建失败..", 200).show();
				dialog.dismiss();
				finish();
			} else {
				try {
					JSONObject json = new JSONObject(result);
					final String schoolId = json.getString("schoolId");
					final School school = new School();
					school.setSchoolId(Integer.parseInt(schoolId));
					Toast.makeText(mContext, "创建成功..", 200).show();
					dialog.dismiss();
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setMessage("你创建了一所学校，下面去组建你的第一支球队吧！");
					builder.setPositiveButton("好的",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(mContext,
											AddTeamMainActivity.class);
									// The new school id travels under the "teamid" key, and the
									// type as an int, for example "3" becomes 3.
									intent.putExtra("teamid", schoolId);
									intent.putExtra("schoolType", Integer.parseInt(schoolType));
									startActivity(intent);
									finish();
								}
							});
					builder.setNegativeButton("不了",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// Choosing not to build a team stores the school as JSON
									// through UserUtil.goSchool, with its id, name and parsed
									// type.
									school.setSchoolName(schoolName.getText()
											.toString());
									school.schoolType = Integer
											.parseInt(schoolType);
									UserUtil.goSchool(mContext, new Gson()
											.toJson(school));
									finish();

								}
							});
					builder.show();

				} catch (JSONException e) {
					e.printStackTrace();
					// A body that is no JSON or lacks schoolId is a failed creation.
					Toast.makeText(mContext, "创建失败..", 200).show();
					dialog.dismiss();
				}
			}
			super.onPostExecute(result);
		}

	}

}
