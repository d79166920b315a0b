/*
 * Loads NBA or CBA news through GetNCBAListTask and reuses the recommend list's result handling
 * and item clicks; fragment arguments choose the league and the analytics id.
 */
package com.lb.android.fragments.news;

import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetNCBAListTask;

import java.util.HashMap;

/**
 * NCBA Fragment
 *
 */
public class NCBAFragment extends RecommendFragment {

    public static final String EXTRA_IS_CBA = "extra_is_cba";

    @Override
    protected void initTask(final int page, RequestMap map) {
        // Default when the fragment has no arguments: the NBA list is loaded and this id is
        // reported.
        analysisId = "news-nba-enter";
        boolean isCba = false;
        if (getArguments() != null) {
            // getBoolean returns false when the key is missing, so an arguments bundle without
            // this flag still loads the NBA list.
            isCba = getArguments().getBoolean(EXTRA_IS_CBA);
            analysisId = "news-cba-enter";
        }
        mTask = new GetNCBAListTask(getActivity(), map, new BaseTask.OnResultListener<HashMap<String, Object>>() {

            @Override
            public void onResult(boolean success, String errorMsg, HashMap<String, Object> result) {
                setDatasAfterLoad(page, success, errorMsg, result);
            }
        });
        ((GetNCBAListTask) mTask).setIsCBA(isCba);
    }

}
