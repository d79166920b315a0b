/*
 * Shows one category of dynamics, chosen by the type extra, in a pull-to-refresh list. initView
 * maps the type to an endpoint and starts the first GetHotListTask. Pulling down restarts at page
 * 1 and pulling up requests the next page. onPostExecute parses the JSON array, replacing mData
 * and the HotListAdapter on page 1 and appending on later pages.
 */
package com.lb.android;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.HotListAdapter;
import com.lb.android.entity.Dynamic;
import com.lb.android.http.HttpToolkit;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DynamicListMainActivity extends BaseActivity{
	public PullToRefreshListView listView;
	/**
	 * Indexed by type, so only types 0 to 3 have a title; a larger type throws in onCreate.
	 */
	public String[] titles = {"热门","最新","视频","装备"};
	/**
	 * Current page, shared by the refresh listener and the task.
	 */
	public int  pageNo = 1;
	public int mType;
	public RelativeLayout lin;
	public ArrayList<Dynamic> mData = new  ArrayList<Dynamic>();
	HotListAdapter adapter;
	public PullToRefreshScrollView scrollView;
	public String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list_main);
		mType = getIntent().getIntExtra("type", 0);
		setTitle(titles[mType]);
		initView();
	}
	
	
	private void initView(){
		listView = (PullToRefreshListView) findViewById(R.id.dy_list_refresh_scrollview);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Resetting to 1 makes onPostExecute take the replace path.
				pageNo = 1;
				GetHotListTask task = new GetHotListTask(listView, mContext,pageNo, url,lin);
				task.execute(null,null,null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				
				// Incremented before the request. If the request fails, onPostExecute decrements
				// it again, so a failed page 3 returns pageNo to 2 and the next pull retries page
				// 3.
				pageNo++;
				
				GetHotListTask task = new GetHotListTask(listView, mContext,pageNo, url, lin);
				task.execute(null,null,null);

			}
			
		});
		
		lin  = (RelativeLayout) findViewById(R.id.dy_loding_lin);
		
		// The url must be set before the first task is built, because the constructor copies it
		// into mUrl.
		switch (mType) {
		case 0:
			url = "http://www.app-server.example//review/lbuser/HotUsersDynamic";
			break;
		case 1:
			url = "http://www.app-server.example//review/lbuser/LastDynamicList";
			break;
		case 2:
			url = "http://www.app-server.example//review/lbdynamic/GetDynamicVideoList";
			break;
		case 3:
			url = "http://www.app-server.example//review/lbdynamic/GetDynamicEquipList";
			break;	

		default:
			break;
		}
		GetHotListTask task = new GetHotListTask(listView, mContext,pageNo, url, lin);
		task.execute(null,null,null);
		
	}
	
	
	
	
	
	
	private class GetHotListTask   extends BaseBhTask<String>{
		public int  mPageNo;
		public String mUrl;
		
		
		
		
		public GetHotListTask(PullToRefreshListView listView, Context mContext, int pageNo, String url, RelativeLayout lin) {
			
			mPageNo = pageNo;
			mUrl = url;
			
		}




		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

			// Reads the activity's pageNo when the request runs, with a fixed page size of 10.
			list.add(new BasicNameValuePair("pageNo", pageNo+"" ));
			list.add(new BasicNameValuePair("pageSize", "10" ));
			
			return HttpToolkit.HttpPost(mUrl, list);
		}

		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(mContext, "网络出错", 200).show();
				// A failed page 1 leaves pageNo at 1, so it never drops below one.
				if( pageNo != 1 ){
					pageNo--;
				}
			} else{
				Log.e("3333", result);
				// 进行解析
				if( pageNo != 1 ){
					ArrayList<Dynamic>  data= new  Gson().fromJson(result, new TypeToken<ArrayList<Dynamic>>(){}.getType());
					for( Dynamic dy: data ){
						mData.add(dy);
					}
					// Builds the adapter when a later page arrives before any page 1 succeeded,
					// then records the current page in adapter.page.
					if( adapter == null ){
						adapter = new HotListAdapter(mContext, mData,pageNo,mType);
						listView.setAdapter(adapter);
						lin.setVisibility(View.GONE);
					}
					adapter.page = pageNo;
					adapter.notifyDataSetChanged();
					
				}else{
					// mData is reassigned, so a new adapter is built around the new list instead
					// of notifying the old one.
					mData.clear();
					mData= new  Gson().fromJson(result, new TypeToken<ArrayList<Dynamic>>(){}.getType());
					adapter = new HotListAdapter(mContext, mData,pageNo,mType);
					listView.setAdapter(adapter);
					lin.setVisibility(View.GONE);
				}
				
			}
			
			// Ends the refresh indicator in every case, including failures.
			listView.onRefreshComplete();
			
			super.onPostExecute(result);
		}
		
	}
}
