/*
 * Adds the current user's team to a national league. doInBackground appends nationalId and the
 * team id from UserUtil.getUserTeam, then posts them. onPostExecute shows one toast for each
 * outcome: no reply, a result of "-1", or any other result.
 */
package com.lb.android.bh.Task;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMatchTask extends BaseBhTask<String> {
	public Context mContext;
	public String mId;
	ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

	public AddMatchTask(Context context, String id) {
		mContext = context;
		mId = id;
	}

	@Override
	protected String doInBackground(String... params) {
		list.add(new BasicNameValuePair("nationalId", mId + ""));
		list.add(new BasicNameValuePair("teamId", UserUtil
				.getUserTeam(mContext)));
		String url = "http://www.hoops.example//review/lbnational/AddTeamToNational";
		String result = HttpToolkit.HttpPost(url, list);
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		if (TextUtils.isEmpty(result)) {
			if (mContext != null) {
				Toast.makeText(mContext, "网络不给力", 100).show();
			}
		} else {
			try {
				JSONObject jabj = new JSONObject(result);
				// Any result other than "-1" is reported as a successful join, including values
				// such as "0". A reply without a result key lands in the catch and shows no toast.
				if (jabj.getString("result").equals("-1")) {
					if (mContext != null) {
						Toast.makeText(mContext, "你已加入过这场联赛", 100).show();
					}
				} else {
					if (mContext != null) {
						Toast.makeText(mContext, "加入成功", 100).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		super.onPostExecute(result);
	}
}
