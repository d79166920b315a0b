/*
 * Wiki list that reuses the video recommend flow but loads through GetWikiTask.
 */
package com.lb.android.fragments.teach;

import com.lb.android.fragments.videos.VideoRecommendFragment;
import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetWikiTask;

import java.util.HashMap;

public class TeachWikiFragment extends VideoRecommendFragment {

	@Override
	protected void initTask(final int page, RequestMap map) {
		// analysisId is not set, so item clicks report the field's starting empty value.
		mTask = new GetWikiTask(getActivity(), map,
				new BaseTask.OnResultListener<HashMap<String, Object>>() {

					@Override
					public void onResult(boolean success, String errorMsg,
							HashMap<String, Object> result) {
						setDatasAfterLoad(page, success, errorMsg, result);
					}
				});
	}

}
