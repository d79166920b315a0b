/*
 * Pages through dynamics full screen in a ViewPager, with one DynamicFragment per item. onCreate
 * reads the intent extras. initData then picks the endpoint from dataType and either builds
 * fragments from a JSON list passed in the intent or starts GetHotListTask. The task posts paging
 * parameters and appends results to mData and mFragments in step. It chains itself page by page up
 * to the caller's end page and then jumps to the requested item. Page-change callbacks prepare the
 * selected page and its neighbours, stop pages further away, and fetch more items when nearing the
 * end.
 */
package com.lb.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.fragments.dynamic.DynamicFragment;
import com.lb.android.entity.Dynamic;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;

import io.vov.vitamio.LibsChecker;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DyPagerActivity extends BaseActivity{
	public ViewPager mViewPager;
	public LinearLayout mLodinLin;
	/**
	 * Selects the endpoint in initData (0 to 10). Any other value leaves mUri unchanged.
	 */
	public int dataType;
	/**
	 * Dynamic id to open first. It is reset to -1 once the pager has been positioned, so later
	 * loads leave the current page alone.
	 */
	public int displayId;
	public MyPagerAdapter  myAdapter;
	/**
	 * Index of the previously selected page; onPageSelected compares the new index with it to tell
	 * the swipe direction.
	 */
	public int displayPager = 0;
	public ArrayList<DynamicFragment> mFragments = new ArrayList<DynamicFragment>();
	public  ArrayList<Dynamic> mData = new ArrayList<Dynamic>();
	
	/**
	 * Page number sent as pageNo. It grows by one per fetch and steps back after a failed fetch
	 * beyond initEndPage.
	 */
	public  int mPage = 1;
	public  String mUri = "";
	/**
	 * Last page the caller had loaded. Startup chains fetches up to it so the requested item
	 * exists; for example, end=3 fetches pages 1, 2 and 3 before positioning.
	 */
	public int initEndPage = 0;
	public String mUserId = "";
	public int  mAdId = -1;
	/**
	 * Non-zero disables fetching more pages while swiping.
	 */
	public int isIndex = 0;
	/**
	 * Explicit pager index to show after loading; when it is 0 or more it overrides the displayId
	 * search.
	 */
	public int postion = -1;
	/**
	 * Preloaded dynamics list; when it is non-empty, no request is made at startup.
	 */
	public String indexJson = "";
	public String battleId = "";
	public String mCircleId;
	/**
	 * Caller's page size; the request sends one more than this.
	 */
	public int mPageSise = 10;
	
	public float gesXY = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When checkVitamioLibs returns false, setup stops before any layout is set.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		setContentView(R.layout.activity_dy_pager);
		dataType = getIntent().getIntExtra("dataType", -1);
		displayId = getIntent().getIntExtra("displayId", -1);
		initEndPage = getIntent().getIntExtra("end", 1);
		mAdId  =  getIntent().getIntExtra("adId", -1);
		mUserId = getIntent().getStringExtra("userId");
		isIndex = getIntent().getIntExtra("isIndex", 0);
		postion = getIntent().getIntExtra("postion", -1);
		battleId = getIntent().getStringExtra("battleId");
		indexJson = getIntent().getStringExtra("json");
		mCircleId = getIntent().getStringExtra("circleId");
		mPageSise = getIntent().getIntExtra("pageSize", 10);
		Log.e("3333", "传来的页码："+initEndPage);
		Log.e("3333", "传来的dyId："+displayId);
		
		// initView must run first because initData and the task set the adapter on mViewPager.
		initView();
		initData();
		
		setTitle("照片详情");
		
		// Any non-empty stored isInit value suppresses the tip screen, so it appears only on the
		// very first opening.
		SharedPreferences sp = getSharedPreferences("DyPagerActivity", Context.MODE_PRIVATE);
		String isInit = sp.getString("isInit", "");
		
		if( TextUtils.isEmpty(isInit) ){
			sp.edit().putString("isInit", "111").commit();
			Intent  i  = new Intent(mContext,DyInfoTisActivity.class);
			startActivity(i);
			
		}
		
	}
	
	
	private void initView(){
		mViewPager = (ViewPager) findViewById(R.id.dyinfo_pager);
		mLodinLin = (LinearLayout) findViewById(R.id.loding_dy_lin);
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				System.gc();
				// Requests the next page when the second-to-last fragment is selected, unless
				// isIndex is set. With 10 fragments, selecting index 8 fetches mPage+1.
				if( arg0 == mFragments.size()-2 && isIndex == 0 ){
					mPage++;
					GetHotListTask task = new GetHotListTask();
					task.execute(null,null,null);
				}
				Log.e("3333", "当前页"+arg0);
				// Index 0 is initialised with argument 1, every other selected page with 0.
				if( arg0 == 0 || arg0 == mFragments.size() ){
					mFragments.get(arg0).initData(1);
				}else{
					mFragments.get(arg0).initData(0);
				}
				
				
				
				// The bounds checks keep the neighbour lookups inside mFragments at both ends.
				if( (arg0+1) < mFragments.size() ){
					mFragments.get(arg0+1).initData(0);
				}
				
				if( arg0 > 0 ){
					mFragments.get(arg0-1).initData(0);
				}
				
				
				// A forward swipe stops the page two behind and a backward swipe stops the page
				// two ahead. For example, moving from 3 to 4 stops index 2.
				if( arg0 > displayPager && displayPager > 1 ){
					mFragments.get(arg0-2).stopFragment();
				}else if( arg0 < displayPager && (displayPager + 2) < mFragments.size() ){
					mFragments.get(arg0+2).stopFragment();
				}
				
				// Stops video on the page just left; for example, moving from 4 to 3 calls
				// stopVideo on index 4.
				if( arg0 > displayPager && displayPager >= 0 ){
					mFragments.get(arg0-1).stopVideo();
				}else if( arg0 < displayPager && displayPager < mFragments.size() ){
					mFragments.get(arg0+1).stopVideo();
				}
				
				
				// Saved for the next direction comparison.
				displayPager = arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	private void initData(){
		// Types 9 and 10 share one endpoint.
		switch (dataType) {
		case 0:
			mUri = "http://www.app-server.example//review/lbuser/HotUsersDynamic";
			break;
		case 1:
			mUri = "http://www.app-server.example//review/lbuser/LastDynamicList";
			break;
		case 2:
			mUri = "http://www.app-server.example//review/lbdynamic/GetDynamicVideoList";
			break;
		case 3:
			mUri = "http://www.app-server.example//review/lbdynamic/GetDynamicEquipList";
			break;
		case 4:
			mUri = "http://www.app-server.example//review/lbuser/FocusUsersDynamic";
			break;
		case 5:
			mUri = "http://www.app-server.example//review/lbindex/GetRecommendAdDynamic";
			break;
		case 6:
			mUri = "http://www.app-server.example//review/lbindex/GetAllAdDynamic";
			break;
		case 7:
			mUri = "http://www.app-server.example//review/lbuser/GetUserDynamicsList";
			break;
		case 8:
			mUri = "http://www.app-server.example//review/lbdynamic/GetDynamicBattleList";
			break;
		case 9:
			mUri = "http://www.app-server.example//review/lbdynamic/GetDynamicByCircle";
			break;
		case 10:
			mUri = "http://www.app-server.example//review/lbdynamic/GetDynamicByCircle";
			break;

		default:
			break;
		}
		
		// With a preloaded list the pager is built synchronously and no task runs. The first
		// near-end swipe then fetches page 2.
		if( ! TextUtils.isEmpty(indexJson)  ){
			
			mData = new  Gson().fromJson( indexJson , new TypeToken<ArrayList<Dynamic>>(){}.getType());
			
			//初始化fragments
			for( Dynamic dy: mData ){
				DynamicFragment fragment = new DynamicFragment();
				fragment.mId = dy.getDynamic_id();
				fragment.userId = UserUtil.getUserId(mContext);
				mFragments.add(fragment);
			}
			
			myAdapter = new MyPagerAdapter(getSupportFragmentManager());
			mViewPager.setAdapter(myAdapter);
			// Retains three pages on each side of the current one instead of a single page.
			mViewPager.setOffscreenPageLimit(3);

			// Looks up displayId in mData and uses the same index for the pager, which relies on
			// mData and mFragments being index-aligned. A match at index 0 also initialises the
			// first fragment directly.
			if( displayId >= 0 ){
				for( int i =0 ; i<mData.size() ; i++ ){
					Log.e("3333", "开始比对第"+ i + "个，id为"+mData.get(i).getDynamic_id());
					if( displayId == mData.get(i).getDynamic_id() ){
						if( i == 0 ){
							mFragments.get(0).initData(0);
						}
						mViewPager.setCurrentItem(i);
						displayId = -1;
					}
				}
				// A positive displayId left after the scan means nothing matched, so the pager
				// falls back to the first item.
				if( displayId >0 ){
					mViewPager.setCurrentItem(0);
					displayId = -1;
				}
			}
			
			mLodinLin.setVisibility(View.GONE);
			
			return;
		}else{
			GetHotListTask task = new GetHotListTask();
			task.execute(null,null,null);
		}
	}
	
	
	/**
	 * Fetches one page of dynamics from mUri. doInBackground builds the request, and onPostExecute
	 * merges the results into mData, mFragments and the pager.
	 */
	private class GetHotListTask   extends BaseBhTask<String>{
		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

			// Optional filters are sent only when set, and adId only when it is positive.
			if( !TextUtils.isEmpty(mUserId) ){
				list.add(new BasicNameValuePair("userId", mUserId));
			}
			if( mAdId > 0 ){
				list.add(new BasicNameValuePair("adId", mAdId+"" ));
			}
			if( !TextUtils.isEmpty(battleId) ){
				list.add(new BasicNameValuePair("battleId", battleId ));
			}
			if( !TextUtils.isEmpty(mCircleId) ){
				list.add(new BasicNameValuePair("circleId", mCircleId ));
			}
			list.add(new BasicNameValuePair("pageNo", mPage+"" ));
			// Asks for one item more than mPageSise; for example, 11 for the default of 10.
			list.add(new BasicNameValuePair("pageSize", (mPageSise+1)+"" ));
			
			Log.e("3333", "uri="+mUri);
			Log.e("3333", "list="+list.toString());
			
			return HttpToolkit.HttpPost(mUri, list);
		}

		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(mContext, "网络出错", 200).show();
				// Rolls the counter back only beyond the startup range, so the next near-end swipe
				// retries the same page.
				if( mPage > initEndPage ){
					mPage--;
				}
			} else if(mContext!=null){
				// 进行解析
				
				if( mPage == 1 ){
					mData.clear();
					mData= new  Gson().fromJson(result, new TypeToken<ArrayList<Dynamic>>(){}.getType());
					
					for( Dynamic dy: mData ){
						DynamicFragment fragment = new DynamicFragment();
						fragment.mId = dy.getDynamic_id();
						fragment.userId = UserUtil.getUserId(mContext);
						mFragments.add(fragment);
					
					}
					myAdapter = new MyPagerAdapter(getSupportFragmentManager());
					mViewPager.setAdapter(myAdapter);
					mViewPager.setOffscreenPageLimit(3);
				}else{
					// Later pages append to both lists. They create the adapter if page 1 failed,
					// otherwise they notify the existing one.
					ArrayList<Dynamic>  data= new  Gson().fromJson(result, new TypeToken<ArrayList<Dynamic>>(){}.getType());
				
					for( Dynamic dy : data ){
						// Stops appending once mContext is null.
						if (mContext == null) {
							return;
						}
						mData.add(dy);
						
						DynamicFragment fragment = new DynamicFragment();
						fragment.mId = dy.getDynamic_id();
						fragment.userId = UserUtil.getUserId(mContext);
						mFragments.add(fragment);
					}
				
					if( myAdapter == null ){
						myAdapter = new MyPagerAdapter(getSupportFragmentManager());
						mViewPager.setAdapter(myAdapter);
						mViewPager.setOffscreenPageLimit(3);
					}
					myAdapter.notifyDataSetChanged();
					
				}
				
				
				
			}
			
			
			// A failed page inside the startup range is skipped, not retried, because mPage still
			// advances here.
			if(  initEndPage > mPage ){
				Log.e("3333", "加载下一页");
				mPage ++;
				if(mContext!=null){
					GetHotListTask task = new GetHotListTask();
					task.execute(null,null,null);
				}
			}else{
				
				// This branch also runs after swipe-triggered fetches. By then postion and
				// displayId are -1, so those fetches do not move the pager.
				if( postion < 0 ){
				
				
				
					if( displayId >= 0 ){
						for( int i =0 ; i<mData.size() ; i++ ){
							Log.e("3333", "开始比对第"+ i + "个，id为"+mData.get(i).getDynamic_id());
							if( displayId == mData.get(i).getDynamic_id() ){
								if( i == 0 ){
									mFragments.get(0).initData(0);
								}
								mViewPager.setCurrentItem(i);
								displayId = -1;
							}
						}
						if( displayId >0 ){
							mViewPager.setCurrentItem(0);
							displayId = -1;
						}
					}
				}else{
					mViewPager.setCurrentItem(postion);
					postion = -1;
					displayId = -1;
				}
				// 列表为空（请求失败或没有动态）时没有第一页可加载
				if (mFragments.size() > 0)
					mFragments.get(0).initData(0);
				// The loading overlay stays visible until the last startup page has been handled.
				mLodinLin.setVisibility(View.GONE);
			}
			
			super.onPostExecute(result);
		}
	}
	
	
	/**
	 * Serves fragments straight from mFragments. FragmentPagerAdapter keeps fragments it has
	 * already created, so appending plus notifyDataSetChanged adds pages without rebuilding
	 * earlier ones.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter{

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public Fragment getItem(int arg0) {
			
			// Pager positions are mFragments indices, which is why mFragments must stay aligned
			// with mData.
			return mFragments.get(arg0);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}
	
}
