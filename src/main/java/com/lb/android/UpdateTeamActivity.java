/*
 * Edits a team's name and image, starting from a TeamEntity passed as JSON in the "json" extra.
 * The title bar's right button posts the new name and closes the screen once the server answers
 * with any non-empty text. Tapping the image opens a picker; onActivityResult resolves and
 * size-checks the file, and uploadImgth sends it on a worker thread under a timestamp name. On
 * success the handler shows the local file and runs a second request that links that name to the
 * team. The fields file and fileName carry the pick from onActivityResult to the handler and to
 * the image task.
 */
package com.lb.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.entity.TeamEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.FileUtil;
import com.lb.android.widget.TitleLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateTeamActivity extends BaseActivity {
	
	public ImageView mImage; 
	public EditText mEdit;
	/**
	 * Created on each submit and dismissed by the name task's onPostExecute, whether or not the
	 * request succeeded.
	 */
	public ProgressDialog dialog;
	public TeamEntity team;
	public File file;
	public String fileName;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_team);
		setTitle("修改球队资料");
		mTitleLayout.setOperation("完成", 0);
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
			
			@Override
			public void onRightClick() {
				// Only a non-empty entry is sent; the current name is shown as a hint, not as
				// text, so an untouched field counts as empty.
				if(mEdit.getText().toString().length()>0){
					UpdataTeamNameTask task = new UpdataTeamNameTask();
					task.execute(null,null,null);
					 dialog = new ProgressDialog(mContext);
					dialog .setMessage("修改资料中");
					dialog.show();
				}else{
					Toast.makeText(mContext, "输入不完整", 200).show();
				}
			}
			
			@Override
			public void onLeftOnClick() {
				onBackPressed();
			}
		});
		// All the view set-up below reads team, so this parse comes first; its name fills the hint
		// and its image URL is drawn with rounded corners of radius 20.
		team=new Gson().fromJson(getIntent().getStringExtra("json"), TeamEntity.class);
		mImage = (ImageView) findViewById(R.id.update_team_img);
		mEdit = (EditText) findViewById(R.id.update_team_edit);
		mEdit.setHint(team.getTeamName());
		ImageLoader.getInstance().displayImage(team.getTeamImg(), mImage,
				new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(20)).build());
		mImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				// Request code 2 is the only case onActivityResult handles.
				startActivityForResult(intent, 2);
			}
		});
	}

	
	
	
	/**
	 * Created on the main thread as a field initializer, so handleMessage runs there and may touch
	 * views; arg2 carries the upload outcome set by uploadImgth, 1 for success and 0 for failure.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.arg2 == 1) {
				ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), mImage,
						new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(20)).build());
				// The image record is updated only after the file upload reported success.
				UpdataTeamImageTask task = new UpdataTeamImageTask();
				task.execute(null,null,null);
			} else if (msg.arg2 == 0) {
				Toast.makeText(mContext, "图片上传失败..", 200).show();
			}
		};
	};

	/**
	 * path is the local file and file is the remote name (fileName); the parameter shadows the
	 * File field of the same name.
	 */
	public void uploadImgth(final String path,final String file) {

		new Thread() {
			@Override
			public void run() {
				String token = null;
				// Calls getToken again until it returns a non-null token, and only then attempts
				// the upload.
				while (token == null) {
					token = HttpToolkit.getToken();
				}
				boolean isok = HttpToolkit.teamImg(mContext, token, path, file);
				Message msg = new Message();
				if (isok) {
					msg.arg2 = 1;
				} else {
					msg.arg2 = 0;
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 2:
				if(data!=null){
					Uri uri = 	data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, proj, null, null, null);
					// A provider other than the media store may answer no cursor, no DATA column or
					// no path; that is a failed pick.
					int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String img_path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
					if (img_path == null) {
						Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
						break;
					}
					// Kept in the field so the handler can display this same file after a
					// successful upload.
					file = new File(img_path);
					// 限制文件大小
					if (!FileUtil.isUpFile(file)) {
						Toast.makeText(this, "最大上传尺寸为1M，请重新选择", Toast.LENGTH_LONG).show();
					} else {
						// The current millisecond count, as a decimal string, names the upload;
						// UpdataTeamImageTask later sends the same value.
						fileName = System.currentTimeMillis()+"";
						uploadImgth(file.getAbsolutePath(), fileName);
					}
				}else{
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				}
				break;
				

			default:
				break;
			}
		}
	}
	private class UpdataTeamNameTask extends BaseBhTask<String>{
		/**
		 * Filled in doInBackground; a new task is made for each submit, so the list starts empty
		 * each time.
		 */
		public ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("schoolId", team.schoolId));
			list.add(new BasicNameValuePair("teamId", team.teamId));
			// Line breaks are stripped, so "Red\nTeam" is sent as "RedTeam".
			list.add(new BasicNameValuePair("teamName", mEdit.getText().toString().replaceAll("\r|\n", "")));
			
			Log.e("TAG",list.toString());
			return HttpToolkit.HttpPost("http://www.hoopsite.example//review/lbteam/UpdateTeamName", list);
		}
		
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// The response body is not inspected: any non-empty text counts as success and closes
			// the screen.
			if(TextUtils.isEmpty(result)){
				Toast.makeText(mContext, "网络不给力", Toast.LENGTH_LONG).show();
			}else{
				Log.e("TAG", result);
				finish();
			}
			super.onPostExecute(result);
		}
	}
	private class UpdataTeamImageTask extends BaseBhTask<String>{
		public ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("teamId", team.teamId));
			// Pairs the team with the name that was passed to teamImg, so the server can match the
			// uploaded file.
			list.add(new BasicNameValuePair("teamImg", fileName));
			

			return HttpToolkit.HttpPost("http://www.hoopsite.example//review/lbteam/UpdateTeamImg", list);
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(TextUtils.isEmpty(result)){
				Toast.makeText(mContext, "网络不给力", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(mContext, "图片上传完毕", 200).show();
			}
			super.onPostExecute(result);
		}
	}
}
