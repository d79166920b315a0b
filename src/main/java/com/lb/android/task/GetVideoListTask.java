/*
 * News-list task whose array replies get extra handling: on the first page, the leading items of
 * the recommend list are flagged as banners. Object replies are parsed unchanged by
 * GetNewsListTask.
 */
package com.lb.android.task;

import android.content.Context;

import com.lb.android.entity.News;
import com.lb.android.http.request.RequestMap;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 获取视频列表
 *
 */
public class GetVideoListTask extends GetNewsListTask {

	public GetVideoListTask(Context context, RequestMap params,
			OnResultListener<HashMap<String, Object>> listener) {
		super(context, params, listener);
		setBaseUrl("http://www.hoops-portal.example/index/getVideoIndexRecommend.do");
	}

	@Override
	protected HashMap<String, Object> parseJson(JSONArray json) {
		mResult = super.parseJson(json);
		// 仅第一页时处理
		if(mResult.get(RECOMMEND) != null && "1".equals(mParams.get(PARAM_PAGE_INDEX))){
            try{
                ArrayList<News> recommed = (ArrayList<News>)mResult.get(RECOMMEND);
                if(recommed.size() > 4){
                    //默认将前4改为banner
                    for(int i=0; i<4; i++){
                        recommed.get(i).setBanner(true);
                    }
                }
            }catch (Exception e){}
        }

		return mResult;
	}
}
