/*
 * Shows a circle's posts in a pull-to-refresh list, loaded ten at a time by POSTing the circle id
 * and a page number. Each of these starts a new GetCircleTask: the first load, pulling down (page
 * reset to 1), pulling up (page advanced), and result code 222 from the option screen. Its
 * onPostExecute either replaces mData and the adapter for page 1 or appends to them. mPage is
 * shared by the listeners and the task and is read when the request is built; it is stepped back
 * after a failed or empty later page. The option image turns 45 degrees when it opens the option
 * screen and turns back on the next resume, guarded by isImageOnclik.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.CircleAdapter;
import com.lb.android.entity.Dynamic;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.MyListView;
import com.lb.android.widget.MyLoding;
import com.lb.android.widget.MyLodingButton;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BhCircleActivity extends BaseActivity {

	public MyListView mGridView;
	public ArrayList<Dynamic> mData = new ArrayList<Dynamic>();
	public CircleAdapter adapter;
	public String mCircleId;
	public PullToRefreshScrollView scrollView;
	/**
	 * Page to request next; set to 1 by a pull-down or a 222 result, advanced by a pull-up, and
	 * decremented when a later page fails or comes back empty.
	 */
	public int mPage = 1;
	public ImageView mOptionImage;
	/**
	 * 0 while the option image is at rest, 1 once a touch has turned it and opened the option
	 * screen; touches are ignored while it is 1, and onResume puts it back to 0.
	 */
	public int isImageOnclik = 0;
	MyLoding myLoding;// 初始加载的时候
	public MyLodingButton myLodingButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bh_circle);
		mCircleId = getIntent().getStringExtra("mCircleId");
		setTitle(getIntent().getStringExtra("title"));
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mGridView = (MyListView) findViewById(R.id.circle_info_refresh_lview);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.circle_info_refresh_scrollview);
		mOptionImage = (ImageView) findViewById(R.id.ad_menu_img);
		myLoding = (MyLoding) findViewById(R.id.circle_info_loding);// 加载
		myLodingButton = (MyLodingButton) findViewById(R.id.allcicle_button_loding);
		mOptionImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only an ACTION_DOWN while the image is at rest acts, and returning true below
				// consumes every touch on the image either way.
				if (event.getAction() == MotionEvent.ACTION_DOWN && isImageOnclik == 0) {
					// Turns about the image centre from 0 to 45 degrees and, with fill-after,
					// stays at 45 until onResume turns it back.
					RotateAnimation anim = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					anim.setDuration(300);
					anim.setFillAfter(true);
					mOptionImage.startAnimation(anim);
					AnimationUtils.loadAnimation(mContext, R.anim.main_zhe_anim);
					Intent i = new Intent(mContext, ImageOptionActivity.class);
					i.putExtra("circleId", mCircleId);
					// onActivityResult checks only the result code, not this request code.
					startActivityForResult(i, 55);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					isImageOnclik = 1;
				}
				return true;
			}
		});
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mPage = 1;
				GetCircleTask task = new GetCircleTask();
				task.execute(null, null, null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Advanced before the task runs because doInBackground reads mPage when it builds
				// the request, so a second pull-up asks for page 3 at size 10.
				mPage++;
				GetCircleTask task = new GetCircleTask();
				task.execute(null, null, null);
			}
		});
		// A row tap reads mData when it comes, so one listener serves whichever page built the
		// adapter.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, DynamicInfoActivity.class);
				intent.putExtra("dynamicId", mData.get(position).getDynamic_id());
				startActivity(intent);
			}
		});
		// Shows the refresh header for the first load; onPostExecute's onRefreshComplete hides it
		// again.
		scrollView.setRefreshing(true);
		GetCircleTask task = new GetCircleTask();
		task.execute(null, null, null);

	}

	/**
	 * 加载Circle
	 * 
	 */
	public class GetCircleTask extends BaseBhTask<String> {

		public ArrayList<NameValuePair> mList = new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {
			// mList belongs to this task instance, and each execute uses a new task, so a request
			// carries just these three pairs.
			mList.add(new BasicNameValuePair("circleId", mCircleId));
			mList.add(new BasicNameValuePair("pageNo", mPage + ""));
			mList.add(new BasicNameValuePair("pageSize", "10"));
			Log.e("TAG", mList.toString());
			String url = "http://www.app.example//review/lbdynamic/GetDynamicByCircle";
			return HttpToolkit.HttpPost(url, mList);
		}

		@Override
		protected void onPostExecute(String result) {
			// The initial loader is dismissed whatever the outcome.
			myLoding.dismisLoding();
			if (TextUtils.isEmpty(result)) {
				if (mContext != null) {
					Toast.makeText(mContext, "网络不给力", 100).show();
				}
				// A failed pull-up gives its page back, so the next pull asks for it again.
				if (mPage > 1) {
					mPage--;
				}
			} else {
				// Page 1 replaces the list wholesale, so a pull-down or a 222 result drops every
				// page loaded before it.
				if (mPage == 1) {
					mData = new Gson().fromJson(result, new TypeToken<ArrayList<Dynamic>>() {
					}.getType());
					adapter = new CircleAdapter(mData, mContext);
					adapter.isNew = 1;
					mGridView.setAdapter(adapter);
					myLodingButton.setLodingText("上拉加载更多");
				} else {
					ArrayList<Dynamic> data = new Gson().fromJson(result, new TypeToken<ArrayList<Dynamic>>() {
					}.getType());
					// Appended into mData; the adapter is then pointed at mData again before
					// notifyDataSetChanged.
					for (Dynamic dy : data) {
						mData.add(dy);
					}
					// An empty later page means everything is loaded so far; its page is given back.
					if (data.size() == 0) {
						myLodingButton.setLodingText("已加载全部");
						mPage--;
					} else {
						// Builds the adapter here when no page-one result has built it yet.
						if (adapter == null) {
							adapter = new CircleAdapter(mData, mContext);
							adapter.isNew = 1;
							mGridView.setAdapter(adapter);
						}
						adapter.mData = mData;
						adapter.notifyDataSetChanged();
						myLodingButton.setLodingText("上拉加载更多");
					}

				}

			}

			// Fewer than ten items in total means not even one full page, so the footer is hidden:
			// 7 items hide it, 10 or more show it.
			if (mData.size() < 10) {
				myLodingButton.setVisibility(View.GONE);
			} else {
				myLodingButton.setVisibility(View.VISIBLE);
			}
			// Ends the refresh state on every outcome, success or failure.
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			myLodingButton.setLodingText("拼命加载中");
			super.onPreExecute();
		}

	}

	@Override
	protected void onResume() {
		// Set by the touch handler, so the image turns back from 45 to 0 degrees on the first
		// resume after the option screen opens.
		if (isImageOnclik == 1) {
			RotateAnimation anim = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(300);
			anim.setFillAfter(true);
			mOptionImage.startAnimation(anim);
			AnimationUtils.loadAnimation(mContext, R.anim.outmain_zhe_anim);
			isImageOnclik = 0;
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A 222 result reloads from page one with the refresh header shown; any other result
		// leaves the list as it is.
		if (resultCode == 222) {
			scrollView.setRefreshing(true);
			mPage = 1;
			GetCircleTask task = new GetCircleTask();
			task.execute(null, null, null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
