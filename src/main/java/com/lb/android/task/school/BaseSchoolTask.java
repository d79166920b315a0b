/*
 * Base for list tasks that POST a fixed list of name-value pairs to a URL off the main thread. The
 * response text then goes to the subclass's doInput on the main thread, and mAdapter is told its
 * data changed. The constructor stores the context, the data list and the list view for subclasses
 * to fill.
 */
package com.lb.android.task.school;

import android.content.Context;

import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public abstract class BaseSchoolTask<T> extends BaseBhTask<String> {

    public Context context;
    public ArrayList<T> mData;
    public PullToRefreshListView mListview;
    public String url;
    private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

    public BaseSchoolTask(Context c, ArrayList<NameValuePair> lis, ArrayList<T> mDat, String ur, PullToRefreshListView listView) {
        list = lis;
        context = c;
        mData = mDat;
        url = ur;
        mListview = listView;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpToolkit.HttpPost(url, list);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // doInput must run before the adapter is notified, so that the list shows the data the
        // subclass has just parsed.
        doInput(result);
        mAdapter.notifyDataSetChanged();
    }

    protected abstract void doInput(String result);
}
