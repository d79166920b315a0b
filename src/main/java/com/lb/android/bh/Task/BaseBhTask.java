package com.lb.android.bh.Task;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * bh 模块异步任务的基类：参数是 String，结果类型是 T。
 * Subclasses implement doInBackground and may override onPreExecute/onPostExecute, calling super.
 */
public abstract class BaseBhTask<T> extends AsyncTask<String, Void, T> {

	/**
	 * 子类给列表建的适配器（如 SearchTeamlMainActivity 的搜索结果），由子类设置和使用
	 */
	protected BaseAdapter mAdapter;
}
