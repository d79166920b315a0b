/*
 * Fetches a news item with a GET, cached for 60 seconds, and parses the reply as a JSON array of
 * News, so even a single item arrives in a list.
 */
package com.lb.android.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.android.entity.News;
import com.lb.android.http.request.RequestMap;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 新闻详情
 *
 */
public class GetNewsDetailTask extends BaseHttpTask<ArrayList<News>> {

	public static final String PARARM_ID = "id";

	public GetNewsDetailTask(Context context, RequestMap params,
			OnResultListener<ArrayList<News>> listener) {
		super(context, params, listener);
		setExpiration(60);
		setBaseUrl("http://www.hoops-portal.example/lbResource/getResourceById.do");
	}

	@Override
	public ArrayList<News> parseJson(String jsonStr) throws JSONException{
		Gson gson = new Gson();
		Type listType = new TypeToken<ArrayList<News>>(){}.getType();
		try{
			mResult = gson.fromJson(jsonStr, listType);
		}catch (Exception e){
			// The Gson exception is dropped and replaced by a JSONException, which doInBackground
			// reports as a parse error.
			throw new JSONException("数据解析错误");
		}
		
		return mResult;
	}

}
