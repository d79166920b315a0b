/*
 * Reuses GetNewsListTask's object-or-array parsing and 10-second cache, changing only the endpoint
 * the GET request goes to.
 */
package com.lb.android.task;

import android.content.Context;

import com.lb.android.http.request.RequestMap;

import java.util.HashMap;

/**
 * 获取篮球规则信息
 *
 */
public class GetWikiTask extends GetNewsListTask {

	public GetWikiTask(Context context, RequestMap params,
			OnResultListener<HashMap<String, Object>> listener) {
		super(context, params, listener);
		setBaseUrl("http://www.hoops-portal.example/nbaModule/getLbBasketballRules.do");
	}

}
