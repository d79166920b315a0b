/*
 * Parses news replies that arrive either as an object holding "animation" and "recommend" arrays
 * or as a bare array, into a map keyed by those names. Many tasks extend it and change only the
 * URL. Requests are GETs cached for 10 seconds.
 */
package com.lb.android.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.android.entity.News;
import com.lb.android.http.request.RequestMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NBA赛季完整资讯包括滚动新闻，热新闻，轮播新闻
 */
public class GetNewsListTask extends BaseHttpTask<HashMap<String, Object>> {

	public static final String HOT = "animation";
	public static final String RECOMMEND = "recommend";

	public GetNewsListTask(Context context, RequestMap params,
			OnResultListener<HashMap<String, Object>> listener) {
		super(context, params, listener);
		setExpiration(10);
		setBaseUrl("http://www.hoops-portal.example//review/news/GetIndexNews");
	}

	@Override
	public HashMap<String, Object> parseJson(String jsonStr) throws JSONException {
		//先尝试对象,若解析不了,再换成数组
		try{
			// The object form is tried first; only its JSONException moves on to the array form,
			// and if that also fails the exception reaches doInBackground.
			JSONObject json = new JSONObject(jsonStr);
			return parseJson(json);
		}catch (JSONException e){
			// 不是对象格式,按数组解析
		}
		JSONArray jsonArr = new JSONArray(jsonStr);
		return parseJson(jsonArr);
	}

	/**
	 * 按照指定的对象格式解析内容
	 * @param json
	 * @return
	 */
	protected HashMap<String, Object> parseJson(JSONObject json){
		Gson gson = new Gson();

		mResult = new HashMap<String, Object>();

		if (json.has(HOT)) {
			Type hotsType = new TypeToken<ArrayList<News>>() {
			}.getType();
			// The key is stored even when Gson returns null, so callers need to check the value as
			// well as the key.
			ArrayList<News> hots = gson.fromJson(json.optString(HOT), hotsType);
			//热点新闻标记为横幅
			if(hots != null && !hots.isEmpty()){
				for(News news : hots){
					news.setBanner(true);
				}
			}

			mResult.put(HOT, hots);
		}

		if (json.has(RECOMMEND)){
			Type listType = new TypeToken<ArrayList<News>>(){}.getType();
			try{
				// A malformed recommend list is dropped silently, leaving that key absent while
				// the hot list stays.
				ArrayList<News> details = gson.fromJson(json.optString(RECOMMEND), listType);
				mResult.put(RECOMMEND, details);
			}catch(Exception e){}
		}
		
		return mResult;
	}

	/**
	 * 解析array
	 * @param json
	 * @return
	 */
	protected HashMap<String, Object> parseJson(JSONArray json){
		String jsonStr = json.toString();
		if(TextUtils.isEmpty(jsonStr)){
			mError = "请求失败，请重试";
			return null;
		}

		Gson gson = new Gson();
		mResult = new HashMap<String, Object>();

		// A bare array is always stored under RECOMMEND, never HOT, so no item is flagged as a
		// banner here.
		Type listType = new TypeToken<ArrayList<News>>(){}.getType();
		ArrayList<News> details = gson.fromJson(jsonStr, listType);
		mResult.put(RECOMMEND, details);

		return mResult;
	}
}
