/*
 * Fetches a list of images with a GET, keeps replies for 300 seconds in the file cache, and parses
 * the JSON array into Image objects with Gson.
 */
package com.lb.android.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.android.entity.Image;
import com.lb.android.http.request.RequestMap;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 图片列表
 */
public class GetImageListTask extends BaseHttpTask<ArrayList<Image>> {

	public static final String PARAM_SPECIAL_ID = "specialId";

	public GetImageListTask(Context context, RequestMap params,
			OnResultListener<ArrayList<Image>> listener) {
		super(context, params, listener);
		setExpiration(300);
		setBaseUrl("http://www.hoops-portal.example/lbResource/getLbSpecialDetail.do");
	}

	@Override
	public ArrayList<Image> parseJson(String jsonStr) throws JSONException {
		Gson gson = new Gson();
        Type hotsType = new TypeToken<ArrayList<Image>>() {}.getType();
        // Gson exceptions are not wrapped here; they pass straight to doInBackground, which
        // catches any exception.
        mResult = gson.fromJson(jsonStr, hotsType);
		return mResult;
	}

}
