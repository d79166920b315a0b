/*
 * Lets the user challenge another team. The target team arrives as JSON in the launching intent.
 * The user then picks a date and time and a 3-on-3 or 5-on-5 format, and the title bar's right
 * action posts the challenge. The shared Calendar c carries the chosen moment from the picker
 * dialog to the request, and battleType carries the format. On a "1" reply, a second request
 * pushes the battleId returned by the first to the guest team. The activity finishes after any
 * reply.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.entity.TeamEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.TitleLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发起约战
 * 
 * 
 */
public class AddBattleMainActivity extends BaseActivity implements
		View.OnClickListener {
	public Intent intent;
	public Gson gs;
	/**
	 * Opponent team parsed in onCreate; its teamId and schoolId are sent in the challenge request.
	 */
	public TeamEntity entity;
	public TextView dateEdit;
	public EditText descEdit;
	public LinearLayout dateLin;
	public AlertDialog.Builder builder;
	/**
	 * Starts at the current time and is changed only by the date dialog's confirm button, which
	 * also fills dateEdit.
	 */
	public Calendar c = Calendar.getInstance();
	public Button threeButton;
	public Button fiveButton;
	public Button smtButton;
	/**
	 * Filled from the AddBattle reply and read by AddRecieveBattleTask, so that task must start
	 * only after the reply has been parsed.
	 */
	public String battleId;
	/**
	 * Defaults to THREE, so the format is 3-on-3 unless the 5 button is tapped; it is sent as "1"
	 * or "2".
	 */
	public int battleType = THREE;
	public static final int THREE = 1;
	public static final int FIVE = 2;
	/**
	 * Form fields for the AddBattle post, built on the UI thread in onRightClick and read by
	 * AddBattleTak in the background.
	 */
	public ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
	private int minute;
	/**
	 * Not cancelable, so it blocks further taps until onPostExecute dismisses it.
	 */
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_battle_main);
		intent = getIntent();
		gs = new Gson();
		entity = gs.fromJson(intent.getStringExtra("json"), TeamEntity.class);
		setTitle("约战");
		mTitleLayout.setOperation("完成", 0);
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {

			@Override
			public void onRightClick() {

				// The label is checked instead of c because the label is only filled when the
				// dialog is confirmed, which guarantees c holds a picked time.
				if (TextUtils.isEmpty(dateEdit.getText().toString())) {
					Toast.makeText(mContext, "请确定好时间!", 200).show();
				} else if (UserUtil.getUserTeam(mContext).equals(
						entity.teamId)) {
					Toast.makeText(mContext, "你不能向自己的球队挑战!", 200).show();
				} else {

					list.add(new BasicNameValuePair("userId", UserUtil
							.getUserId(mContext)));
					list.add(new BasicNameValuePair("guestTeamId",
							entity.teamId));
					list.add(new BasicNameValuePair("schoolId", entity.schoolId));
					// Epoch milliseconds of the confirmed pick; numbers become strings by
					// appending "".
					list.add(new BasicNameValuePair("battleTime", c
							.getTimeInMillis() + ""));
					list.add(new BasicNameValuePair("remark", descEdit.getText()
							.toString() + ""));
					list.add(new BasicNameValuePair("battleType", battleType
							+ ""));
					dialog = new ProgressDialog(mContext);
					dialog.setMessage("发送中");
					dialog.setCancelable(false);
					dialog.setProgress(0);
					dialog.show();
					AddBattleTak task = new AddBattleTak();
					// The three nulls fill the varargs params that doInBackground ignores.
					task.execute(null, null, null);
				}

			}

			@Override
			public void onLeftOnClick() {
				onBackPressed();
			}
		});
		initView();
	}

	/**
	 * Wires the date row and both format buttons to onClick, so it must run after setContentView.
	 */
	private void initView() {
		dateEdit = (TextView) findViewById(R.id.addbettle_edit);
		descEdit = (EditText) findViewById(R.id.addbettle_desc);
		threeButton = (Button) findViewById(R.id.addbettle_33);
		fiveButton = (Button) findViewById(R.id.addbettle_55);
		dateLin = (LinearLayout) findViewById(R.id.addbettle_date_lin);
		dateLin.setOnClickListener(this);
		threeButton.setOnClickListener(this);
		fiveButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addbettle_date_lin:
			builder = new AlertDialog.Builder(mContext);
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.setdate_view, null);
			final DatePicker date = (DatePicker) view
					.findViewById(R.id.addbattle_datepicker);
			final TimePicker time = (TimePicker) view
					.findViewById(R.id.addbattle_timePicker);
			// The pickers are seeded from c, so reopening the dialog shows the last confirmed
			// time, or the current time on first open.
			final int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			final int day = c.get(Calendar.DAY_OF_MONTH);
			final int hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);

			// This listener only logs; the chosen values are read from the pickers when confirm is
			// pressed.
			date.init(year, month, day, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					Log.e("1111", year + "年" + monthOfYear + "月" + dayOfMonth
							+ "日");
				}
			});
			// The 24-hour view keeps getCurrentHour in 0–23, matching the HOUR_OF_DAY field it is
			// written to.
			time.setIs24HourView(true);
			time.setCurrentHour(hour);
			time.setCurrentMinute(minute);
			builder.setView(view);
			builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// DatePicker months are 0-based like Calendar's, so getMonth passes straight
					// into set.
					c.set(date.getYear(), date.getMonth(),
							date.getDayOfMonth(), time.getCurrentHour(),
							time.getCurrentMinute());
					// The label adds 1 to the month for display, e.g. picker month 2 shows as 3月.
					dateEdit.setText(date.getYear() + "年" + (date.getMonth() + 1)
							+ "月" + date.getDayOfMonth() + "日"
							+ time.getCurrentHour() + "点"
							+ time.getCurrentMinute() + "分");

				}
			});
			// There is no negative button; dismissing the dialog leaves c and the label unchanged.
			builder.show();
			break;
		case R.id.addbettle_33:
			initButton();
			battleType = THREE;
			threeButton.setBackgroundResource(R.drawable.op_button);
			threeButton.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.addbettle_55:
			initButton();
			battleType = FIVE;
			fiveButton.setBackgroundResource(R.drawable.op_button);
			fiveButton.setTextColor(Color.parseColor("#ffffff"));
			break;
		}
	}

	/**
	 * Restores both format buttons to the unselected background and black text; the onClick cases
	 * then highlight only the tapped one.
	 */
	public void initButton() {
		threeButton.setBackgroundResource(R.drawable.sape1);
		fiveButton.setBackgroundResource(R.drawable.sape1);
		threeButton.setTextColor(Color.parseColor("#000000"));
		fiveButton.setTextColor(Color.parseColor("#000000"));
	}

	class AddBattleTak extends BaseBhTask<String> {
		@Override
		protected String doInBackground(String... params) {
			// An empty or null body is handled below as a network error.
			return HttpToolkit.HttpPost(
					"http://www.hoopsapp.example//review/battle/AddBattle", list);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				// The reply is read as a flat string map, and its result code selects the branch:
				// "-1" means the user has no team, "0" means failure and "1" means success.
				HashMap<String, String> arr = gs.fromJson(result,
						new TypeToken<HashMap<String, String>>() {
						}.getType());
				String type = arr.get("result");
				// Stored before branching so the chained push task can read it.
				battleId = arr.get("battleId");
				if (type.equals("-1")) {
					Toast.makeText(mContext, "您还没有加入球队，不能发起约战!", 200).show();
					dialog.dismiss();
				}
				if (type.equals("0")) {
					dialog.dismiss();
					Toast.makeText(mContext, "约战失败!", 200).show();
				}
				if (type.equals("1")) {
					dialog.dismiss();
					Toast.makeText(mContext, "约战成功，请等待对方回复!", 200).show();
					AddRecieveBattleTask task = new AddRecieveBattleTask();
					task.execute(null, null, null);
				}
				// Finishes on every code; the chained task started above keeps running and reads
				// the outer fields.
				finish();
			} else {
				dialog.dismiss();
				Toast.makeText(mContext, "网络错误，约战失败...", 200).show();
				finish();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Sends the battleId with the host team (the user's own) and the guest team to the push
	 * endpoint; the reply is only logged.
	 */
	class AddRecieveBattleTask extends BaseBhTask<String> {
		/**
		 * Each task instance builds its own list, so the pairs are never shared with the first
		 * request.
		 */
		ArrayList<NameValuePair> listt = new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {
			listt.add(new BasicNameValuePair("userId", UserUtil
					.getUserId(mContext)));
			listt.add(new BasicNameValuePair("guestTeamId", entity.teamId));
			listt.add(new BasicNameValuePair("hostTeamId", UserUtil
					.getUserTeam(mContext)));
			listt.add(new BasicNameValuePair("battleId", battleId));
			Log.e("1111", "sssss+" + listt.toString());
			return HttpToolkit.HttpPost(
					"http://www.hoopsapp.example//review/battle/PushBattleInfoToTeam",
					listt);
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("1111", "提交请求成功");
			super.onPostExecute(result);
		}
	}

}
