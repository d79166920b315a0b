/*
 * Posts a court's fields as form parameters and turns the server's JSON reply into a success flag.
 * The constructor fills its own parameter map, and parseJson maps the reply's "result" field to
 * the Boolean handed to the listener.
 */
package com.lb.android.task;

import android.content.Context;

import com.lb.android.entity.BallCourt;
import com.lb.android.http.request.RequestMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加篮球场地到服务器
 */
public class AddBallCourtTask extends BaseHttpTask<Boolean> {
	
	public static final String PARAM_NAME = "name";
	public static final String PARAM_AREA_DETAIL = "areaDetail";
	public static final String PARAM_AREA = "area";
	public static final String PARAM_CITY = "city";
	public static final String PARAM_PROVINCE = "province";
	public static final String PARAM_IMG = "img";
	public static final String PARAM_TEL = "telephone";
	public static final String PARAM_WORK_TIME = "workTime";
	

	public AddBallCourtTask(Context context, BallCourt ballcourt,
			OnResultListener<Boolean> listener) {
		// Passing null params to the base means no page-size entry is added; a null court leaves
		// the new map empty, and the base then sends no form fields.
		super(context, null, listener);
		mParams = new RequestMap();
		if(ballcourt != null){
			mParams.put(PARAM_NAME, ballcourt.getName());
			mParams.put(PARAM_AREA_DETAIL, ballcourt.getAreaDetail());
			mParams.put(PARAM_AREA, ballcourt.getArea());
			mParams.put(PARAM_CITY, ballcourt.getCity());
			mParams.put(PARAM_PROVINCE, ballcourt.getProvince());
			mParams.put(PARAM_IMG, ballcourt.getImg());
			mParams.put(PARAM_TEL, ballcourt.getMobilephone());
			mParams.put(PARAM_WORK_TIME, ballcourt.getWorktime());
		}
		setBaseUrl("http://www.hoops-portal.example/review/lbs/AddCourtByUser");
	}

	@Override
	public Boolean parseJson(String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		// Only a present "result" key sets mResult: 1 gives true, any other number false; without
		// the key mResult keeps its prior value, null on a fresh task.
		if(json.has("result")){
			mResult = (json.optInt("result",0) == 1)? true : false;
		}
		return mResult;
	}

	@Override
	protected boolean isPost() {
		return true;
	}
	
}
