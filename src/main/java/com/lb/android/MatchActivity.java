/*
 * Shows one match from a JSON-encoded Match passed in the launching intent, split into four
 * swipeable pages behind four tab labels. onCreate parses the match before building views, because
 * the fragments and the sign-up button read the parsed entity. Tab taps, page swipes and the
 * sliding indicator all use the same zero-based page index, so tab order and fragment order must
 * match.
 */
package com.lb.android;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.bh.Task.AddMatchTask;
import com.lb.android.bh.adapter.BhPagerAdapter;
import com.lb.android.bh.fragments.match.BattleMatchFragment;
import com.lb.android.bh.fragments.match.DescMatchFragment;
import com.lb.android.bh.fragments.match.NewsMatchFragment;
import com.lb.android.bh.fragments.match.TeamMatchFragment;
import com.lb.android.entity.Match;

import java.util.ArrayList;

public class MatchActivity extends BaseActivity {

	/**
	 * Pages in tab order (description, battles, news, teams); page i here is shown by tab i in
	 * mTabText.
	 */
	public ArrayList<Fragment> mFragments=new ArrayList<Fragment>();

	public ArrayList<TextView> mTabText=new ArrayList<TextView>();
	public ViewPager mPager;
	public BhPagerAdapter adapter;

	public Match entity;

	/**
	 * Indicator bar under the tabs; onPageScrolled slides it by changing its left margin.
	 */
	public View mView;

	public float mGes;
	/**
	 * Current left margin of the indicator in pixels, recomputed on every scroll callback.
	 */
	public int mMargin;

	public Button mButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match);
		
		initData();
		initView();
	}
	
	private void initData(){
		// Expects the "json" extra to hold a serialized Match; the screen title comes from its
		// name.
		String json=getIntent().getStringExtra("json");
		Gson gson=new Gson();
		entity=gson.fromJson(json, Match.class);
		
		setTitle(entity.getName());
	}
	
	private void initView(){
		mPager=(ViewPager) findViewById(R.id.match_viewpager);
		mView=findViewById(R.id.match_drv);
		mButton=(Button) findViewById(R.id.match_baomingButton);
		
		mTabText.add((TextView) findViewById(R.id.match_tab_1));
		mTabText.add((TextView) findViewById(R.id.match_tab_2));
		mTabText.add((TextView) findViewById(R.id.match_tab_3));
		mTabText.add((TextView) findViewById(R.id.match_tab_4));
		
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Registers for this match, passing its national id as a string.
				AddMatchTask task=new AddMatchTask(mContext,entity.getNationalId()+"");
				task.execute(null,null,null);
			}
		});

		for (int i = 0; i < mTabText.size(); i++) {
			// The tag stores the tab's index, so the same listener body maps any tab to its page.
			mTabText.get(i).setTag(i);
			mTabText.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					mPager.setCurrentItem(pos);
				}
			});
		}

		// The description page loads a web path built from the match's introduce field; the other
		// three pages take the national id as a string.
		DescMatchFragment descFar=new DescMatchFragment();
		descFar.path="http://www.hoops.example/"+entity.getIntroduce();
		BattleMatchFragment battleFar=new BattleMatchFragment();
		battleFar.mId=entity.getNationalId()+"";
		NewsMatchFragment newsFar=new NewsMatchFragment();
		newsFar.mId=entity.getNationalId()+"";
		TeamMatchFragment teamFar=new TeamMatchFragment();
		teamFar.mId=entity.getNationalId()+"";


		mFragments.add(descFar);
		mFragments.add(battleFar);
		mFragments.add(newsFar);
		mFragments.add(teamFar);

		adapter=new BhPagerAdapter(getSupportFragmentManager(), mFragments);
		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int postion, float positionOffset,
				int positionOffsetPixels) {
			Log.e("TAG","当前页："+postion+",偏移百分比："+positionOffset+",偏移像素："+positionOffsetPixels);
			// The indicator is one tab wide, so its margin is (page + offset) times its width;
			// e.g. width 180, page 1, offset 0.5 gives 180 + 90 = 270.
			int w=postion*mView.getWidth();

			mMargin= w+(int)(mView.getWidth()*positionOffset);
			// New params keep the indicator's current size and change only its left margin.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(mView.getWidth(), mView.getHeight());
			params.setMargins(mMargin, 0, 0, 0);
			mView.setLayoutParams(params);

		}

		@Override
		public void onPageSelected(int position) {
			// The sign-up button shows only on the description (0) and team (3) pages.
			if(position==0||position==3){
				mButton.setVisibility(View.VISIBLE);
			}else{
				mButton.setVisibility(View.GONE);
			}
			initTab(position);
		}

	}

	/**
	 * Paints every tab black, then paints the tab at id in the accent red; id must be 0 to 3.
	 */
	public void initTab(int id) {
		for (TextView text : mTabText) {
			text.setTextColor(Color.BLACK);
		}
		mTabText.get(id).setTextColor(Color.parseColor("#d7373b"));
	}
}
