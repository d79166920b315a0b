/*
 * Posts a news comment, then sends the user to the comment list. The caller supplies the form
 * pairs and an already-shown ProgressDialog, which onPostExecute dismisses first. A reply counts
 * as success only when its result field parses to a number above zero. If the task came from
 * NewsLeaveListActivity, that screen is reset to a plain comment on page 1 and reloaded; otherwise
 * the list screen is opened for the news id.
 */
package com.lb.android.bh.Task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.lb.andriod.R;
import com.lb.android.NewsLeaveListActivity;
import com.lb.android.http.HttpToolkit;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewsLeave extends BaseBhTask<String> {
	public Context mContext;
	public ArrayList<NameValuePair> mList;
	public ProgressDialog dialog;
	public NewsLeaveListActivity mActivity;

	public AddNewsLeave(Context context, ArrayList<NameValuePair> list,
			ProgressDialog diaog) {
		mContext = context;
		mList = list;
		this.dialog = diaog;
	}

	public AddNewsLeave(Context context, ArrayList<NameValuePair> list,
			ProgressDialog diaog, NewsLeaveListActivity nllActivity) {
		mContext = context;
		mList = list;
		this.dialog = diaog;
		mActivity = nllActivity;
	}

	@Override
	protected String doInBackground(String... params) {
		String url = "http://www.hoops.example//review/news/AddLeave";
		String result = HttpToolkit.HttpPost(url, mList);
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		dialog.dismiss();
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(mContext, "评论失败", 100).show();
		} else {
			String code = "";
			// Stays -1 when the JSON cannot be read or result is empty, so both cases fall into
			// the failure toast. For example, "7" gives 7 and success, while "0" gives failure.
			int ii = -1;
			try {
				JSONObject jsonObject = new JSONObject(result);
				code = jsonObject.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(code)) {
				ii = Integer.parseInt(code);
			}
			if (ii > 0) {
				Toast.makeText(mContext, "评论成功", 100).show();
				if (mActivity != null) {
					// 发出后回到普通评论
					mActivity.replyId = "0";
					mActivity.leaveId = 0;
					((EditText) mActivity.findViewById(R.id.news_edit)).setHint(R.string.news_edit_hint);
					mActivity.pager = 1;
					mActivity.initData();
				} else {
					Intent intent = new Intent(mContext,
							NewsLeaveListActivity.class);
					// Depends on the caller's pair order: the third pair must carry the news id.
					intent.putExtra("newsId", mList.get(2).getValue());
					mContext.startActivity(intent);
				}

			} else {
				Toast.makeText(mContext, "评论失败", 100).show();
			}

		}
		super.onPostExecute(result);
	}
}
