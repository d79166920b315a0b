/*
 * Hot video list; it differs from the video recommend list only in its task and analytics id.
 */
package com.lb.android.fragments.videos;

import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetVideoHotTask;

import java.util.HashMap;

/**
 * 热门视频
 * 
 */
public class VideoHotFragment extends VideoRecommendFragment {

    @Override
    protected void initTask(final int page, RequestMap map) {
        analysisId = "video-hot-enter";
        // Results go through the inherited setDatasAfterLoad, so the same result keys and paging
        // rules apply.
        mTask = new GetVideoHotTask(getActivity(), map, new BaseTask.OnResultListener<HashMap<String, Object>>() {

            @Override
            public void onResult(boolean success, String errorMsg, HashMap<String, Object> result) {
                setDatasAfterLoad(page, success, errorMsg, result);
            }
        });
    }

}
