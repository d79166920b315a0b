/*
 * Fetches one court's details with a GET, caches the reply for 300 seconds, and maps the whole
 * JSON object to a BallCourt with Gson.
 */
package com.lb.android.task;

import android.content.Context;

import com.google.gson.Gson;
import com.lb.android.entity.BallCourt;
import com.lb.android.http.request.RequestMap;

import org.json.JSONException;

/**
 * 获取篮球场地详情
 *
 */
public class GetBallCourtDetailTask extends BaseHttpTask<BallCourt> {

	public static final String PARAM_ID = "courtId";
	
	public GetBallCourtDetailTask(Context context, RequestMap params,
			OnResultListener<BallCourt> listener) {
		super(context, params, listener);
		setExpiration(300);
		setBaseUrl("http://www.hoops-portal.example/review/lbs/GetBasketballCourtDetail");
	}

	@Override
	public BallCourt parseJson(String jsonStr) throws JSONException{

		Gson gson = new Gson();
		// Gson errors are not JSONException, but doInBackground catches any exception and reports
		// a parse error.
		mResult = gson.fromJson(jsonStr, BallCourt.class);
		
		return mResult;
	}

}
