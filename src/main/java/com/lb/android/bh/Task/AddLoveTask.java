/*
 * Registers a like on a dynamic post and remembers it locally. All three constructors build the
 * same userId, dynamicId and replyUserId pairs and keep dyId and userId. The adapter overloads
 * also store the adapter in maAdapter. After the POST, any non-empty reply is treated as success
 * and writes "1" in the loveData preferences, keyed by dyId followed by userId.
 */
package com.lb.android.bh.Task;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lb.android.bh.adapter.BaseBhAdapter;
import com.lb.android.bh.adapter.HotList2Adapter;
import com.lb.android.bh.adapter.HotListAdapter;
import com.lb.android.http.HttpToolkit;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddLoveTask extends BaseBhTask<String> {
	public Context mContext;
	public ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
	public String dyId;
	public String userId;
	/**
	 * Assigned only by the two adapter constructors. It stays null when the three-string
	 * constructor is used.
	 */
	BaseBhAdapter maAdapter;

	public AddLoveTask(Context context, String dynamicId, String replyUserId,
			String userId) {
		mContext = context;
		list.add(new BasicNameValuePair("userId", userId));
		list.add(new BasicNameValuePair("dynamicId", dynamicId));
		list.add(new BasicNameValuePair("replyUserId", replyUserId));
		this.dyId = dynamicId;
		this.userId = userId;
	}

	public AddLoveTask(Context avtivity, String mId, String id, String user_id,
			HotListAdapter hotListAdapter) {
		mContext = avtivity;
		list.add(new BasicNameValuePair("userId", user_id));
		list.add(new BasicNameValuePair("dynamicId", mId));
		list.add(new BasicNameValuePair("replyUserId", id));
		this.dyId = mId;
		this.userId = user_id;
		maAdapter = hotListAdapter;
	}

	public AddLoveTask(Context avtivity, String mId, String id, String user_id,
			HotList2Adapter hotListAdapter) {
		mContext = avtivity;
		list.add(new BasicNameValuePair("userId", user_id));
		list.add(new BasicNameValuePair("dynamicId", mId));
		list.add(new BasicNameValuePair("replyUserId", id));
		this.dyId = mId;
		this.userId = user_id;
		maAdapter = hotListAdapter;
	}

	@Override
	protected String doInBackground(String... params) {
		String url = "http://www.hoops.example//review/lbdynamicagree/AddDinamicAgree";
		String result = HttpToolkit.HttpPost(url, list);
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		// An empty or null reply is the only failure case. When a reply arrives, its body is
		// logged but not checked.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(mContext, "点赞失败", 100).show();
		} else {
			Log.e("2222", "点赞参数=" + list.toString());
			Log.e("2222", "点赞=" + result);
			Editor edit = mContext.getSharedPreferences("loveData",
					Context.MODE_PRIVATE).edit();
			// The key is the two ids concatenated, e.g. dyId "12" and userId "345" store "1" under
			// "12345". commit writes synchronously before returning.
			edit.putString(dyId + userId, "1").commit();
		}
		super.onPostExecute(result);
	}
}
