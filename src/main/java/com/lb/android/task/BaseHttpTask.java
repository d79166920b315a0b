/*
 * Common flow for tasks that fetch JSON over HTTP in the background. Subclasses set a base URL, an
 * optional cache lifetime and params, and supply parseJson. doInBackground then tries the file
 * cache, falls back to a GET or POST, parses, and may store the raw reply. The parsed value goes
 * in mResult and any error text in mError, both read by BaseTask.onPostExecute for the listener.
 */
package com.lb.android.task;

import android.content.Context;
import android.text.TextUtils;

import com.lb.andriod.R;
import com.lb.android.cache.FileCache;
import com.lb.android.exception.LBException;
import com.lb.android.http.HttpToolkit;
import com.lb.android.http.request.RequestMap;
import com.lb.android.http.request.RequestUtil;
import com.lb.android.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 所有http请求类任务的基类
 *
 */
public abstract class BaseHttpTask<T> extends BaseTask<T>{
	
	public static final int PAGE_SIZE = 20;			//默认一页20条新闻
	public static final String PARAM_PAGE_INDEX = "pageNo";
	public static final String PARAM_PAGE_SIZE = "pageSize";
	
	protected RequestMap mParams = null;
	protected String mBaseUrl = "";
	/**
	 * Seconds a reply stays cached; 0 or less means replies are never saved, though the cache is
	 * still read.
	 */
	protected int mCacheExpiration = 0;
	
	public BaseHttpTask(Context context,RequestMap params) {
		this(context, params, null);
	}
	
	public BaseHttpTask(Context context,RequestMap params,OnResultListener<T> listener) {
		super(context);
		mContext = context;
		mParams = params;
		mListener = listener;
		
		// Every non-null param map gets pageSize set to "20" before the subclass constructor runs.
		if(mParams != null){
			mParams.put(PARAM_PAGE_SIZE, PAGE_SIZE + "");
		}
	}
	
	
	/**
	 * 是否以post方式请求数据
	 * @return
	 */
	protected boolean isPost(){
		return false;
	}

    /**
     * 读取本地数据库缓存,默认不做处理
     * @param pageNo
     */
	protected void readDb(int pageNo){
		
	}
	
	/**
	 * 获取请求参数中的页码,默认为1
	 * @return
	 */
    protected int getReadDbPage(){

        int pageNo = 1;
        // A missing or unparsable pageNo yields 1; for example "3" gives 3, while "abc" is logged
        // and gives 1.
        if (mParams.containsKey(PARAM_PAGE_INDEX)) {
            try {
                pageNo = Integer.parseInt(mParams.get(PARAM_PAGE_INDEX));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageNo;
    }

    /**
	 * 解析网络请求返回接口
	 * @param jsonStr
	 * @return
	 * @throws JSONException
	 */
	public abstract T parseJson(String jsonStr) throws JSONException;
	
	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = false;
		if (TextUtils.isEmpty(mBaseUrl)) {
			mError = "请求url不能为空";
			result = false;
		} else {
			String urlStr = mBaseUrl;

			// 在url后拼上参数
			if(!isPost()){
				urlStr += RequestUtil.genParams(mParams);
			}

			// 首先搜索本地文件的缓存
			String cache = "";
			try {
				cache = readCache(RequestUtil.buildKey(urlStr));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A cached reply that parses to non-null ends the task with success and no network
			// call; a null result or a parse failure falls through to a fresh request.
			if (!TextUtils.isEmpty(cache)) {
				try {
					mResult = parseJson(cache);
					if(mResult != null){
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 网络链接不可用时
			if (!isNetworkConnected()) {
                mError = mContext.getString(R.string.network_err);
                result = false;
			} else {
				String jsonStr = "";

				try {
					jsonStr = doRequest(urlStr);
				} catch (LBException e) {
					e.printStackTrace();
					mError = e.getMessage();
                    return false;
				}

				// 把提取的jsonstr转化为model
				if (!TextUtils.isEmpty(jsonStr)) {

					try {
						mResult = parseJson(jsonStr);
					} catch (Exception e) {
						e.printStackTrace();
						mError = mContext.getString(R.string.data_parse_error);
                        return false;
					}

				}

				// 保存缓存文件
				if(mCacheExpiration > 0){
					try {
						saveCache(RequestUtil.buildKey(urlStr), jsonStr,mCacheExpiration);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				result = true;
			}
		}
		return result;
	}
	
	//设置基本的请求url
	public void setBaseUrl(String url){
		mBaseUrl = url;
	}
	
	public void setExpiration(int timeSec){
		mCacheExpiration = timeSec;
	}

	// 当前网络是否可用
	protected boolean isNetworkConnected() {
		return NetworkUtil.isNetworkAvailable(mContext);
	}

	// 返回本地缓存
	protected String readCache(String key) {
		return FileCache.get(mContext).getAsString(key);
	}


	protected void saveCache(String key,String cache,int expiration) {
		FileCache.get(mContext).put(key, cache,expiration);
	}

	/**
	 * 从服务器端请求数据
	 *
	 * @return
	 * @throws LBException 
	 */
	protected String doRequest(String urlStr) throws LBException {
		String jsonStr = "";
		// 发送请求
		if (isPost()) {
			jsonStr = HttpToolkit.getInstance().doPost(urlStr, formPostParams(mParams));
		} else {
			jsonStr = HttpToolkit.getInstance().doGet(urlStr);
		}
		// 请求超时
		if (!TextUtils.isEmpty(jsonStr) && jsonStr.equals("timeout")) {
			throw new LBException("网络请求超时,请重试");
		}
		return jsonStr;
	}

	/**
	 * Post参数
	 * @param params
	 * @return
	 */
	private static List<NameValuePair> formPostParams(RequestMap params){
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();  
        // A null or empty map yields null rather than an empty list; otherwise pairs follow the
        // map's key order.
        if(params != null && !params.isEmpty()){  
            
            for(String key : params.keySet()){
                formparams.add(new BasicNameValuePair(key,params.get(key)));
            }
        }else{
            formparams = null;
        }  
        return formparams; 
	}
	
	
}
