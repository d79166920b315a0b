/*
 * Shows one of several received-item lists, chosen by an integer "type" intent extra. That value
 * picks the screen title, the fragment class and the fragment tag, and the fragment is then placed
 * into the content container. The title bar's left button acts as back with a slide-out animation.
 */
package com.lb.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.lb.andriod.R;
import com.lb.android.bh.fragments.recieve.HuifuReciveveBhFragment;
import com.lb.android.bh.fragments.recieve.LoveReciveveBhFragment;
import com.lb.android.bh.fragments.recieve.RecieveBhFragment;
import com.lb.android.widget.TitleLayout;

public class RecieveActivity extends BaseActivity {

    /**
     * Fragment tags, indexed by the same type value as titles; tags[type] is the tag given to the
     * fragment when it is placed.
     */
    public String[] tags = {"battle", "huifu", "fans", "love"};

    /**
     * Screen titles indexed by type; a type of 4 or more throws ArrayIndexOutOfBoundsException at
     * setTitle before any fragment is made.
     */
    public String[] titles = {"赞", "粉丝", "回复", "联盟"};

    private Fragment fragment;

    public static final int FRAGMENT_LOVE = 0;

    public static final int FRAGMENT_FANS = 1;

    public static final int FRAGMENT_HUIFU = 2;

    public static final int FRAGMENT_BATTLE = 3;

    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recieve);

        mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftOnClick() {
                onBackPressed();
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            }
        });
        initFragment();
    }

    private void initFragment() {
        // -1 is the default when the extra is absent, so a missing type shows a toast and leaves
        // the container empty.
        type = getIntent().getIntExtra("type", -1);
        if (type < 0) {
            Toast.makeText(mContext, "网络不给力", 100).show();
        } else {
            setTitle(titles[type]);
            switch (type) {
                case FRAGMENT_BATTLE:
                    fragment = new RecieveBhFragment();
                    break;
                case FRAGMENT_FANS:
                    // Fans uses the same fragment class as battle; only the title and tag differ.
                    fragment = new RecieveBhFragment();
                    break;
                case FRAGMENT_HUIFU:
                    fragment = new HuifuReciveveBhFragment();
                    break;
                case FRAGMENT_LOVE:
                    fragment = new LoveReciveveBhFragment();
                    break;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace rather than add, so any fragment already in the container is removed first.
            transaction.replace(R.id.recieve_content, fragment, tags[type]);
            transaction.commit();
        }
    }
}
