/*
 * Teaching video list filtered by a category code, which is added as "twoCategory" to every
 * request sent through GetTeachTask.
 */
package com.lb.android.fragments.teach;

import android.os.Bundle;

import com.lb.android.fragments.videos.VideoRecommendFragment;
import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetTeachTask;

import java.util.HashMap;

/**
 * 教学视频Fragment
 * 
 */
public class TeachVideoFragment extends VideoRecommendFragment {

	private String mTypeCode = "";// 视频二级分类编码

	/**
	 * Leaves mTypeCode empty unless onCreate finds it in the arguments.
	 */
	public TeachVideoFragment() {
	}

	public TeachVideoFragment(String type) {
		mTypeCode = type;
		// kept in the arguments, so a fragment made again after a restore has it too
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// getString returns null when the key is absent, and that value then goes into every
			// request.
			mTypeCode = getArguments().getString("type");
		}
	}

	@Override
	protected void initTask(final int page, RequestMap map) {
		// loadingData always passes a new map, so this only matters for direct calls.
		if (map == null) {
			map = new RequestMap();
		}
		map.put("twoCategory", mTypeCode);
		// analysisId is not set here, so clicks report its starting empty value.
		mTask = new GetTeachTask(getActivity(), map,
				new BaseTask.OnResultListener<HashMap<String, Object>>() {

					@Override
					public void onResult(boolean success, String errorMsg,
							HashMap<String, Object> result) {
						setDatasAfterLoad(page, success, errorMsg, result);
					}
				});
	}

}
