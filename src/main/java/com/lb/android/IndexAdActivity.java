/*
 * Shows one campaign page with a cover, title, a description that can be folded, and a paged grid
 * of items with a recommended tab and an all tab. onCreate sets up the share and back actions and
 * calls initView to bind the views. initData then reads adId and starts GetIndexAdTask, which
 * loads the campaign details together with the first recommended page. The tab buttons,
 * pull-to-refresh and both tasks share pageNo, dataId, infoType and mData. Page 1 replaces mData,
 * and later pages append to it before the grid adapter is rebuilt.
 */
package com.lb.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.AdImgAdapter;
import com.lb.android.entity.IndexAd;
import com.lb.android.entity.MeDynamic;
import com.lb.android.entity.Share;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.Util;
import com.lb.android.widget.MyListView;
import com.lb.android.widget.TitleLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexAdActivity extends BaseActivity {
	public PullToRefreshScrollView scrollView;
	public ProgressDialog dialog;
	public ImageView topImg;
	public ImageView hotImg;
	public ImageView allImg;
	public ImageView mOptionImage;
	public TextView titleText;
	public TextView contentText;
	public TextView hotBtText;
	public TextView allBtText;
	public TextView addTextBtText;
	public MyListView mGrid;
	/**
	 * Holds the most recently started load task, so the tab buttons can cancel it through TaskUtil
	 * before they replace it.
	 */
	public BaseBhTask<String> task;
	/**
	 * Stays -1 until initData reads the adId extra. It is sent with every request and passed on to
	 * OperationActivity and ImageOptionActivity.
	 */
	public int adId = -1;
	/**
	 * The grid page, starting at 1. On page 1 a task replaces mData; on any higher page it appends
	 * to it.
	 */
	public int pageNo = 1;
	/**
	 * Chooses the task downData runs. A value of 1 runs GetIndexAdTask; any other value runs
	 * GetAllImgTask. The all tab sets it to 2.
	 */
	public int dataId = 1;
	/**
	 * Shared by both tasks and by the grid click listeners. The listeners read this field when
	 * tapped, so they see the current list even after page 1 swaps in a new object.
	 */
	public ArrayList<MeDynamic> mData = new ArrayList<MeDynamic>();

	public int infoType = 5;// 全部为6，推荐为5
	/**
	 * Null until GetIndexAdTask parses adBasicInfo. While it is null, the share action and setText
	 * do nothing.
	 */
	public IndexAd entity;
	/**
	 * When true, the next toggle shortens the description. The first detail load that succeeds
	 * shortens it and clears this flag.
	 */
	public boolean isTextAll = true;
    LinearLayout lin;
    /**
     * 通过isImageOnclik标记来判断图片是否点击
     */
    public int isImageOnclik=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_ad);
		dialog = Util.getProDialog(mContext);
		dialog.setProgressStyle(3);
		// GetIndexAdTask dismisses this dialog at the start of its onPostExecute.
		dialog.show();
		//分享功能
		mTitleLayout.setOperation("分享", 0);
		 mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
			
			@Override
			public void onRightClick() {
				//分享功能
				if (entity!=null) {
					Share share = new Share();
					share.setContent(entity.getAdDescription());
					share.setTitle("【篮球热】向你推荐一个活动【"+entity.getAdName()+"】,快来参加吧");
					// The share link carries the ad id in its dynamicId parameter.
					share.setUrl("http://www.hoops.example//review/lbindex/GetIndexAdDetailForShare?dynamicId=" + entity.getAdId());
					share.setImage(entity.getAdCover());

					Intent intent = new Intent(mContext, SharedActivity.class);
					Bundle bundle = new Bundle();
					// SharedActivity receives the Share object serialized under extra_data.
					bundle.putSerializable("extra_data", share);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}
			
			@Override
			public void onLeftOnClick() {
				onBackPressed();
				// This runs after onBackPressed, so the closing screen slides out to the right.
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
				
			}
		});
		// initView binds every view and listener that the load tasks later update, so it runs
		// before initData starts the first request.
		initView();
		initData();
	}

	private void initView() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.ad_pull_refresh_scrollview);
		topImg = (ImageView) findViewById(R.id.index_ad_img);
		hotImg = (ImageView) findViewById(R.id.index_ad_hot_bg);
		allImg = (ImageView) findViewById(R.id.index_ad_all_bg);
		mOptionImage = (ImageView) findViewById(R.id.ad_menu_img);
		mOptionImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN does anything, but returning true consumes every touch event on
				// the image.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The flag stops a second launch while the options screen is open. onResume
					// rotates the image back and clears the flag.
					if (isImageOnclik==0) {
						// Turns the image from 0 to 45 degrees around its centre, at half its own
						// width and height.
						RotateAnimation rotateAnim = new RotateAnimation(0, 45,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						rotateAnim.setDuration(300);// 设置动画持续周期
						rotateAnim.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
						mOptionImage.startAnimation(rotateAnim);
						AnimationUtils.loadAnimation(
								mContext, R.anim.main_zhe_anim);
						Intent i = new Intent(mContext, OperationActivity.class);
						i.putExtra("adId", adId);
						// OperationActivity receives adId, and its result comes back with request
						// code 55.
						startActivityForResult(i, 55);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						isImageOnclik=1;
					}
					break;
				default:
					break;
				}
				return true;

			}
		});
		titleText = (TextView) findViewById(R.id.index_ad_title);
		contentText = (TextView) findViewById(R.id.index_ad_content);
		hotBtText = (TextView) findViewById(R.id.index_ad_hot_bt);
		allBtText = (TextView) findViewById(R.id.index_ad_all_bt);
		addTextBtText = (TextView) findViewById(R.id.index_ad_addtext);
		mGrid = (MyListView) findViewById(R.id.index_ad_grid);
		
		 //给文字区整个布局添加监听器
        lin=(LinearLayout)findViewById(R.id.index_ad_title_lin);
        // Taps on the title area, on the description and on the more-text label all run setText.
        lin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setText();
				
			}
		});
		
		addTextBtText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setText();
			}
		});
        //给文字添加监听器
		contentText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setText();
				
			}
		});

		hotBtText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching tabs restarts paging. It empties the list, returns to page 1 and
				// records the tab in dataId and infoType; infoType later reaches DyPagerActivity
				// as dataType.
				mData.clear();
				pageNo = 1;
				dataId = 1;
				infoType = 5;
				// Only the highlight image of the selected tab stays visible.
				allImg.setVisibility(View.GONE);
				hotImg.setVisibility(View.VISIBLE);
				// Any running task is cancelled before the new one starts.
				if (TaskUtil.isTaskRunning(task)) {
					TaskUtil.cancel(task);
				}
				task = new GetIndexAdTask();
				task.execute(null, null, null);
			}
		});


		allBtText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mData.clear();
				pageNo = 1;
				// The all tab uses dataId 2 and infoType 6 and runs GetAllImgTask, which leaves
				// entity and the header untouched.
				dataId = 2;
				infoType = 6;
				hotImg.setVisibility(View.GONE);
				allImg.setVisibility(View.VISIBLE);
				if (TaskUtil.isTaskRunning(task)) {
					TaskUtil.cancel(task);
				}
				task = new GetAllImgTask();
				task.execute(null, null, null);
			}
		});
		//添加列表的下拉和上拉监听
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down reloads page 1 of the current tab, so the task replaces mData.
				pageNo = 1;
				downData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-up asks for the next page and the task appends its items. For example, from
				// page 2 the request sends pageNo=3.
				pageNo++;
				downData();
			}
		});
	}
	/**
	 * 根据当前标签（推荐/全部）加载数据
	 */
	public void downData() {
		// For example, after the all tab is tapped dataId is 2, so any pull runs GetAllImgTask.
		if (dataId == 1) {
			task = new GetIndexAdTask();
			task.execute(null, null, null);
		} else {
			task = new GetAllImgTask();
			task.execute(null, null, null);
		}
	}
	private void initData() {
		// Without an adId extra the default -1 fails the check below, and no request is sent.
		adId = getIntent().getIntExtra("adId",-1);
		if (adId < 0) {
			Toast.makeText(mContext, "网络不给力", 200).show();
		} else {
			task = new GetIndexAdTask();
			task.execute(null, null, null);
		}
	}

	/**
	 * Toggles between full and shortened description; does nothing until entity is loaded. An
	 * 80-character text shows its first 50 characters plus "...", 53 in all; up to 50 shows unchanged.
	 */
	public void setText() {
		if (entity == null) {
			return;
		}
		//判断需显示部分，如果超过50个字则显示前50个字,并在后面添加省略号
		if (isTextAll) {
			String description = entity.getAdDescription();
			contentText.setText(description.length() > 50 ? description.substring(0, 50) + "..." : description);
			isTextAll = false;
			addTextBtText.setVisibility(View.VISIBLE);
		} else {
			contentText.setText(entity.getAdDescription());
			isTextAll = true;
			addTextBtText.setVisibility(View.GONE);
		}
	}

	private class GetIndexAdTask extends BaseBhTask<String> {
		@Override
		protected String doInBackground(String... params) {
			// adId and pageNo are read when doInBackground runs, so the request uses the values
			// current at that moment.
			ArrayList<NameValuePair> pams = new ArrayList<NameValuePair>();
			pams.add(new BasicNameValuePair("adId", adId + ""));
			pams.add(new BasicNameValuePair("pageNo", pageNo + ""));
			// Both endpoints use a fixed page size of 18.
			pams.add(new BasicNameValuePair("pageSize", "18"));
			return HttpToolkit
					.HttpPost(
							"http://www.hoops.example//review/lbindex/GetIndexAdDetail",
							pams);
		}

		@Override
		protected void onPostExecute(String jsonStrings) {
			// The dialog from onCreate is closed first, whatever the result.
			dialog.dismiss();
			// TextUtils.isEmpty treats both a null body and an empty body as a network failure.
			if (TextUtils.isEmpty(jsonStrings)) {
				Toast.makeText(mContext, "网络不给力", 200).show();
			} else {
				try {
					Gson gs = new Gson();
					// A body that is not a JSON object throws here, before entity or mData change,
					// so it is only logged and the screen stays as it was.
					JSONObject json = new JSONObject(jsonStrings);
					// entity is re-parsed on every page, so the header and tab counts follow the
					// latest response.
					entity = gs.fromJson(json.optString("adBasicInfo"),
							IndexAd.class);
					// On a later page the items are appended, and the grid gets a new adapter only
					// if the page brought items. An empty page shows the no-more toast instead.
					if (pageNo != 1) {
						ArrayList<MeDynamic> datas = new Gson().fromJson(
								json.optString("adRecommendDynamic"),
								new TypeToken<ArrayList<MeDynamic>>() {
								}.getType());
						for (MeDynamic dy : datas) {
							mData.add(dy);
						}
						if (datas.size() > 0) {
							AdImgAdapter adapter = new AdImgAdapter(mData,
									mContext);
							mGrid.setAdapter(adapter);
						} else {
							Toast.makeText(mContext, "没有更多", 100).show();
						}
					} else {
						// Page 1 replaces mData with the freshly parsed list, and the adapter is
						// rebuilt around that object.
						mData.clear();
						mData = new Gson().fromJson(
								json.optString("adRecommendDynamic"),
								new TypeToken<ArrayList<MeDynamic>>() {
								}.getType());
						AdImgAdapter adapter = new AdImgAdapter(mData, mContext);
						mGrid.setAdapter(adapter);
					}
					// An empty ad name means the campaign does not exist, so a toast is shown and
					// the activity closes.
					if (!TextUtils.isEmpty(entity.getAdName())) {
						
						ImageLoader.getInstance().displayImage(entity.getAdCover(), topImg);
						titleText.setText(entity.getAdName());
						// The description is shortened only while isTextAll is true, so later
						// pages keep the state the user chose. The limit of 50 characters matches
						// setText.
						if (isTextAll) {
							String description = entity.getAdDescription();
							contentText.setText(description.length() > 50 ? description.substring(0, 50) + "..." : description);
							isTextAll = false;
							addTextBtText.setVisibility(View.VISIBLE);
						}
						setTitle(entity.getAdName());
						// The tab labels show the server's counts. For example, an allCount of 12
						// gives 全部（12）.
						allBtText.setText("全部（" + entity.getAllCount() + "）");
						hotBtText.setText("推荐（" + entity.getRecommendCount()
								+ "）");
					    mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent i = new Intent(mContext,
										DyPagerActivity.class);
								// DyPagerActivity receives the tapped item's id, the tab's
								// infoType as dataType, the ad id and the last loaded page as end.
								i.putExtra("displayId", mData.get(position).dynamicId);
								i.putExtra("dataType", infoType);
								i.putExtra("adId", entity.getAdId());
								i.putExtra("end", pageNo);
								mContext.startActivity(i);
							}
						});
					} else {
						Toast.makeText(mContext, "活动不存在", 200).show();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// This runs on every path, so the pull-to-refresh indicator always stops.
			scrollView.onRefreshComplete();
			super.onPostExecute(jsonStrings);
		}
	}

	private class GetAllImgTask extends BaseBhTask<String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> pams = new ArrayList<NameValuePair>();
			pams.add(new BasicNameValuePair("adId", adId + ""));
			pams.add(new BasicNameValuePair("pageNo", pageNo + ""));
			pams.add(new BasicNameValuePair("pageSize", "18"));
			// The parameters match the detail request, but this endpoint returns only the items.
			return HttpToolkit
					.HttpPost(
							"http://www.hoops.example//review/lbindex/GetAllAdDynamic",
							pams);
		}

		@Override
		protected void onPostExecute(String jsonStrings) {
			if (TextUtils.isEmpty(jsonStrings)) {
				Toast.makeText(mContext, "网络不给力", 200).show();
			} else {
				// Here the whole body is a JSON array of items. Page 1 replaces mData and later
				// pages append to it.
				if (pageNo != 1) {
					ArrayList<MeDynamic> datas = new Gson().fromJson(
							jsonStrings,
							new TypeToken<ArrayList<MeDynamic>>() {
							}.getType());
					for (MeDynamic dy : datas) {
						mData.add(dy);
					}
				} else {
					mData = new Gson().fromJson(jsonStrings,
							new TypeToken<ArrayList<MeDynamic>>() {
							}.getType());
				}
				// The adapter and the click listener are rebuilt after every page, even an empty
				// one.
				AdImgAdapter adapter = new AdImgAdapter(mData, mContext);
				mGrid.setAdapter(adapter);
				mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent(mContext, DyPagerActivity.class);
						i.putExtra("displayId", mData.get(position).dynamicId);
						i.putExtra("dataType", infoType);
						// The page's own ad id, so a failed or cancelled detail load does not matter.
						i.putExtra("adId", adId);
						i.putExtra("end", pageNo);
						// The page size is also passed on, matching the 18 used in the request.
						i.putExtra("pageSize", 18);
						mContext.startActivity(i);
					}
				});
			}
			scrollView.onRefreshComplete();
			super.onPostExecute(jsonStrings);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; for any other result the method does nothing, not
		// even the super call.
		if (resultCode == RESULT_OK) {
			// For request 1 the returned intent is reused: it is retargeted at ImageOptionActivity
			// with OptionType 1 and the ad id. This happens only when external storage is mounted.
			if (requestCode == 1) {
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Log.i("TestFile",
							"SD card is not avaiable/writeable right now.");
					return;
				}
				data.setClass(mContext, ImageOptionActivity.class);
				data.putExtra("OptionType", 1);
				data.putExtra("adId", adId);
				startActivity(data);
			} else if (requestCode == 2) {
				// Request 2 needs a result intent. A null one shows an error toast instead of
				// opening ImageOptionActivity.
				if (data == null) {
					Toast.makeText(mContext, "选择图片文件出错",
							Toast.LENGTH_LONG).show();
					return;
				}
				data.setClass(mContext, ImageOptionActivity.class);
				data.putExtra("OptionType", 2);
				data.putExtra("adId", adId);
				startActivity(data);
			}
			if(resultCode==222){
				finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 返回本页面时图片的旋转角度从45°回到初始值0°，且翻折效果也相反
	 */
	@Override
	protected void onResume() {
		// Resumes with no pending tap leave the image alone. Clearing the flag lets the next touch
		// open the options screen again.
		if (isImageOnclik==1) {
			RotateAnimation rotateAnim1 = new RotateAnimation(45, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnim1.setDuration(300);// 设置动画持续周期
			rotateAnim1.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
			mOptionImage.startAnimation(rotateAnim1);
			AnimationUtils.loadAnimation(mContext,
					R.anim.outmain_zhe_anim);
			isImageOnclik=0;
		}
		super.onResume();
	}
}
