/*
 * Base for background tasks that report through OnResultListener: a subclass's doInBackground
 * fills mResult and mError, and onPostExecute hands them, with the success flag, to the listener
 * unless cancel() was called.
 */
package com.lb.android.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 任务类的基类，所有需要在异步执行的类，都需要继承这个基类
 * @param <T>
 */
public abstract class BaseTask<T> extends AsyncTask<Void, Void, Boolean> {

	protected Context mContext = null;
	protected String mError = "";
	protected boolean isInterrupt = false;
	
	protected T mResult = null;
	protected OnResultListener<T> mListener = null;
	
	public BaseTask(Context context){
		mContext = context;
	}
	
	public BaseTask(Context context,OnResultListener<T> listener){
		mContext = context;
		mListener = listener;
	}
	
	@Override
	protected void onPostExecute(Boolean success) {
		if (isInterrupt) {
			// task 已被取消
			return;
		}
		if (mListener != null) {
			mListener.onResult(success, mError, mResult);
		}
	}
	
	/**
	 * Setting isInterrupt after cancelling keeps onPostExecute from ever calling the listener for
	 * this task.
	 */
	public void cancel(){
		super.cancel(true);
		isInterrupt = true;
	}
	
	public void setOnResultListener(OnResultListener<T> listener){
		mListener = listener;
	}
	
	//任务执行成功或失败的后续处理
    public interface OnResultListener<T>{
    	/**
         * 获取网络数据完成后，调用的事件
         */
        void onResult(boolean isSuccess, String errMsg, T result);
    }
}
