/*
 * Shows one battle between a host and a guest team. A Gson summary from the "json" extra supplies
 * the battle id and team names, and GetBattleInfo then fetches the full detail: time, rosters and
 * avatars. Once the battle time has passed, score pickers and the submit and photo buttons appear.
 * The title's right action opens a live scoring screen, whose result writes scores and clock back
 * here. Avatar taps let a member of either team join, and submitting posts the score and closes
 * the screen on success. entity is set in onCreate, while entitys stays null until the first fetch
 * returns, and most handlers read both.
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
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.entity.BattleInfoEntiy;
import com.lb.android.entity.LoginEntity;
import com.lb.android.entity.RecieveEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;
import com.lb.android.widget.CircleImageView;
import com.lb.android.widget.TitleLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BattleInfoMainActivity extends BaseActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener {
	/**
	 * Server detail of the battle, replaced on every successful GetBattleInfo; it is null before
	 * the first reply, which the title's right click checks.
	 */
	public BattleInfoEntiy entitys;
	public TextView dateText,homeText,grText;
	/**
	 * Formats the battle time as month-day and 24-hour time, without a year.
	 */
	private SimpleDateFormat mDateFormat=new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Four avatar slots per team, filled in layout order by initView; slot i shows the i-th member
	 * of hostTeamInfo or guestTeamInfo.
	 */
	public ArrayList<CircleImageView> homeImgs=new ArrayList<CircleImageView>();
	public ArrayList<CircleImageView> gruseImgs=new ArrayList<CircleImageView>();
	public NumberPicker homePicker,gruPicker;
	public Button typeButton,carearButton;
	/**
	 * Match clock carried to and back from the scoring screen; both fields start at zero.
	 */
	public int min=0;
	public int second=0;
	/**
	 * Kept equal to the pickers by onValueChange and onActivityResult, and sent as the result by
	 * AddBattleResultTask.
	 */
	public int hostTeamScore, guestTeamScore;
	/**
	 * Battle summary parsed from the intent; it supplies the battleId for every request and the
	 * displayed team names.
	 */
	public RecieveEntity entity;
	public LinearLayout usersLin;
	Gson gs;
	public Button mPhotoButton;
	ProgressDialog loadingDialog,dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battle_info_main);
		setTitle("约战详情");
		// Stays on screen until GetBattleInfo's post step dismisses it, whether or not the fetch
		// succeeded.
		loadingDialog=Util.getProDialog(mContext);
		loadingDialog.show();
		mTitleLayout.setOperation("现场计分", 0);
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
			
			@Override
			public void onRightClick() {
					if(entitys==null){
						return;
					}
					// Battle time is compared in epoch milliseconds with the clock; scoring opens
					// only after kickoff, otherwise only a toast appears.
					if(entitys.battleBasicInfo.getBattleTime()<System.currentTimeMillis()){
						Intent intent=new Intent(mContext, RedMacthMainActivity.class);
						intent.putExtra("home", hostTeamScore);
						intent.putExtra("grue", guestTeamScore);
						intent.putExtra("homeName", homeText.getText().toString());
						intent.putExtra("grueName", grText.getText().toString());
						intent.putExtra("min", min);
						intent.putExtra("second", second);
						intent.putExtra("battleId", entity.getBattleId());
						intent.putExtra("home_id", entitys.battleBasicInfo.getHostTeamId());
						intent.putExtra("grue_id",entitys.battleBasicInfo.getGuestTeamId());
						// onActivityResult ignores this request code 125 and branches on the
						// result code alone.
						startActivityForResult(intent, 125);
					}else{
						Toast.makeText(mContext, "当前比赛还未开始哦~", 200).show();
					}
			}
			
			@Override
			public void onLeftOnClick() {
				onBackPressed();
			}
		});
		gs=new Gson();
		String json=getIntent().getStringExtra("json");
		Log.e("1111", json);
		// Must be parsed before the fetch starts, because the task and every button handler read
		// its battleId.
		entity=gs.fromJson(json, RecieveEntity.class);
		initView();
		GetBattleInfo task=new GetBattleInfo();
		task.execute(null,null,null);
	}
	private void initView() {
		dateText=(TextView) findViewById(R.id.battleinfo_date);
		homeText=(TextView) findViewById(R.id.hometeamnamea);
		usersLin=(LinearLayout) findViewById(R.id.batte_info_users_lin);
		grText=(TextView) findViewById(R.id.guestteamnameb);
		homeImgs.add((CircleImageView) findViewById(R.id.hometeamuser_1));
		homeImgs.add((CircleImageView) findViewById(R.id.hometeamuser_2));
		homeImgs.add((CircleImageView) findViewById(R.id.hometeamuser_3));
		homeImgs.add((CircleImageView) findViewById(R.id.hometeamuser_4));
		gruseImgs.add((CircleImageView) findViewById(R.id.guestteam1));
		gruseImgs.add((CircleImageView) findViewById(R.id.guestteam2));
		gruseImgs.add((CircleImageView) findViewById(R.id.guestteam3));
		gruseImgs.add((CircleImageView) findViewById(R.id.guestteam4));
		homePicker=(NumberPicker) findViewById(R.id.battlea_hometeam_picker);
		gruPicker=(NumberPicker) findViewById(R.id.battlea_gruteam_picker);
		// Each picker allows 0 to 100 points.
		homePicker.setMaxValue(100);
		gruPicker.setMaxValue(100);
		homePicker.setFocusable(true);
		gruPicker.setFocusable(true);
		gruPicker.setMinValue(0);
		homePicker.setMinValue(0);
		homePicker.setOnValueChangedListener(this);
		gruPicker.setOnValueChangedListener(this);
		typeButton=(Button) findViewById(R.id.battleinfo_type_button);
		carearButton=(Button) findViewById(R.id.battleinfo_type_camera);
		mPhotoButton = (Button) findViewById(R.id.battleinfo_camera_button);
		carearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submitting is allowed only when the user's stored team id equals the host or
				// guest team id, compared as strings via String.valueOf.
				if ((String.valueOf(entitys.battleBasicInfo.getHostTeamId()).equals(UserUtil.getUserTeam(mContext)))||String.valueOf(entitys.battleBasicInfo.getGuestTeamId()).equals(UserUtil.getUserTeam(mContext))) {
					AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
					builder.setMessage("一旦提交，无法更改，确定要提交么？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Runs only after the confirm dialog; its message warns that the
							// result cannot be changed after submission.
							AddBattleResultTask task=new AddBattleResultTask();
							TaskUtil.execute(task, null);
						}
					});
					builder.setNegativeButton("取消", null);
					builder.show();
				}else{
					Toast.makeText(mContext, "你不是这场比赛的球员哦~", 200).show();
				}
			}
		});
		
		mPhotoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, ImageOptionActivity.class);
				// The photo screen receives only the battle id.
				i.putExtra("battleId", entity.getBattleId());
				startActivity(i);
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Shared click handler for all eight avatar slots, registered only after the detail
		// arrives. Whichever slot is tapped, temp becomes 1 if the current user id appears in
		// either roster.
		int temp=0;
		for (int i = 0; i < entitys.hostTeamInfo.size(); i++) {
			if (entitys.hostTeamInfo.get(i).getUserId().equals(UserUtil.getUserId(mContext))) {
				temp=1;
			}
		}
		for (int tt = 0; tt < entitys.guestTeamInfo.size(); tt++) {
			if (entitys.guestTeamInfo.get(tt).getUserId().equals(UserUtil.getUserId(mContext))) {
				temp=1;
			}
		}
		// Players already in this battle can't join again
		if (temp!=1) {
			// A user who is not in a roster but belongs to one of the two teams is asked to
			// confirm joining; anyone else gets a toast.
			if ((String.valueOf(entitys.battleBasicInfo.getHostTeamId()).equals(UserUtil.getUserTeam(mContext)))||String.valueOf(entitys.battleBasicInfo.getGuestTeamId()).equals(UserUtil.getUserTeam(mContext))) {
			AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
			builder.setMessage("确定加入这场比赛么？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					new Thread(){
						public void run() {
							// The join request goes out on a plain thread and its reply is not
							// read. A new GetBattleInfo then reloads the rosters; ifAgreeBattle is
							// sent as "1", with the user's stored team id.
							ArrayList<NameValuePair> liss=new ArrayList<NameValuePair>();
							liss.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
							liss.add(new BasicNameValuePair("battleId", String.valueOf(entity.getBattleId())));
							liss.add(new BasicNameValuePair("ifAgreeBattle","1"));
							liss.add(new BasicNameValuePair("teamId", UserUtil.getUserTeam(mContext)));
							HttpToolkit.HttpPost("http://www.court-app.example//review/battle/UserReplyBattle", liss);
							GetBattleInfo task=new GetBattleInfo();
							task.execute(null,null, null);
						};
					}.start();
				}
			});
			builder.setNegativeButton("取消", null);
			builder.show();
			}else{
				Toast.makeText(mContext, "你不是这场比赛的球员哦~", 200).show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Result code 123 carries scores and clock back from the scoring screen. The pickers are
		// set first and the score fields are read back from them, so both stay equal. Any other
		// result code, including a plain back press, marks both buttons as ended and disables
		// them.
		if (resultCode==123) {
			Log.e("1111", "退出回來的");
			homePicker.setValue(data.getIntExtra("home", 0));
			gruPicker.setValue(data.getIntExtra("grue", 0));
			hostTeamScore = homePicker.getValue();
			guestTeamScore = gruPicker.getValue();
			second=data.getIntExtra("second", 0);
			min=data.getIntExtra("min", 0);
		}else{
			Log.e("1111", "直接回來的");
			carearButton.setText("已经结束");
			carearButton.setEnabled(false);
			carearButton.setBackgroundResource(R.drawable.noshape);
			carearButton.setTextColor(Color.parseColor("#ffffff"));
			typeButton.setText("结束");
			typeButton.setEnabled(false);
			typeButton.setBackgroundResource(R.drawable.noshape);
			typeButton.setTextColor(Color.parseColor("#ffffff"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fetches the battle detail with only the battleId. The parameter list is a field, so a new
	 * task is created for every fetch.
	 */
	class GetBattleInfo extends BaseBhTask<String>{
		ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("battleId", String.valueOf(entity.getBattleId())));
			return HttpToolkit.HttpPost("http://www.court-app.example//review/battle/BattleDetail", list);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		@Override
		protected void onPostExecute(String result) {
			loadingDialog.dismiss();
			if (!TextUtils.isEmpty(result)) {
				Log.e("1111", "约战info："+result);
				// The reply replaces entitys wholesale; a later join reload overwrites the earlier
				// detail.
				entitys=gs.fromJson(result, BattleInfoEntiy.class);
				Log.e("1111", "约战info："+entitys.battleBasicInfo.getBattleTime());
				// Avatar listeners are attached only here, so onClick never runs while entitys is
				// still null.
				for (int t= 0; t < 4; t++) {
					homeImgs.get(t).setOnClickListener(BattleInfoMainActivity.this);
					gruseImgs.get(t).setOnClickListener(BattleInfoMainActivity.this);
				}
				// Roster index maps directly to slot index: the first host player goes to
				// hometeamuser_1, and so on.
				for (int i = 0; i < entitys.hostTeamInfo.size(); i++) {
					ImageLoader.getInstance().displayImage(entitys.hostTeamInfo.get(i).getUserImg(), homeImgs.get(i));
				}
				for (int i = 0; i < entitys.guestTeamInfo.size(); i++) {
					ImageLoader.getInstance().displayImage(entitys.guestTeamInfo.get(i).getUserImg(), gruseImgs.get(i));
				}
				dateText.setText(mDateFormat.format(new Date(entitys.battleBasicInfo.getBattleTime())));
				// A started battle swaps the roster row for the score pickers and shows the submit
				// and photo buttons. Nothing switches them back if the battle has not started yet.
				if (entitys.battleBasicInfo.getBattleTime()<System.currentTimeMillis()) {
					typeButton.setText("已开始");
					typeButton.setBackgroundResource(R.drawable.sape);
					carearButton.setVisibility(View.VISIBLE);
					mPhotoButton.setVisibility(View.VISIBLE);
					usersLin.setVisibility(View.GONE);
					homePicker.setVisibility(View.VISIBLE);
					gruPicker.setVisibility(View.VISIBLE);
				}
				// Team names come from the intent summary, not from the server reply.
				homeText.setText(entity.getHostTeamName());
				grText.setText(entity.getGuestTeamName());
				
			}else{
				Toast.makeText(mContext, "网络不给力", 200).show();
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Both pickers share this listener; any picker other than the host one counts as the guest
		// score.
		if (picker.getId()==R.id.battlea_hometeam_picker) {
			hostTeamScore=newVal;
		}else{
			guestTeamScore=newVal;
		}
		Log.e("1111", "hostTeamScore="+hostTeamScore+",guestTeamScore="+guestTeamScore);
	}
	/**
	 * Posts the current scores together with the user, battle and both team ids taken from
	 * entitys.
	 */
	class AddBattleResultTask extends BaseBhTask<String>{
		private  ProgressDialog  diglog;
		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
			list.add(new BasicNameValuePair("hostTeamScore", String.valueOf(hostTeamScore)));
			list.add(new BasicNameValuePair("guestTeamScore", String.valueOf(guestTeamScore)));
			list.add(new BasicNameValuePair("battleId",String.valueOf(entity.getBattleId())));
			list.add(new BasicNameValuePair("hostTeamId", String.valueOf(entitys
					.battleBasicInfo.getHostTeamId())));
			list.add(new BasicNameValuePair("guestTeamId", String.valueOf(entitys
					.battleBasicInfo.getGuestTeamId())));
			Log.e("1111", "list=" + list.toString());
			return HttpToolkit.HttpPost("http://www.court-app.example//review/battle/AddBattleResult", list);
		}
		
		@Override
		protected void onPreExecute() {
			// A non-cancellable dialog blocks further taps until the post step dismisses it on
			// each branch.
			diglog=new ProgressDialog(mContext);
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
				LoginEntity entity=new Gson().fromJson(result,LoginEntity.class);
				// The reply is parsed as a LoginEntity. A result of "1" means success and closes
				// the screen; any other value keeps it open and shows a toast.
				if (entity.result.equals("1")) {
					diglog.dismiss();
					finish();
				}else{
					diglog.dismiss();
					Toast.makeText(mContext, "提交失败..", 200).show();
				}
			}else{
				Toast.makeText(mContext, "网络错误", 200).show();
				diglog.dismiss();
			}
			super.onPostExecute(result);
		}
	}
}
