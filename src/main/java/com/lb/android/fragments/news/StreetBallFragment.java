/*
 * Street-ball news list; only the task and analytics id differ from the recommend list, and
 * paging, result handling and item clicks are inherited.
 */
package com.lb.android.fragments.news;

import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetStreetBallListTask;

import java.util.HashMap;

/**
 * 街球Fragment
 *
 */
public class StreetBallFragment extends RecommendFragment {

    @Override
    protected void initTask(final int page, RequestMap map) {
        analysisId = "news-street-ball-enter";
        // page is captured so setDatasAfterLoad knows whether to clear the adapter first.
        mTask = new GetStreetBallListTask(getActivity(), map, new BaseTask.OnResultListener<HashMap<String, Object>>() {

            @Override
            public void onResult(boolean success, String errorMsg, HashMap<String, Object> result) {
                setDatasAfterLoad(page, success, errorMsg, result);
            }
        });
    }
}
