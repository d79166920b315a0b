/*
 * Shows one team's page. The team arrives as JSON in the "json" extra, is parsed into a
 * TeamEntity, stored again under "teamjson" in the "School" preferences, and handed to a
 * TeamBhFragment placed in the layout. onCreate must call initData before it reads team.teamName
 * or touches the fragment, since initData sets both.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.analysis.Analysis;
import com.lb.android.bh.fragments.TeamBhFragment;
import com.lb.android.entity.TeamEntity;
import com.lb.android.widget.TitleLayout;
import com.umeng.socialize.controller.UMSocialService;

public class TeamMainActivity extends BaseActivity {



    public String teamName = null;

    public int isAddTeam=0;


    public TeamBhFragment fragment;
    public UMSocialService mController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_main);
        Analysis.onEvent("enter_team_info");
        initData();
        setTitle(team.teamName);
        // A positive "isAdd" extra sets ttt to 10 on the fragment; when the extra is absent it
        // defaults to 0 and nothing changes.
        isAddTeam = getIntent().getIntExtra("isAdd", 0);
        if(isAddTeam>0)
        {
            fragment.ttt = 10;
        }
    }
    public TeamEntity team;
    private void initData()
    {
        Gson gs=new Gson();
        team=gs.fromJson(getIntent().getStringExtra("json"), TeamEntity.class);
        // Stores the parsed entity serialized again, not the raw extra; commit writes it
        // synchronously.
        getSharedPreferences("School",MODE_PRIVATE).edit().putString("teamjson",gs.toJson(team)).commit();

        fragment = new TeamBhFragment();
        fragment.setTeamEntity(team);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace with the tag "team" swaps out whatever fragment was in the container.
        transaction.replace(R.id.school_farmglayout_, fragment,"team");
        transaction.commit();
    }

    /**
     * Adds a "管理" button that sends the fragment's current team entity as JSON to
     * UpdateTeamActivity; back goes through onBackPressed.
     */
    public void setTitle()
    {
        mTitleLayout.setOperation("管理",0);
        mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
            @Override
            public void onRightClick() {
                Intent i=new Intent(mContext, UpdateTeamActivity.class);
                i.putExtra("json",new Gson().toJson(fragment.getTeamEntity()));
                startActivity(i);
            }


            @Override
            public void onLeftOnClick() {
                onBackPressed();
            }
        });

    }


}
