/*
 * Hosts a single court-list fragment under a fixed tag, with a title-bar "add" action that opens
 * the add-court screen. Back presses go to the fragment first.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lb.andriod.R;
import com.lb.android.fragments.BallCourtFragment;
import com.lb.android.widget.TitleLayout;

public class BallCourtActivity extends BaseActivity {

	public static final String TAG = "Basketball_Court";
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    mTitleLayout.setOperation(getString(R.string.add), 0);
	    mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
            @Override
            public void onRightClick() {
                Intent i = new Intent(BallCourtActivity.this,BallCourtAddActivity.class);
                startActivity(i);
            }

            @Override
            public void onLeftOnClick() {
                finish();
            }
        });
	    
	    // Looks up the fragment by tag first, so a fragment the manager restored after recreation
	    // is reused rather than added twice.
	    Fragment f = getSupportFragmentManager().findFragmentByTag(TAG);
		if (f == null) {
		    f = getFragment(TAG);
		}
		if (f != null && !f.isAdded()) {
		    getSupportFragmentManager().beginTransaction().add(R.id.content, f, TAG).commit();
		}
    }
    
    private Fragment getFragment(String tag) {
        Fragment f = null;
        if (!TextUtils.isEmpty(tag)) {
            // Any non-empty tag creates the fragment, and the caller's "extra_data" string is
            // passed to it.
            f = new BallCourtFragment(getIntent().getStringExtra("extra_data"));
        }
        return f;
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the fragment first, and the activity closes only if the fragment does
        // not consume them.
        boolean consume = false;
        Fragment f = getSupportFragmentManager().findFragmentByTag(TAG);
		if (f != null) {
		    if(f instanceof BallCourtFragment){
		        consume = ((BallCourtFragment)f).onBackPressed();
		    }
		}
		if(!consume)
	        super.onBackPressed();
    }
    
}
