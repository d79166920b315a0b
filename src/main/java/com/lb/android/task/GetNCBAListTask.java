/*
 * News-list task that starts on one index endpoint and, through setIsCBA, can switch to another,
 * keeping GetNewsListTask's parsing and 10-second cache.
 */
package com.lb.android.task;

import android.content.Context;

import com.lb.android.http.request.RequestMap;

import java.util.HashMap;

/**
 * NBA赛季完整资讯包括滚动新闻，热新闻，轮播新闻,
 */
public class GetNCBAListTask extends GetNewsListTask {

	public GetNCBAListTask(Context context, RequestMap params,
			OnResultListener<HashMap<String, Object>> listener) {
		super(context, params, listener);
		setBaseUrl("http://www.hoops-portal.example/index/getNbaIndex.do");
	}
	
	//false nba true cba
	public void setIsCBA(boolean isCBA){
		// Passing false leaves the URL unchanged; the call has to come before execute to affect
		// the request.
		if(isCBA){
			setBaseUrl("http://www.hoops-portal.example/index/getCbaIndex.do");
		}
	}
	
}
