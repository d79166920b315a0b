/*
 * Lets the user create a school team with a name, a grade or department, a class and a logo, then
 * opens the new team's page. The intent extras set the school id and name and choose the picker
 * list: schoolType 2 gives grades, and 3 gives departments with the class row hidden. Submitting
 * first uploads the logo on a worker thread under a timestamp file name. The result reaches the
 * main-thread handler as msg.arg2, and on success AddTeamTask posts the form fields together with
 * that file name. The server's teamId decides whether the team is saved to preferences and whether
 * TeamMainActivity opens.
 */
package com.lb.android;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.imageloader.util.ImageLoader;
import com.lb.andriod.R;
import com.lb.android.analysis.Analysis;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.entity.TeamEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.FileUtil;
import com.lb.android.util.UserUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddTeamMainActivity extends BaseActivity {
	Bitmap bit;
	public ImageView img;
	public String filename, teamName, grade, studenClass, schoolId, schoolName;
	public Button mButton; 
	public Spinner mSpinner; 
	public EditText nianjiEdit, banjiEdit, nameEdit; 
	public TextView mTishiText; 
	/**
	 * Picker entries for schoolType 2, which are school grades; index 0 of datelist.
	 */
	public String[]schools={"初一","初二","初三","高一","高二","高三"}; 
	/**
	 * Picker entries for schoolType 3, which are departments; index 1 of datelist.
	 */
	public String[]schools2={"体育系","中文系","哲学系","历史系","医学系"}; 
	/**
	 * Indexed by schoolType - 2, so only schoolType 2 or 3 selects a list.
	 */
	public List<String[]> datelist = new ArrayList<String[]>();  
	public Intent intent; 
	public File file; 
	public int teamId;
	public ProgressDialog diglog;
	/**
	 * Overwritten in onCreate from the "schoolType" extra, which defaults to 2 when missing.
	 */
	public int schoolType =0; 
	public LinearLayout classLin; 
	public UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	@Override
	public Context getApplicationContext() {
		return super.getApplicationContext();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_team_main);
		datelist.add(schools);
		datelist.add(schools2);
		intent = getIntent(); 
		// The school id arrives under the "teamid" key and is later posted as schoolId.
		schoolId = intent.getStringExtra("teamid");
		schoolType = intent.getIntExtra("schoolType", 2);
		schoolName =intent.getStringExtra("schoolName");
		setTitle("增加球队"); 
		initView();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume(); 
	}
	
	private void initView() {
		mSpinner = (Spinner)findViewById(R.id.addteap_spinner);
		nianjiEdit = (EditText)findViewById(R.id.addteam_edit_nianji); 
		banjiEdit = (EditText)findViewById(R.id.addteam_edit_banji);
		nameEdit = (EditText)findViewById(R.id.addteam_edit_duiming); 
		img = (ImageView)findViewById(R.id.addteam_img);
		classLin = (LinearLayout)findViewById(R.id.addteam_class_lin); 
		mTishiText = (TextView)findViewById(R.id.tip_nianji); 
		mButton = (Button)findViewById(R.id.addteam_button);
		// schoolType 2 maps to datelist index 0 (grades) and 3 maps to index 1 (departments).
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.select_dialog_item,datelist.get(schoolType-2));
		// Departments have no class, so the class row is hidden and the class check on submit is
		// skipped for this type.
		if (schoolType==3) {
			mTishiText.setText("选择院系：");
			classLin.setVisibility(View.GONE);
		}
		adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen entry is copied into the grade field, which is what the submit
				// handler reads.
				nianjiEdit.setText(datelist.get(schoolType-2)[position]); 
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { 
			}
		});
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ImagesActivity.class);
				intent.putExtra("images", "[]");  
				intent.putExtra("maxCount", 1);
				// Asks the picker for at most one image; onActivityResult matches the reply by its
				// result code, not by this request code.
				startActivityForResult(intent, 189);   
			}
		});
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				grade = nianjiEdit.getText().toString();
				studenClass = banjiEdit.getText().toString();
				teamName = nameEdit.getText().toString();
				// Checks run in order (logo, grade, class, name), and only the first failure is
				// shown.
				if (file != null) {
					if (TextUtils.isEmpty(grade)) {
						Toast.makeText(mContext, "年级还未选择", 200).show();
					}  else if (TextUtils.isEmpty(studenClass)&& schoolType!=3) {
						Toast.makeText(mContext, "班级还未填写", 200).show();
					} else if (TextUtils.isEmpty(teamName)) {
						Toast.makeText(mContext, "球队还没有名字", 200).show();
					} else {
						diglog = new ProgressDialog(mContext);
						diglog.setMessage("提交中");
						diglog.setCancelable(false); 
						diglog.setProgress(0);
						diglog.show();
						// The millisecond timestamp is both the uploaded image's name and the
						// teamImg value posted later, so the two requests refer to the same file.
						filename = System.currentTimeMillis() + "";
						if (FileUtil.isUpFile(file)) {
							uploadImgth(file.getAbsolutePath(), filename);
						} else {
							Toast.makeText(mContext, "图片大小超过1M不能上传", 200).show();
						}
					}
				} else {
					Toast.makeText(mContext, "还没选择Logo", 200).show();
				}
			}
		}); 
	}
	
	@SuppressLint("ShowToast")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Results that belong to the share SDK's single sign-on are handed to its handler after
		// the activity is finished.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode); 
	    if (ssoHandler != null) {
	    	finish();
	        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
		if (resultCode == ImagesActivity.RESULT_IMAGES) {
			//从相册选择图片返回
			ArrayList<String> images = data.getStringArrayListExtra("images");
			// Takes the last path in the returned list; with maxCount 1 that is the only image.
			String path =  images.get(images.size() - 1);

			file = new File(path);
			// An oversized logo disables the submit button until an image that fits is picked.
			if (!FileUtil.isUpFile(file)) {
				Toast.makeText(this, "最大上传尺寸为1M，请重新选择", Toast.LENGTH_LONG).show();
				mButton.setEnabled(false);
				mButton.setBackgroundResource(R.drawable.noshape);
				mButton.setTextColor(Color.parseColor("#ffffff"));
			} else{
				ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(path, img);//显示图片
				mButton.setBackgroundResource(R.drawable.shape);
				mButton.setTextColor(Color.parseColor("#d7373b"));
				mButton.setEnabled(true);

			}

		}
	}

	// 上传球队图片，结果通过handler返回
	public void uploadImgth(final String path, final String name) {
		// Network calls run off the main thread; the outcome goes back through handler so the UI
		// is touched only on the main thread.
		new Thread() {
			@Override
			public void run() {
				String token = null;
				// Keeps asking for a token until one is returned, and the upload starts only after
				// that.
				while (token == null) {
					token = HttpToolkit.getToken();
				}
				boolean isok = HttpToolkit.teamImg(mContext, token, path, name);
				Message msg = new Message();
				if (isok) {
					msg.arg2 = 1;
				} else {
					msg.arg2 = 0;
				}
				// arg2 carries 1 for a successful upload and 0 for a failed one.
				handler.sendMessage(msg);
			}

		}.start();
	}
	
	int isStop=0;
	public ArrayList<NameValuePair> list= new ArrayList<NameValuePair>();
	/**
	 * Built as a field during activity construction, so it is bound to the main thread's looper
	 * and handleMessage can show toasts and dismiss the dialog.
	 */
	public Handler handler= new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			//arg2==1 表示成功
			if (msg.arg2==1) {
				// The parameter list is filled on a worker thread, and AddTeamTask is started from
				// there.
				new Thread(){public void run() {
					// Cleared first so that a submit after a failed post does not send every
					// parameter twice.
					list.clear();
					list.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
					list.add(new BasicNameValuePair("teamName", teamName));
					list.add(new BasicNameValuePair("teamImg", filename));
					list.add(new BasicNameValuePair("schoolId", schoolId));
					list.add(new BasicNameValuePair("grade", grade));
					list.add(new BasicNameValuePair("className", studenClass));
					AddTeamTask addTeamTask=new AddTeamTask();
					addTeamTask.execute(null,null,null);
				};}.start();
				// Result code 33 is set for the caller right away, before the team post has
				// finished.
				setResult(33, intent);
			}else {
				Toast.makeText(mContext, "创建失败,请检查网络", 200).show();
				diglog.dismiss();
			} 
		}
	}; 
	/**
	 * Posts the team fields in list and handles the JSON reply on completion, where it dismisses
	 * the progress dialog.
	 */
	class AddTeamTask extends BaseBhTask<String>{
		@Override
		protected String doInBackground(String... params) {  
			return HttpToolkit.HttpPost("http://www.sports-app.example//review/lbteam/AddSchoolTeam",list);
		}
		@Override
		protected void onPreExecute() { 
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String result) {
		  // An empty reply counts as a failed create, and the activity stays open so the user can
		  // retry.
		  if(TextUtils.isEmpty(result)){
			  Toast.makeText(mContext, "创建失败", 200).show();
		      diglog.dismiss();
		  }else{
			  Gson gson= new Gson();
				// The reply is read as a flat string map, and its "teamId" value is parsed as an
				// int; a reply without that key would fail the parse.
				HashMap<String,String> map=gson.fromJson(result, new TypeToken<HashMap<String,String>>(){}.getType());
				// Stores the teamId only when the user has no team yet and the team was created (id
				// above 0), so the first team created becomes the saved one.
				if (TextUtils.isEmpty(UserUtil.getUserTeam(mContext)) && Integer.parseInt(map.get("teamId")) > 0) {
					getSharedPreferences("userInfo", Context.MODE_PRIVATE)
					.edit()
					.putString("teamId",  map.get("teamId"))
					.commit();
				}
				teamId=Integer.parseInt(map.get("teamId"));
				// For example, a teamId of 57 opens TeamMainActivity with a TeamEntity holding
				// "57" and the name, and this screen closes; 0 or less shows a failure and closes
				// it.
				if (teamId>0) {
					diglog.dismiss();
					Toast.makeText(mContext, "创建成功", 200).show(); 
					Analysis.onEvent("add_team_ok");
					TeamEntity team = new TeamEntity();
					team.teamId = teamId+""; 
					team.teamName = teamName;
					Intent intent = new Intent(mContext, TeamMainActivity.class);
					intent.putExtra("json", new Gson().toJson(team));
					startActivity(intent);
					finish();
				}else {
					Toast.makeText(mContext, "创建失败", 200).show();
					diglog.dismiss();
					finish();
				}
				super.onPostExecute(result);
		  }
		
	}


	}
}
