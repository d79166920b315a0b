/*
 * Shows a paged list for one match by reusing RecommendFragment's list behaviour with its own
 * request. onViewCreated reads the match's national id from the arguments. initTask, given the
 * page to load, adds that id to the params and sends the result to setDatasAfterLoad.
 */
package com.lb.android.fragments.match;

import android.view.View;

import com.lb.android.entity.LeagueMatch;
import com.lb.android.fragments.news.RecommendFragment;
import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetMatchInfoListTask;

import java.util.HashMap;

public class MatchDetailInfoFragment extends RecommendFragment {
	private int mMatchId = 0;
	
	@Override
	protected void onViewCreated(View root) {
		super.onViewCreated(root);
		// The id stays 0 when the argument is absent, holds null or is not a LeagueMatch; a failed
		// cast is caught and only printed.
		if(getArguments() != null && getArguments().containsKey("extra_data")){
			try{
				LeagueMatch data = (LeagueMatch)getArguments().getSerializable("extra_data");
				if(data != null){
					mMatchId = data.getNationalId();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void initTask(final int page, RequestMap params) {
		// Sent as a decimal string, so a match with no usable argument is requested as "0".
		params.put("nationalId", mMatchId + "");
		mTask = new GetMatchInfoListTask(getActivity(), params, new BaseTask.OnResultListener<HashMap<String, Object>>() {
			@Override
			public void onResult(boolean success, String error, HashMap<String, Object> result) {
				// The captured page lets the base class place the result on the page that was
				// asked for.
				setDatasAfterLoad(page, success, error, result);
			}
		});
	
	}
	
	
}
