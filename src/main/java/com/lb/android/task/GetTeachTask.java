/*
 * Reuses GetNewsListTask's object-or-array parsing and 10-second cache with its own endpoint; the
 * twoCategory key is offered for callers building the params.
 */
package com.lb.android.task;

import android.content.Context;

import com.lb.android.http.request.RequestMap;

import java.util.HashMap;

/**
 * 教学视频
 *
 */
public class GetTeachTask extends GetNewsListTask {

	public static final String PARAMS_CATEGORY = "twoCategory";
	

	public GetTeachTask(Context context, RequestMap params,
			OnResultListener<HashMap<String, Object>> listener) {
		super(context, params, listener);

		setBaseUrl("http://www.hoops-portal.example/teach/getTeachVideo.do");
	}

}
