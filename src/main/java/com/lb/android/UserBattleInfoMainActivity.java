/*
 * Shows one match's details, starting from a RecieveEntity passed as JSON in the "json" extra.
 * onCreate calls initData, which parses the entity, sets the "host VS guest" title, binds the
 * views and starts GetBattleInfo. That request's result fills in names, scores, status and time,
 * and builds a two-page ViewPager of players and images. A thin indicator view under the two tab
 * labels moves by its left margin: it tracks the pager while it is dragged and snaps when a page
 * or tab is chosen, and both paths share mMargin. The share button acts only once the scores have
 * been filled in.
 */
package com.lb.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.BhPagerAdapter;
import com.lb.android.bh.adapter.HotListAdapter;
import com.lb.android.bh.fragments.battle.BattleBhPlayerFragment;
import com.lb.android.bh.fragments.battle.BattleImagesFragment;
import com.lb.android.entity.BattleInfoEntiy;
import com.lb.android.entity.Dynamic;
import com.lb.android.entity.RecieveEntity;
import com.lb.android.entity.Share;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;
import com.lb.android.widget.CircleImageView;
import com.lb.android.widget.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserBattleInfoMainActivity extends BaseActivity {

	/**
	 * Match summary from the launching intent; its team names and battle id feed the title, the
	 * share text and both requests.
	 */
	public RecieveEntity entity;
	public TextView hostTeamName,guestTeamName,hostTeamScore,guestTeamScore,battleStatus,battleTime;
	
	public ArrayList<CircleImageView> homeImgs = new ArrayList<CircleImageView>();
	public ArrayList<CircleImageView> gruseImgs = new ArrayList<CircleImageView>();
	public ArrayList<Dynamic> mData = new ArrayList<Dynamic>();
	HotListAdapter adapter;

	public PullToRefreshScrollView scrollView;
	public LinearLayout mLayout;
	public ListView myListView;
	/**
	 * Page number for GetUserDongtaiListTask: page 1 replaces the list and the adapter, and higher
	 * pages append.
	 */
	public int mCurrentPage = 1;
	public boolean isPage = false;
	/**
	 * Detail parsed from GetBattleInfo's response; null until that request succeeds.
	 */
	public BattleInfoEntiy entitys;
	 private int mMargin;
	 /**
	  * Formats the battle time as month-day hour:minute, with no year.
	  */
	 private SimpleDateFormat mDateFormat = new  SimpleDateFormat("MM-dd HH:mm");
	public ViewPager mViewPager;
	 public View mTabView;
	 private ArrayList<TextView> mTabText = new ArrayList<TextView>();
	 public LinearLayout mTabLin1;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_battle_info_main);
		initData();
		mTitleLayout.setOperation("分享", 0);
		
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
			
			@Override
			public void onRightClick() {
				// The score text stays empty until GetBattleInfo fills it, so sharing does nothing
				// before the detail has loaded.
				if(!TextUtils.isEmpty(hostTeamScore.getText().toString())){
	  	    		Share share = new Share();
	  	    		// The content names both teams and gives the final score as "host:guest", read
	  	    		// back from the score views.
	  	    		share.setContent("【篮球热】"+entity.getHostTeamName()+" VS "+entity.getGuestTeamName()+"最终比分"+hostTeamScore.getText().toString()
	  	    				+":"+guestTeamScore.getText().toString());
	  	    		share.setTitle("这是一场难忘的比赛");
	  	    		share.setUrl("http://www.hoopsite.example/review/share/BattleDetailShare?battleId="+entity.getBattleId());
	  	    		Intent intent = new Intent(mContext, SharedActivity.class);
	  	    		Bundle bundle = new Bundle();
	  	    		bundle.putSerializable("extra_data", share);
	  	    		intent.putExtras(bundle);
	  	    		startActivity(intent);
		}
			}
			
			@Override
			public void onLeftOnClick() {
				onBackPressed();
			}
		});
	
	}
	 
	private void initData() {
  		 Intent intent = getIntent();
  		 String json = intent.getStringExtra("json");
  	     entity = new Gson().fromJson(json, RecieveEntity.class);
  	     setTitle(entity.getHostTeamName()+" VS "+entity.getGuestTeamName());
  	     
  	     // The views are bound before the task starts because its onPostExecute writes to them.
  	     initView();
  	     GetBattleInfo task = new GetBattleInfo();
	     task.execute(null,null,null);
    }
	
	private void initView() {
		hostTeamName = (TextView) findViewById(R.id.matchinfo_hostTeam_name);
		guestTeamName=(TextView) findViewById(R.id.matchinfo_guestTeamName);
		hostTeamScore=(TextView) findViewById(R.id.matchinfo_hostTeamScore_text);
		guestTeamScore=(TextView) findViewById(R.id.matchinfo_guestTeamScore);
		battleStatus = (TextView) findViewById(R.id.matchinfo_status);
		battleTime  = (TextView) findViewById(R.id.matchinfo_time);
		mLayout = (LinearLayout) findViewById(R.id.battle_info_loding);
        mViewPager = (ViewPager) findViewById(R.id.battie_viewpager);
        mTabView = findViewById(R.id.battie_view);
        mTabText.add((TextView) findViewById(R.id.battle_tab_text1));
        mTabText.add((TextView) findViewById(R.id.battle_tab_text2));
        
        for (int i = 0; i < mTabText.size(); i++) {
			// Each tab's tag is its index, 0 or 1, which equals the pager position of the matching
			// fragment added in GetBattleInfo.
			mTabText.get(i).setTag(i);
			mTabText.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int i = (Integer) v.getTag();
					mViewPager.setCurrentItem(i);
					// The indicator and label colours are updated here directly, in addition to
					// switching the page.
					initTab(i);
				}
			});
		}
	}  
    /**
     * 初始化tab栏样式
     * @param position 当前页面
     */
    public void initTab(int position) {
    	// The margin is width × position, as the swipe puts it. For example, width 100 at position 1
    	// gives a margin of 100.
    	mMargin = position * mTabView.getWidth();
    	// A new LayoutParams keeps the indicator's current width and height and changes only the
    	// left margin.
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mTabView.getWidth(), mTabView.getHeight());
    	params.setMargins(mMargin, 0, 0, 0);
		mTabView.setLayoutParams(params);
		
		// All labels turn black first, so only the selected one ends up red.
		for (TextView view : mTabText) {
			view.setTextColor(Color.BLACK);
		}
		mTabText.get(position).setTextColor(Color.parseColor("#d7373b"));
	}
	
	class GetBattleInfo extends BaseBhTask<String>{
		ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("battleId",entity.getBattleId()+""));

			return HttpToolkit.HttpPost("http://www.hoopsite.example//review/battle/BattleDetail", list);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(TextUtils.isEmpty(result)){
				Toast.makeText(mContext, "网络不给力", 200).show();
			}else{
				// The loading layout is hidden only on success; after a failure it stays visible
				// behind the toast.
				mLayout.setVisibility(View.GONE);
				entitys = new Gson().fromJson(result, BattleInfoEntiy.class);
				Log.e("1111", "约战info："+result);
				hostTeamName.setText(entity.getHostTeamName());
				guestTeamName.setText(entity.getGuestTeamName());
				hostTeamScore.setText(entitys.battleBasicInfo.getHostTeamScore()+"");
				guestTeamScore.setText(entitys.battleBasicInfo.getGuestTeamScore()+"");
				String[] typys={"还未开始","已经开始","已经结束"};
				// getBattleStatus picks one of the three labels: 0 not started, 1 started, 2
				// ended.
				battleStatus.setText(typys[entitys.battleBasicInfo.getBattleStatus()]);
				// battleTime is treated as milliseconds since the epoch.
				battleTime.setText(mDateFormat.format(new Date(entitys.battleBasicInfo.getBattleTime()))+"");
				ArrayList<Fragment> fragments = new ArrayList<Fragment>();
				BattleBhPlayerFragment bhPlayerFragment = new BattleBhPlayerFragment();
				bhPlayerFragment.entitys = entitys;
				BattleImagesFragment imagesFragment = new BattleImagesFragment();
				imagesFragment.battleId = entity.getBattleId()+"";
				// The order of adding sets the page order, with players at 0 and images at 1,
				// which matches the tab tags.
				fragments.add(bhPlayerFragment);
				fragments.add(imagesFragment);
				BhPagerAdapter adapter = new BhPagerAdapter(getSupportFragmentManager(), fragments);
				mViewPager.setAdapter(adapter);
				// Registered after the adapter, so scroll events move the indicator from this
				// point on.
				mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
				
			}
					
			
		super.onPostExecute(result);
		}
	}
	
	/**
	 * 获取朋友动态信息 异步
	 * 
	 *
	 */
	private class  GetUserDongtaiListTask extends  BaseBhTask<String>{

		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
			// Asks for the feed of users the current user follows, ten items per page, at page
			// mCurrentPage.
			list.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
			list.add(new BasicNameValuePair("pageNo", mCurrentPage+""));
			list.add(new BasicNameValuePair("pageSize", "10"));
			
			
			return HttpToolkit.HttpPost("http://www.hoopsite.example//review/lbuser/FocusUsersDynamic", list);
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(TextUtils.isEmpty(result)){
				// mContext is checked before any UI work, both for the error toast and for the
				// result handling below.
				if(mContext!=null){
				Toast.makeText(mContext, "网络出错", 200).show();
				}
			}else{
			if(mContext!=null){
			Log.e("1111", "热门："+result);
			if(mCurrentPage!=1){
				// Later pages are appended to mData; an empty page only shows a toast and leaves
				// the adapter untouched.
				ArrayList<Dynamic> data = new Gson().fromJson(result,new TypeToken<ArrayList<Dynamic>>() {}.getType());
				for(Dynamic dy:data){
					mData.add(dy);
				}
				if(data.size()==0){
					Toast.makeText(mContext, "没有更多", 200).show();
				}else{
				adapter.mData=mData;
				adapter.notifyDataSetChanged();
				myListView.setFocusable(false);
				Util.setListViewHei(myListView);
				}
			}else{
				// Page 1 drops the old entries, builds a new adapter over the freshly parsed list,
				// and scrolls back to the top.
				mData.clear();
				 mData = new Gson().fromJson(result,new TypeToken<ArrayList<Dynamic>>() {}.getType());
				adapter = new HotListAdapter(mContext, mData, mCurrentPage,4);
				 myListView.setAdapter(adapter);
				myListView.setFocusable(false);
				Util.setListViewHei(myListView);
				scrollView.scrollTo(0, 0);
				}
			
			// Both branches end by clearing the paging flag and ending the pull-to-refresh.
			isPage=false;
			scrollView.onRefreshComplete();
			
			}
			}
			super.onPostExecute(result);
		}
	}
	
	//ViewPager布局的滑动监听
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			
			// Snaps the indicator to the chosen page and recolours the labels.
			initTab(position);
		}
		
		@Override
		public void onPageScrolled(int postion, float arg1, int arg2) {
			
			Log.e("TAG", "当前页："+postion+",偏移百分比："+arg1+",偏移像素："+arg2);
			// The margin is the page offset plus the dragged fraction of one tab width: width 100,
			// position 0 and offset 0.5 give 50, while position 1 and offset 0.2 give 120.
			int w =  (postion * mTabView.getWidth());
			 mMargin =  (int) (mTabView.getWidth() * arg1)+w;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mTabView.getWidth(), mTabView.getHeight());
			params.setMargins( mMargin, 0, 0, 0);
			mTabView.setLayoutParams(params);
			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	
	
	}


	
	
}
