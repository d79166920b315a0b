/*
 * Lists specials from GetSpecialListTask in a SpecialAdapter. Result handling is inherited, so the
 * "animation" and "recommend" keys fill the list. A tapped item always opens the image browser
 * with its store id and this fragment's title as "extra_up_title", without going through
 * goToDetailActivty.
 */
package com.lb.android.fragments.news;

import android.content.Intent;

import com.lb.android.ImageBrowserActivity;
import com.lb.android.adapter.BaseAdapter;
import com.lb.android.adapter.BaseBannerAdapter;
import com.lb.android.adapter.SpecialAdapter;
import com.lb.android.entity.News;
import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetSpecialListTask;

import java.util.HashMap;

/**
 * 专题Fragment
 *
 */
public class SpecialFragment extends RecommendFragment {

    @Override
    protected void initTask(final int page, RequestMap map) {
        // Stored, but this fragment's click handler sends no analytics event.
        analysisId = "special-enter";
        mTask = new GetSpecialListTask(getActivity(), map, new BaseTask.OnResultListener<HashMap<String, Object>>() {

            @Override
            public void onResult(boolean success, String errorMsg, HashMap<String, Object> result) {
                setDatasAfterLoad(page, success, errorMsg, result);
            }
        });
    }

    @Override
    public BaseAdapter<?> initAdapter() {
        SpecialAdapter adapter = new SpecialAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseBannerAdapter.OnItemClickListener<News>() {
            @Override
            public void onItemClick(News data) {
                // Null items are ignored.
                if (data != null) {
                    Intent intent = new Intent(getActivity(), ImageBrowserActivity.class);
                    intent.putExtra("EXTRA_SPECIAL_ID", data.getStoreId());
                    intent.putExtra("extra_up_title", getTitle());
                    startActivity(intent);
                }
            }
        });
        return adapter;
    }

}
