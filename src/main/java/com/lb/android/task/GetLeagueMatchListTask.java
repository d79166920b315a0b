/*
 * Fetches a list with a GET, cached for 300 seconds, and parses the JSON array into LeagueMatch
 * objects, rethrowing any Gson failure as JSONException.
 */
package com.lb.android.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.android.entity.LeagueMatch;
import com.lb.android.http.request.RequestMap;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 获取职业联赛列表
 *
 */
public class GetLeagueMatchListTask extends BaseHttpTask<ArrayList<LeagueMatch>> {


	public GetLeagueMatchListTask(Context context,
			OnResultListener<ArrayList<LeagueMatch>> listener) {
		// Null params leave mParams null, so the base adds no page size.
		this(context, null, listener);
	}
	
	
	public GetLeagueMatchListTask(Context context, RequestMap params,
			OnResultListener<ArrayList<LeagueMatch>> listener) {
		super(context, params, listener);
		setExpiration(300);
		setBaseUrl("http://www.hoops-portal.example/review/lbnational/GetLBNationalList");
	}

	@Override
	public ArrayList<LeagueMatch> parseJson(String jsonStr) throws JSONException{

		Gson gson = new Gson();
		Type hotsType = new TypeToken<ArrayList<LeagueMatch>>() {}.getType();
		try {
			mResult = gson.fromJson(jsonStr, hotsType);
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapping lets doInBackground treat a malformed reply like any other parse error.
			throw new JSONException("数据解析错误");
		}
		return mResult;
	}

}
