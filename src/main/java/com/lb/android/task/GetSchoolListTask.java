/*
 * Task built without a listener whose parse step, each time it runs, sets a 300-second cache
 * lifetime and a base URL, then returns null in place of any parsed value.
 */
package com.lb.android.task;

import android.content.Context;

import com.lb.android.http.request.RequestMap;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 获取学校列表
 *
 */
public class GetSchoolListTask extends BaseHttpTask<HashMap<String, Object>> {

	public GetSchoolListTask(Context context, RequestMap params) {
		super(context, params);
	}

	@Override
	public HashMap<String, Object> parseJson(String jsonStr)
			throws JSONException {
		setExpiration(300);
		setBaseUrl("http://www.hoops-portal.example/review/lbnational/GetLBNationalList");
		return null;
	}

	

}
