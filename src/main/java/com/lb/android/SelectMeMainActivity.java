/*
 * Lets the user fill in and submit a profile: nickname, sex, height, weight, playing position and
 * region. On creation it reads the entry mode, wires the title bar, and iniView binds the views,
 * prefills the region from the stored address and starts GetUserInfoTask to fill the fields from
 * the server. The region is picked through SelectCitiesDialogActivity, whose JSON result replaces
 * userCity. The title's right action checks the input, loads the shared list, shows a progress
 * dialog and starts SetUserInfo and SetUserName; each closes the screen when it completes.
 */
package com.lb.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.entity.UserCity;
import com.lb.android.entity.UserEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.TitleLayout;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelectMeMainActivity extends BaseActivity {

	public Intent intent;
	/**
	 * Entry mode from the launching Intent's "inType" extra, ME_IN (0) by default; any value above
	 * 0, such as WEIBO_IN, makes SetUserInfo open MainActivity before the screen closes.
	 */
	public int inType = 0;
	public EditText usernameEdit, heightEdit, weightEdit;
	public Button sex1Button, sex2Button, smtButton;
	public LinearLayout lin;
	public TextView textVIew;
	public UserCity userCity;
	public Spinner pgSpinner;
	/**
	 * pgData holds the code from addArr for the chosen spinner row and stays null until the
	 * spinner reports a selection; sexId is "1" or "2", defaulting to "1".
	 */
	public String pgData, sexId = "1";
	/**
	 * Form pairs for the full profile update, appended by onRightClick on the UI thread and read
	 * by SetUserInfo in its background step.
	 */
	public ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

	public static final int ME_IN = 0;
	public static final int WEIBO_IN = 1;

	/**
	 * pgArr and addArr are parallel arrays: the label at index i is sent as addArr[i], so both
	 * must keep the same length and order.
	 */
	public String[] pgArr = new String[] { "大前锋(PF)", "小前锋(SF)", "中锋(C)", "得分后卫(SG)", "控球后卫(PG)" };
	public String[] addArr = new String[] { "5", "4", "3", "2", "1" };
	public ProgressDialog diglog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_me_main);
		setTitle("设置详细信息");
		intent = getIntent();
		inType = intent.getIntExtra("inType", ME_IN);
		mTitleLayout.setOperation("完成", 0);
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {

			@Override
			public void onRightClick() {
				// Only the region and the nickname are required; height and weight are sent
				// exactly as typed, even when empty.
				if (userCity == null) {
					Toast.makeText(mContext, "请选择城市！", 220).show();
					return;
				} else if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
					Toast.makeText(mContext, "昵称还没取哦~", 220).show();
					return;
				}
				list.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
				list.add(new BasicNameValuePair("userName", usernameEdit.getText().toString()));
				list.add(new BasicNameValuePair("sex", sexId));
				list.add(new BasicNameValuePair("province", userCity.mProvince));
				list.add(new BasicNameValuePair("city", userCity.mCity));
				list.add(new BasicNameValuePair("area", userCity.mAreaName));
				list.add(new BasicNameValuePair("position", pgData));
				list.add(new BasicNameValuePair("height", heightEdit.getText().toString()));
				list.add(new BasicNameValuePair("weight", weightEdit.getText().toString()));
				diglog = new ProgressDialog(mContext);
				diglog.setMessage("提交中..");
				diglog.show();
				// Both requests start back to back; the screen finishes once either callback runs,
				// and SetUserInfo's callback still starts MainActivity when inType > 0.
				SetUserInfo task = new SetUserInfo();
				task.execute(null, null, null);
				SetUserName nameTask = new SetUserName();
				nameTask.execute(null, null, null);
			}

			@Override
			public void onLeftOnClick() {
				onBackPressed();
			}
		});
		iniView();
	}

	/*
	 * 初始化控件
	 */
	private void iniView() {
		sex1Button = (Button) findViewById(R.id.select_sex_1);
		sex2Button = (Button) findViewById(R.id.select_sex_2);

		lin = (LinearLayout) findViewById(R.id.select_me_dizhi);
		textVIew = (TextView) findViewById(R.id.select_text);
		usernameEdit = (EditText) findViewById(R.id.select_username);

		heightEdit = (EditText) findViewById(R.id.me_info_height);
		weightEdit = (EditText) findViewById(R.id.me_info_weight);
		pgSpinner = (Spinner) findViewById(R.id.me_info_spinner);

		// A stored address fills userCity, so the user can submit without opening the picker; the
		// label joins the non-empty parts with no separator, e.g. province "A" and city "B" with
		// an empty area give "AB".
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
			textVIew.setText(sb.toString());
		}

		// When the profile arrives, it overwrites the nickname, height, weight and sex selection,
		// including anything the user typed in the meantime.
		GetUserInfoTask task = new GetUserInfoTask();
		task.execute(null, null, null);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, pgArr);
		pgSpinner.setAdapter(adapter);
		pgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Maps the row to its code, e.g. position 0, the power forward label, gives "5".
				pgData = addArr[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The current label is passed so the picker can show it; request code 1001 is the
				// one onActivityResult checks.
				Intent intent = new Intent(mContext, SelectCitiesDialogActivity.class);
				intent.putExtra("address", textVIew.getText().toString());
				startActivityForResult(intent, 1001);
			}
		});

		sex1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resetting both buttons first keeps exactly one highlighted.
				sexId = "1";
				initButton();
				sex1Button.setBackgroundResource(R.drawable.sape);
				sex1Button.setTextColor(Color.parseColor("#ffffff"));
			}
		});

		sex2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sexId = "2";
				initButton();
				sex2Button.setBackgroundResource(R.drawable.sape);
				sex2Button.setTextColor(Color.parseColor("#ffffff"));
			}
		});

	}

	/**
	 * Puts both sex buttons in the unselected style (sape1, black text); callers then highlight
	 * the chosen one with sape and white text.
	 */
	public void initButton() {
		sex1Button.setBackgroundResource(R.drawable.sape1);
		sex2Button.setBackgroundResource(R.drawable.sape1);
		sex1Button.setTextColor(Color.parseColor("#000000"));
		sex2Button.setTextColor(Color.parseColor("#000000"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_CITY for request 1001 is used; the result carries a display "address" and a
		// "json" UserCity, and any other outcome leaves userCity unchanged.
		if (requestCode == 1001) {
			if (resultCode == SelectCitiesDialogActivity.RESULT_CITY) {
				textVIew.setText(data.getStringExtra("address"));
				Gson gs = new Gson();
				userCity = gs.fromJson(data.getStringExtra("json"), UserCity.class);
			}
		}
	}

	class GetUserInfoTask extends BaseBhTask<String> {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {
			// The user's own id goes in as both userId and clickUserId, so the request asks for
			// the user's own page info.
			list.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
			list.add(new BasicNameValuePair("clickUserId", UserUtil.getUserId(mContext)));
			return HttpToolkit.HttpPost("http://www.app-server.example//review/lbuser/GetUserPageInfo", list);
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty or null response leaves the fields untouched.
			if (!TextUtils.isEmpty(result)) {
				Log.e("1111", "用户信息：" + result);
				Gson gson = new Gson();
				UserEntity user = gson.fromJson(result, UserEntity.class);
				usernameEdit.setText(user.getUserName());
				// Appending "" turns the number into text, e.g. 175 becomes "175".
				heightEdit.setText(user.getHeight() + "");
				weightEdit.setText(user.getWeight() + "");
				// A sex value of 2 selects the second button; any other value, including 0,
				// selects the first.
				if (user.getSex() == 2) {
					sexId = "2";
					initButton();
					sex2Button.setBackgroundResource(R.drawable.sape);
					sex2Button.setTextColor(Color.parseColor("#ffffff"));
				} else {
					sexId = "1";
					initButton();
					sex1Button.setBackgroundResource(R.drawable.sape);
					sex1Button.setTextColor(Color.parseColor("#ffffff"));
				}
			}
			super.onPostExecute(result);
		}
	}

	class SetUserInfo extends BaseBhTask<String> {
		@Override
		protected String doInBackground(String... params) {
			// Sends the activity's list field, not a list of its own.
			return HttpToolkit.HttpPost("http://www.app-server.example//review/lbuser/UpdateUserInfo", list);
		}

		@Override
		protected void onPostExecute(String result) {
			// A failed request only shows a toast; navigation and finish() happen either way.
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(mContext, "网络错误..", 200).show();
			}
			if (inType > 0) {
				Intent intent = new Intent(mContext, MainActivity.class);
				startActivity(intent);
			}
			finish();

			super.onPostExecute(result);
		}
	}

	class SetUserName extends BaseBhTask<String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<NameValuePair> nameList = new ArrayList<NameValuePair>();
			nameList.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
			// The nickname is read from the field when this background step runs, not when the
			// button was tapped.
			nameList.add(new BasicNameValuePair("userName", usernameEdit.getText().toString()));
			return HttpToolkit.HttpPost("http://www.app-server.example//review/lbuser/UpdateUserName", nameList);
		}

		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(mContext, "网络错误..", 200).show();
			}
			// Closes the screen whatever the response, like SetUserInfo.
			finish();
			super.onPostExecute(result);
		}
	}
}
