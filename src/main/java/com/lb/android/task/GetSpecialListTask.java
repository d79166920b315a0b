/*
 * Reuses GetNewsListTask's parsing into hot and recommend lists and its 10-second cache, changing
 * only the endpoint the GET request targets.
 */
package com.lb.android.task;

import android.content.Context;

import com.lb.android.http.request.RequestMap;

import java.util.HashMap;

/**
 * 获取专题列表信息
 *
 */
public class GetSpecialListTask extends GetNewsListTask {

	public GetSpecialListTask(Context context, RequestMap params,
			OnResultListener<HashMap<String, Object>> listener) {
		super(context, params, listener);
		setBaseUrl("http://www.hoops-portal.example/lbResource/getLbSpecial.do");
	}

}
