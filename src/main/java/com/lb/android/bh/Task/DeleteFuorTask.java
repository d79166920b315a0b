/*
 * Cancels a follow. doInBackground posts the current user's id from UserUtil.getUserId, with
 * focusUserId set to the id given to the constructor. onPostExecute only calls the superclass, so
 * no result reaches the caller. The pairs are added when the request runs, so the user id is read
 * at that moment rather than when the task is built.
 */
package com.lb.android.bh.Task;

import android.content.Context;

import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteFuorTask extends BaseBhTask<String> {
    public Context mContext;
    public String mId;
    private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

    public DeleteFuorTask(Context context, String id) {
        mContext = context;
        mId = id;
    }

    @Override
    protected String doInBackground(String... params) {
        list.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
        list.add(new BasicNameValuePair("focusUserId", mId + ""));
        String url = "http://www.hoops.example//review/lbuser/CancelFocusOfOne";
        String result = HttpToolkit.HttpPost(url, list);
        return result;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
