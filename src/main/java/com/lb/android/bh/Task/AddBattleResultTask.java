/*
 * Submits a battle result form and closes the calling screen on success. The constructor takes the
 * prepared form pairs, and onPreExecute shows a progress dialog that cannot be cancelled.
 * doInBackground posts the pairs. onPostExecute parses the reply as a LoginEntity, dismisses the
 * dialog on every path, and finishes the screen only when result is "1".
 */
package com.lb.android.bh.Task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lb.android.entity.LoginEntity;
import com.lb.android.http.HttpToolkit;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class AddBattleResultTask extends BaseBhTask<String> {
	private ArrayList<NameValuePair> list;
	private Context mContext;
	private ProgressDialog diglog;

	public AddBattleResultTask(Context context, ArrayList<NameValuePair> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	protected String doInBackground(String... params) {
		String url = "http://www.hoops.example//review/battle/AddBattleResult";
		String result = HttpToolkit.HttpPost(url, list);
		return result;
	}

	@Override
	protected void onPreExecute() {
		diglog = new ProgressDialog(mContext);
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
			Gson gs = new Gson();
			LoginEntity data = gs.fromJson(result, LoginEntity.class);
			// Only the string "1" counts as success. Because of the cast on the next line, the
			// context passed to the constructor must be an Activity for this branch to work.
			if (data.result.equals("1")) {
				diglog.dismiss();
				((Activity) mContext).finish();
			} else {
				diglog.dismiss();
				Toast.makeText(mContext, "提交失败..", 200).show();
			}
		} else {
			Toast.makeText(mContext, "网络错误", 200).show();
			diglog.dismiss();
		}
		super.onPostExecute(result);
	}
}
