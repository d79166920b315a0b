/*
 * Static helpers that start, check and cancel AsyncTasks without null checks at each call site.
 * BaseTask instances are routed to their own cancel method; all other tasks get the platform
 * cancel.
 */
package com.lb.android.util;

import android.os.AsyncTask;

import com.lb.android.task.BaseTask;

/**
 * 异步任务的启动、状态判断和取消
 */
public class TaskUtil {

	/**
	 * 启动任务，同 task.execute(params)。params may be a literal null, which reaches
	 * doInBackground as null. A null task is ignored.
	 */
	@SafeVarargs
	public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
		if (task == null) {
			return;
		}
		// AsyncTask allows execute only once per instance; a second call on the same task throws
		// IllegalStateException.
		task.execute(params);
	}

	/**
	 * 任务是否正在执行：只有 RUNNING 状态算；null、还没启动 (PENDING) 和已结束 (FINISHED) 的都不算。
	 */
	public static boolean isTaskRunning(AsyncTask<?, ?, ?> task) {
		return task != null && task.getStatus() == AsyncTask.Status.RUNNING;
	}

	/**
	 * 取消任务。A BaseTask is cancelled through its own cancel(), so its listener is not called.
	 * A null task is ignored.
	 */
	public static void cancel(AsyncTask<?, ?, ?> task) {
		if (task == null) {
			return;
		}
		if (task instanceof BaseTask) {
			((BaseTask<?>) task).cancel();
		} else {
			// true lets the platform interrupt the background thread if doInBackground is already
			// running.
			task.cancel(true);
		}
	}
}
