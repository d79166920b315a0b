/*
 * Finishes a registration. The phone number arrives as the "phone" extra, the user types a
 * password twice, and a click posts the phone and password from a background task. On success it
 * opens LoginMainActivity with the same phone and closes itself. On a null result, or when
 * HttpToolkit.doResult returns true, it only shows a failure toast. initView must run before
 * initLinsen, because the click listener reads the fields that initView sets.
 */
package com.lb.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lb.andriod.R;
import com.lb.android.analysis.Analysis;
import com.lb.android.http.HttpToolkit;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReginfoMainActivity extends BaseActivity {
	public EditText password, password2;
	public Button button;
	public String title ="用户注册";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reginfo_main);
		setTitle(title);
		initView();
		initLinsen();

	}

	private void initLinsen() {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request starts only when both entries match and the first is at least 6
				// characters long; otherwise the click does nothing and shows no message.
				if(ReginfoMainActivity.this.password.getText().toString().equals(ReginfoMainActivity.this.password2.getText().toString())&&ReginfoMainActivity.this.password.length()>5){
					RegUserTask usertask = new RegUserTask();
					usertask.execute(null, null, null);
				}
			}
		});

	}

	public String phone_id = null;
	private void initView() {
		password = (EditText) findViewById(R.id.reg_password_1);
		password2 = (EditText) findViewById(R.id.reg_password_2);
		button = (Button) findViewById(R.id.reg_password_btn);
		// Null when the launching intent carries no "phone" extra; it is then passed to the
		// request unchanged.
		phone_id = this.getIntent().getStringExtra("phone");
	}

	class RegUserTask extends AsyncTask<String, String, String> {
		private ArrayList<NameValuePair> list;

		@Override
		protected String doInBackground(String... params) {
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("phone", ReginfoMainActivity.this.phone_id));
			list.add(new BasicNameValuePair("password", ReginfoMainActivity.this.password.getText().toString()));
			return HttpToolkit.HttpPost("https://www.court.example//review/lbuser/UserRegister", list);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				// A true result from doResult is handled as a failure, so the success path is the
				// else branch.
				if (HttpToolkit.doResult(result)) {
					Toast.makeText(mContext, "注册失败..", 200).show();
				} else {
					Intent intent = new Intent(mContext, LoginMainActivity.class);
					intent.putExtra("phone", phone_id);
					Toast.makeText(mContext, "注册成功..", 200).show();
					Analysis.onEvent("android_reg");
					startActivity(intent);
					finish();
				}
			} else {
				Toast.makeText(mContext, "注册失败..", 200).show();
			}
			super.onPostExecute(result);
		}
	}
}
