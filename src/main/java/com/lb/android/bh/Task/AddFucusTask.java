/*
 * Sends a follow request from userId to focusUserId. The form pairs are built in the constructor
 * and doInBackground posts them. onPostExecute only defers to the superclass, so the caller gets
 * no success or failure feedback from this task.
 */
package com.lb.android.bh.Task;

import android.content.Context;

import com.lb.android.http.HttpToolkit;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddFucusTask extends BaseBhTask<String> {
	public Context mContext;
	public ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

	public AddFucusTask(Context context, String userId, String focusUserId) {
		mContext = context;
		list.add(new BasicNameValuePair("userId", userId));
		list.add(new BasicNameValuePair("focusUserId", focusUserId));
	}

	@Override
	protected String doInBackground(String... params) {
		String url = "http://www.hoops.example//review/lbuser/AddFocusOfOne";
		String result = HttpToolkit.HttpPost(url, list);
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
}
