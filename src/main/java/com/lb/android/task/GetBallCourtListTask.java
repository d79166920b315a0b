/*
 * Fetches a list of courts and parses the JSON array into BallCourt objects with Gson, caching
 * replies for 300 seconds. Which endpoint is used depends on whether params are given.
 */
package com.lb.android.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.android.entity.BallCourt;
import com.lb.android.http.request.RequestMap;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 获取篮球场地列表
 *
 */
public class GetBallCourtListTask extends BaseHttpTask<ArrayList<BallCourt>> {

	public static final String PARAM_AREA = "area";
	public static final String PARAM_CITY = "city";
	public static final String PARAM_LNG = "lng";
	public static final String PARAM_LAT = "lat";
	
	public GetBallCourtListTask(Context context,  
			OnResultListener<ArrayList<BallCourt>> listener) {
		// Null params mean the base adds no page size, and the recommended-court URL is chosen.
		this(context, null, listener);
	}
	
	public GetBallCourtListTask(Context context, RequestMap params,
			OnResultListener<ArrayList<BallCourt>> listener) {
		super(context, params, listener);
		setExpiration(300);
		// 无参数时获取推荐场地,否则按条件搜索
		if(params == null){
			setBaseUrl("http://www.hoops-portal.example/review/lbs/GetRecommendCourt");
		}else{
			setBaseUrl("http://www.hoops-portal.example/review/lbs/SearchBasketballCourt");
		}
	}

	@Override
	public ArrayList<BallCourt> parseJson(String jsonStr) throws JSONException{

		Gson gson = new Gson();
		Type hotsType = new TypeToken<ArrayList<BallCourt>>() {}.getType();
		try {
			mResult = gson.fromJson(jsonStr, hotsType);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JSONException("数据解析错误");
		}
		return mResult;
	}

}
