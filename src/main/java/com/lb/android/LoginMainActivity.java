/*
 * Logs a user in with a phone number and password. The phone field is pre-filled from the "phone"
 * extra. Tapping login with both fields filled runs LoginTask, which posts them on a background
 * thread behind a progress dialog. onPostExecute reads the "result" field of the JSON reply. On
 * success it stores that value and a team id in the "userInfo" preferences, opens MainActivity and
 * finishes this activity and InMainActivity.mainActivity.
 */
package com.lb.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.entity.LoginEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginMainActivity extends BaseActivity implements View.OnClickListener 
{
	public static final String LOGIN_TITLE = "登陆";
	public ProgressDialog dialog;
	public EditText phoneEdit = null,pwdEdit = null;
  public Button loginBtn = null;
	public Context mContext = null;
	public String phoneId = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_main);
		mContext = this;
		setTitle(LOGIN_TITLE);
		// initData must run first because initView copies phoneId into the phone field.
		initData();
		initView();
	}
	private void initView() {
		phoneEdit = (EditText) findViewById(R.id.login_user_phone_edit);
		pwdEdit = (EditText) findViewById(R.id.login_user_password_edit);
		loginBtn = (Button) findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);
		phoneEdit.setText(phoneId);
	}
	private void initData() {
		phoneId=getIntent().getStringExtra("phone");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.login_btn://登陆
			// phoneId is refreshed from the field, so the task posts what the user typed, not the
			// extra.
			phoneId=phoneEdit.getText().toString();
		    if(!TextUtils.isEmpty(phoneId) && !TextUtils.isEmpty(pwdEdit.getText().toString()))
		    {
		    	LoginTask task = new LoginTask();
		    	// No arguments are passed; doInBackground reads phoneId and the password field
		    	// itself.
		    	task.execute(null,null,null);
		    }
			break;
		default:
			break;
		}
	}
	class LoginTask extends AsyncTask<String, String, String>{
		private ArrayList<NameValuePair> list;
		@Override
		protected String doInBackground(String... loginInfo) {
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("phone", phoneId));
			list.add(new BasicNameValuePair("password", pwdEdit.getText().toString()));
			// The reply body is returned as a string; an empty reply is treated as a failed login
			// in onPostExecute.
			return HttpToolkit.HttpPost("https://www.app.example//review/lbuser/UserLogin", list);
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(mContext);
			dialog.setMessage("登陆中..");
			dialog.setProgress(0);
			dialog.show();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String result) 
		{
			dialog.dismiss();
			// Starts empty, so only a parsed "result" of exactly "0" shows the wrong-credentials
			// message.
			String userid="";
			if(TextUtils.isEmpty(result))
			{
				Toast.makeText(mContext, "登陆失败..",200).show();
			}
			else
			{
				Log.e("1111", "用户信息："+result);
				try {
					JSONObject jbo1=new JSONObject(result);
					userid=jbo1.optString("result");
				} catch (JSONException e) {
					e.printStackTrace();
					result = "";
				}
			}
			// A "result" of "0" means wrong phone or password. An unparseable response counts as
			// empty: it leaves userid empty and falls to the else branch, where an empty result shows
			// the network message.
			if(userid.equals("0"))
			{
				Toast.makeText(mContext, "账号或密码错误..",200).show();
			}
			else
			{
				if(!TextUtils.isEmpty(result))
				{
					Log.e("1111", "用户信息："+result);
					getSharedPreferences("userInfo", MODE_PRIVATE).edit().putString("userLogin", userid).commit();
					Gson gson=new Gson();
					LoginEntity loGin=	gson.fromJson(result, LoginEntity.class);
					// The first team id is saved only when the user has at least one team; a
					// non-empty team from UserUtil then replaces it.
					if(loGin.userTeamIdsArr.length > 0)
					getSharedPreferences("userInfo", MODE_PRIVATE).edit().putString("teamId", loGin.userTeamIdsArr[0]+"").commit();
					//更新所用队伍的teamId
					String teamId = UserUtil.getUserTeam(mContext);
					if(!TextUtils.isEmpty(teamId)){
						getSharedPreferences("userInfo", MODE_PRIVATE).edit().putString("teamId", teamId).commit();
					}					
					// MainActivity is started before this activity and the stored main activity
					// are finished, so the app is not left without a screen.
					startActivity(new Intent(mContext, MainActivity.class));
					finish();
					InMainActivity.mainActivity.finish();
					try {
						clone(); 
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(mContext, "请检查网络",200).show();
				}							
			}
			super.onPostExecute(result);
		}
		
	}
}
