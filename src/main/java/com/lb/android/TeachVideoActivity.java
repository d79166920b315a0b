/*
 * Hosts one teaching fragment chosen from the launch intent. getTagByIntent turns the extras into
 * a fragment class simple name, onCreate reuses a fragment already held under that tag, and
 * getFragment builds a new one otherwise. The fragment is added to R.id.content under that tag, so
 * a recreated activity finds it again instead of adding a second copy.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lb.andriod.R;
import com.lb.android.fragments.TeachFragment;
import com.lb.android.fragments.teach.TeachSkillFragment;
import com.lb.android.fragments.teach.TeachVideoFragment;
import com.lb.android.fragments.teach.TeachWikiFragment;

public class TeachVideoActivity extends BaseActivity {

    public static final String EXTRA_VIDEO_MENU = "extra_video_menu";
    public static final String EXTRA_VIDEO_TYPE = "extra_video_type";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment f=null;
        // An empty tag skips the lookup, and getFragment also returns null for it, so nothing is
        // added.
        String tag = getTagByIntent();
        if(!TextUtils.isEmpty(tag)) {
            f = getSupportFragmentManager().findFragmentByTag(tag);
        }

        if(f==null)
            f=getFragment(tag);
        // The isAdded check keeps a restored fragment from being added twice.
        if(f!=null && !f.isAdded())
            getSupportFragmentManager().beginTransaction().add(R.id.content, f,tag).commit();
    }

    private Fragment getFragment(String tag)
    {
        Fragment f = null;
        if(!TextUtils.isEmpty(tag))
        {
            if(TeachSkillFragment.class.getSimpleName().equals(tag))
                f = new TeachSkillFragment();
            else if(TeachWikiFragment.class.getSimpleName().equals(tag))
                f = new TeachWikiFragment();
            else if(TeachVideoFragment.class.getSimpleName().equals(tag))
                f = new TeachVideoFragment(getIntent().getStringExtra(EXTRA_VIDEO_TYPE));
        }
        return f;
    }

    private String getTagByIntent()
    {
        String tag = "";
        Intent intent = getIntent();
        if(intent ==null)
            return tag;
        // The menu extra is checked first, so it wins when both extras are present; a menu value
        // matching neither MENUS[1] nor MENUS[2] falls through to the type check.
        if(intent.hasExtra(EXTRA_VIDEO_MENU))
        {
            String menu = intent.getStringExtra(EXTRA_VIDEO_MENU);
            if(TeachFragment.MENUS[1].equals(menu))
                return TeachSkillFragment.class.getSimpleName();
            else if(TeachFragment.MENUS[2].equals(menu))
                return TeachWikiFragment.class.getSimpleName();
        }
        if(intent.hasExtra(EXTRA_VIDEO_TYPE))
        {
            return TeachVideoFragment.class.getSimpleName();
        }
        return tag;
    }





}
