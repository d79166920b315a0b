/*
 * Displays the activity_tuijian layout and has no other behaviour of its own.
 */
package com.lb.android;

import android.os.Bundle;

import com.lb.andriod.R;

public class TuijianActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian);
    }
}
