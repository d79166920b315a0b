/*
 * Records a finished match's score. The battle id and battle details come in the intent, two
 * number pickers hold the host and guest scores, and a confirmed submit posts them with both team
 * ids. onValueChange copies each picker's value into hostTeamScore or guestTeamScore, which the
 * background task reads. After any reply the activity sets result code 203 without finishing.
 */
package com.lb.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.entity.BattleInfoEntiy;
import com.lb.android.entity.LoginEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("NewApi")
/**
 * 发起约战结果界面
 * 
 * 
 */
public class AddBattleResultMainActivity extends Activity implements
		NumberPicker.OnValueChangeListener {

	public NumberPicker homePicker;
	public NumberPicker gruPicker;
	/**
	 * Both start at 0, the pickers' minimum, so an untouched picker submits 0.
	 */
	public int hostTeamScore;
	public int guestTeamScore;
	public Button smtButton;
	public String battleId;
	public ProgressDialog diglog;
	public BattleInfoEntiy entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_battle_result_main);
		battleId = getIntent().getStringExtra("battleId");
		// Supplies the host and guest team ids read in AddBattleResultTask.
		entity = new Gson().fromJson(getIntent().getStringExtra("json"),
				BattleInfoEntiy.class);
		initView();
	}

	private void initView() {
		homePicker = (NumberPicker) findViewById(R.id.hometeam_picker);
		gruPicker = (NumberPicker) findViewById(R.id.gruteam_picker);
		smtButton = (Button) findViewById(R.id.addbattlesmt_button);
		// Scores are limited to 0–100 for both teams.
		homePicker.setMaxValue(100);
		gruPicker.setMaxValue(100);
		gruPicker.setMinValue(0);
		homePicker.setMinValue(0);
		homePicker.setOnValueChangedListener(this);
		gruPicker.setOnValueChangedListener(this);
		smtButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The confirmation step comes before the task because, as the message says, a
				// submitted score cannot be changed.
				AlertDialog.Builder builder = new AlertDialog.Builder(AddBattleResultMainActivity.this);
				builder.setMessage("一旦提交，无法更改，确定要提交么？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						TaskUtil.execute(new AddBattleResultTask(), null);
					}
				});
				builder.setNegativeButton("取消", null);
				builder.show();

			}
		});
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Any picker other than the home picker is treated as the guest score.
		if (picker.getId() == R.id.hometeam_picker) {
			hostTeamScore = newVal;
		} else {
			guestTeamScore = newVal;
		}
		Log.e("1111", "hostTeamScore=" + hostTeamScore + ",guestTeamScore="
				+ guestTeamScore);
	}

	/**
	 * Posts both scores, the battleId and both team ids, then reports failure only by toast.
	 */
	class AddBattleResultTask extends BaseBhTask<String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("userId", UserUtil
					.getUserId(AddBattleResultMainActivity.this)));
			list.add(new BasicNameValuePair("hostTeamScore", hostTeamScore + ""));
			list.add(new BasicNameValuePair("guestTeamScore", guestTeamScore
					+ ""));
			list.add(new BasicNameValuePair("battleId", battleId));
			// Appending "" turns each id into a string whatever type the getter returns.
			list.add(new BasicNameValuePair("hostTeamId", entity.battleBasicInfo
					.getHostTeamId()+""));
			list.add(new BasicNameValuePair("guestTeamId", entity.battleBasicInfo
					.getGuestTeamId()+""));
			Log.e("1111", "list="+list.toString());
			return HttpToolkit.HttpPost(
					"http://www.hoopsapp.example//review/battle/AddBattleResult", list);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is showing for the whole
			// request.
			diglog = new ProgressDialog(AddBattleResultMainActivity.this);
			diglog.setCancelable(false);
			diglog.setProgress(0);
			diglog.setMessage("提交中..");
			diglog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				Log.e("1111", result);
				// This local entity shadows the BattleInfoEntiy field; only its result field is
				// read.
				LoginEntity entity = new Gson().fromJson(result,
						LoginEntity.class);
				// Success, "1", just closes the dialog with no message.
				if (entity.result.equals("1")) {
					diglog.dismiss();
				} else {
					diglog.dismiss();
					Toast.makeText(AddBattleResultMainActivity.this, "提交失败..",
							200).show();
				}

			} else {
				Toast.makeText(AddBattleResultMainActivity.this, "网络错误", 200)
						.show();
				diglog.dismiss();
			}
			// Set on success, failure and network error alike.
			setResult(203, getIntent());
			super.onPostExecute(result);
		}

	}

}
