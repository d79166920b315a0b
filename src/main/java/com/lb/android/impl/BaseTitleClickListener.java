/*
 * Handles title-bar clicks for one activity: a left click goes back with a slide-in-from-left
 * transition, and a right click does nothing unless a subclass overrides it.
 */
package com.lb.android.impl;

import android.app.Activity;

import com.lb.android.widget.TitleLayout;

public class BaseTitleClickListener implements TitleLayout.OnTitleClickListener {

    protected Activity mActivity;

    public BaseTitleClickListener(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onLeftOnClick() {
        // With a null activity the left click is ignored.
        if (mActivity != null) {
            mActivity.onBackPressed();
            mActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    @Override
    public void onRightClick() {

    }

}
