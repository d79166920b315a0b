/*
 * Shows a plain list through a NewsAdapter; loading, paging and clicks are left to
 * BaseListFragment.
 */
package com.lb.android.fragments.news;

import com.lb.android.adapter.BaseAdapter;
import com.lb.android.adapter.NewsAdapter;
import com.lb.android.fragments.BaseListFragment;

/**
 * 意见反馈
 *
 */
public class FeedBackFragment extends BaseListFragment {

    @Override
    public BaseAdapter<?> initAdapter() {
        return new NewsAdapter(getActivity());
    }

}
