/*
 * Builds the five news tabs (recommended, NBA, CBA, street ball, specials) and reports an
 * analytics event when a tab title is tapped. The NBA and CBA tabs share NCBAFragment. They differ
 * only by the "extra_is_cba" flag that getBundle puts into each tab's arguments.
 */
package com.lb.android.fragments;

import android.os.Bundle;
import android.view.View;

import com.lb.android.adapter.VpFragmentAdapter;
import com.lb.android.analysis.Analysis;
import com.lb.android.fragments.news.NCBAFragment;
import com.lb.android.fragments.news.RecommendFragment;
import com.lb.android.fragments.news.SpecialFragment;
import com.lb.android.fragments.news.StreetBallFragment;
import com.lb.android.widget.PagerSlidingTabStrip;

public class NewsVpFragment extends BaseVpFragment {
    public static final String[] mTabs = new String[] { "推荐", "NBA", "CBA", "街球", "专题" };

    @Override
    protected void onSetupTabAdapter(VpFragmentAdapter adapter) {
        // 推荐
        adapter.addTab(mTabs[0], mTabs[0], RecommendFragment.class, getBundle(0));
        // nba
        adapter.addTab(mTabs[1], mTabs[1], NCBAFragment.class, getBundle(1));
        // cba
        adapter.addTab(mTabs[2], mTabs[2], NCBAFragment.class, getBundle(2));
        // 街球
        adapter.addTab(mTabs[3], mTabs[3], StreetBallFragment.class, getBundle(3));
        // 专题
        adapter.addTab(mTabs[4], mTabs[4], SpecialFragment.class, getBundle(4));

        // Clicks are logged by position, so this switch must stay in step with the order of the
        // addTab calls above; positions outside 0 to 4 log nothing.
        mTabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
            @Override
            public void onClickTab(View v, int position) {
                switch (position) {

                case 0:
                    Analysis.onEvent("news-recommd");
                    break;
                case 1:
                    Analysis.onEvent("news-nba");
                    break;
                case 2:
                    Analysis.onEvent("news-cba");
                    break;
                case 3:
                    Analysis.onEvent("news-street-ball");
                    break;
                case 4:
                    Analysis.onEvent("news-special");

                    break;

                default:
                    break;
                }
            }
        });

    }

    /**
     * Every tab gets its position under "index". Only positions 1 and 2 also get "extra_is_cba":
     * false for NBA and true for CBA. The other tabs carry no such key.
     */
    private Bundle getBundle(int newType) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", newType);
        if (newType == 1) {
            bundle.putBoolean("extra_is_cba", false);
        }
        if (newType == 2) {
            bundle.putBoolean("extra_is_cba", true);// 传入值是true
        }
        return bundle;
    }

}
