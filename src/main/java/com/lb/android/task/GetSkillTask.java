/*
 * Reuses GetNewsListTask's object-or-array parsing and 10-second cache, changing only the endpoint
 * the GET request goes to.
 */
package com.lb.android.task;

import android.content.Context;

import com.lb.android.http.request.RequestMap;

import java.util.HashMap;

/**
 * 获取战术技巧信息
 *
 */
public class GetSkillTask extends GetNewsListTask {

	public GetSkillTask(Context context, RequestMap params,
			OnResultListener<HashMap<String, Object>> listener) {
		super(context, params, listener);
		setBaseUrl("http://www.hoops-portal.example/nbaModule/getLbTactics.do");
	}

}
