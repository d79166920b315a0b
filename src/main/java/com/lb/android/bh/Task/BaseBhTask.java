package com.lb.android.bh.Task;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * bh 模块异步任务的基类：参数是 String，结果类型是 T。
 * Subclasses implement doInBackground and may override onPreExecute/onPostExecute, calling super.
 */
public abstract class BaseBhTask<T> extends AsyncTask<String, Void, T> {

	/**
	 * 任务结束后要刷新的列表适配器，由子类设置
	 */
	protected BaseAdapter mAdapter;

	public BaseBhTask() {
		super();
	}
}
