/*
 * Reuses GetNewsListTask's object-or-array parsing and 10-second cache but points the GET at
 * another endpoint; the nationalId key is offered for callers building the params.
 */
package com.lb.android.task;

import android.content.Context;

import com.lb.android.http.request.RequestMap;

import java.util.HashMap;

/**
 * 比赛的资讯获取
 *
 */
public class GetMatchInfoListTask extends GetNewsListTask {

	
	public static final String PARAM_MATCH_ID = "nationalId";
	
	public GetMatchInfoListTask(Context context, RequestMap params,
			OnResultListener<HashMap<String, Object>> listener) {
		super(context, params, listener);
		setBaseUrl("http://www.hoops-portal.example/review/lbnational_news/GetNewsList");
	}

	
}
