/*
 * Recommended video list built on the news recommend flow, loading through GetVideoListTask with
 * its own analytics id.
 */
package com.lb.android.fragments.videos;

import com.lb.android.fragments.news.RecommendFragment;
import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetVideoListTask;

import java.util.HashMap;

/**
 * 推荐视频
 * 
 */
public class VideoRecommendFragment extends RecommendFragment {

    @Override
    protected void initTask(final int page, RequestMap map) {
        analysisId = "video-recommd-enter";
        // Unlike the base initTask, this one does not reset the adapter's show type.
        mTask = new GetVideoListTask(getActivity(), map, new BaseTask.OnResultListener<HashMap<String, Object>>() {

            @Override
            public void onResult(boolean success, String errorMsg, HashMap<String, Object> result) {
                setDatasAfterLoad(page, success, errorMsg, result);
            }
        });
    }
}
