/*
 * Shows a user profile, either the signed-in user's own or the one chosen through setClickId,
 * inside a pull-to-refresh scroll view with two tabs: a basketball-record tab filled by a
 * user-info request and a dynamics tab filled by a paged list request. initView wires the views
 * and starts the first info load, onResume starts another, and onStop cancels the running task and
 * resets paging. Each task posts name/value pairs through HttpToolkit and applies the reply in
 * onPostExecute. They share the task slot, mCurrentPage, tabName and the parsed entity. Avatar and
 * background changes go through an image picker and an ImageUtil upload, then a post that reloads
 * the profile.
 */
package com.lb.android.bh.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.FansAndFocusActivity;
import com.lb.android.ImagesActivity;
import com.lb.android.LookUserImgActivity;
import com.lb.android.MainActivity;
import com.lb.android.SchoolListActivity;
import com.lb.android.SelectMeMainActivity;
import com.lb.android.SetUpActivity;
import com.lb.android.bh.Task.AddFucusTask;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.Task.DeleteFuorTask;
import com.lb.android.bh.adapter.CircleAdapter;
import com.lb.android.entity.Dynamic;
import com.lb.android.entity.School;
import com.lb.android.entity.TeamEntity;
import com.lb.android.entity.UserEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.ImageUtil;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.MeUserImageLayout;
import com.lb.android.widget.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MeBhFragment extends BaseBhFragment {

	/**
	 * Values for inType: USERACTIVITY hides the settings title and the exit row and shows the back
	 * image; MAINACTIVITY keeps the default layout.
	 */
	public static final int MAINACTIVITY = 1;
	public static final int USERACTIVITY = 2;
	public PullToRefreshScrollView scrollView;
	public LinearLayout mePgLin, meHeightLin, mWeightLin, mTeamLin,
			exitLin;
	public LinearLayout statrLin;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public Button mtopButton;
	public TextView mTopText1, mTopText2;
	public TextView teamText;
	public ImageView vipImg, breakimg;
	public MyListView imgGridView;

	public UserEntity entity;

	public TextView heightText;
	public TextView weightText;
	public TextView noteamText, haveteamText;
	public TextView weizhiText;
	public Gson gs = new Gson();

	/**
	 * Read only inside initView, so setInType must be called before the view is built for
	 * USERACTIVITY to take effect; the default 1 equals MAINACTIVITY.
	 */
	public int inType = 1;

	/**
	 * Indexed by entity.getPosition() - 1, so position 1 gives the first entry and 5 the last; 0
	 * means unset and never reaches this array.
	 */
	public String[] pgArr = { "控球后卫(PG)", "得分后卫(SG)", "中锋(C)", "小前锋(SF)",
			"大前锋(PF)" };

	/**
	 * Dynamics shown in the list: page 1 replaces it with a freshly parsed list, later pages
	 * append to it, and item clicks read it by position.
	 */
	public ArrayList<Dynamic> mData = new ArrayList<Dynamic>();

	/**
	 * 头部滚动条的相关控件声明
	 */
	public ImageView userBgImg;
	protected TabWidget tabWidget;
	protected TabHost tabHost;

	/**
	 * Id of the profile being shown; initView falls back to the signed-in id when it is empty, and
	 * comparing it with that id separates own-profile from other-profile behavior.
	 */
	public String clickId;

	public void setInType(int type) {
		this.inType = type;
	}

	@Override
	protected View setFragmentView() {

		return LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_me_view, null);
	}

	/**
	 * Signed-in user's id, read in initView and sent as userId in the info and upload requests.
	 */
	public String userId;

	@Override
	public void onStop() {
		// Cancels whatever the shared task slot holds, and resets paging so the next dynamics load
		// starts again at page 1.
		if (TaskUtil.isTaskRunning(task)) {
			TaskUtil.cancel(task);
		}
		mCurrentPage = 1;
		super.onStop();
	}

	@Override
	public void onResume() {
		Log.e("1111", "mefragment恢复了..");
		// Stores the new info request in the shared slot so onStop or a tab change can cancel it.
		task = new GetUserInfoTask();
		TaskUtil.execute(task, null);
		super.onResume();
	}

	/**
	 * Tag of the current tab, "rank" or "img"; both pull directions reload whichever tab it names.
	 */
	public String tabName = "rank";

	public void setClickId(String id) {
		clickId = id;
	}

	public void initData() {
		// This request is not stored in the task slot, so onStop and dataTab cannot cancel it.
		GetUserInfoTask task = new GetUserInfoTask();
		task.execute(null, null, null);
	}

	public TextView sexText;

	public LinearLayout schoolLin;
	public TextView noHaveSchool, haveSchool;
	public TextView titleText, titleName;
	public TextView titleShezhi;

	@Override
	protected void initView(View v) {

		userId = UserUtil.getUserId(getActivity());
		// With no profile chosen, the fragment shows the signed-in user's own profile.
		if (TextUtils.isEmpty(clickId)) {
			clickId = userId;
		}
		scrollView = (PullToRefreshScrollView) v
				.findViewById(R.id.sss_content_pull_refresh_scrollview);
		// Starts with pull-down only; dataTab switches to BOTH on the dynamics tab so pull-up can
		// fetch the next page.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		bgImg = (MeUserImageLayout) v.findViewById(R.id.me_img);
		bgImg.setDrawingCacheEnabled(true);
		vipImg = (ImageView) v.findViewById(R.id.me_vip_icon);
		titleText = (TextView) v.findViewById(R.id.me_cidy_text);
		mePgLin = (LinearLayout) v.findViewById(R.id.me_lin_pg);
		meHeightLin = (LinearLayout) v.findViewById(R.id.me_lin_height);
		mWeightLin = (LinearLayout) v.findViewById(R.id.me_lin_weight);
		statrLin = (LinearLayout) v.findViewById(R.id.statr_lin);
		statrText = (TextView) v.findViewById(R.id.statr_text);
		mTeamLin = (LinearLayout) v.findViewById(R.id.me_lin_team);
		exitLin = (LinearLayout) v.findViewById(R.id.me_exit_lin);
		mtopButton = (Button) v.findViewById(R.id.me_top_button);
		titleName = (TextView) v.findViewById(R.id.user_title_name);
		titleShezhi = (TextView) v.findViewById(R.id.user_title_shezhi);
		userBgImg = (ImageView) v.findViewById(R.id.macth_top_bg_iv);
		breakimg = (ImageView) v.findViewById(R.id.user_title_tuichu);
		imgGridView = (MyListView) v.findViewById(R.id.img_grid);
		// Sets an initial background; a successful profile load replaces it when userBackgroundImg
		// is non-empty.
		ImageLoader.getInstance().displayImage("drawable://2130838052",
				userBgImg, getOptions());

		schoolLin = (LinearLayout) v.findViewById(R.id.user_school_lin);
		noHaveSchool = (TextView) v.findViewById(R.id.user_no_school);
		haveSchool = (TextView) v.findViewById(R.id.user_have_school);

		mTopText1 = (TextView) v.findViewById(R.id.me_top_text1);
		mTopText2 = (TextView) v.findViewById(R.id.me_top_text2);

		tabHost = (TabHost) v.findViewById(R.id.img_tab);
		tabHost.setup();
		// The tags "rank" and "img" are the exact strings dataTab matches; tab index 0 is the
		// record tab and 1 is the dynamics tab.
		tabHost.addTab(tabHost.newTabSpec("rank").setIndicator("篮球档案")
				.setContent(R.id.tab2));
		tabHost.addTab(tabHost.newTabSpec("img").setIndicator("动态")
				.setContent(R.id.tab1));
		tabWidget = tabHost.getTabWidget();
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View view = tabWidget.getChildAt(i);
			view.setBackgroundColor(Color.parseColor("#ffffff"));// 背景色
		}
		// Colors the titles once here; the change listener repeats this on every switch.
		updateTab(tabHost);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				tabName = tabId;
				tabHost.setCurrentTabByTag(tabId);
				updateTab(tabHost);
				// Every tab switch cancels the running task and reloads that tab's data.
				dataTab(tabName);
			}
		});
		// Selects the record tab, which matches the default tabName of "rank".
		tabHost.setCurrentTab(0);
		heightText = (TextView) v.findViewById(R.id.me_height_text);
		weightText = (TextView) v.findViewById(R.id.me_weight_text);
		weizhiText = (TextView) v.findViewById(R.id.me_weizhi_text);
		noteamText = (TextView) v.findViewById(R.id.me_no_team);
		haveteamText = (TextView) v.findViewById(R.id.me_have_team);
		if (inType == USERACTIVITY) {
			titleShezhi.setVisibility(View.GONE);
		}

		// The exit row stays disabled until a profile load succeeds; GetUserInfoTask enables it.
		exitLin.setEnabled(false);
		// onCilk acts only on the team row; the other rows get the listener but fall through to
		// the default branch.
		mePgLin.setOnClickListener(new onCilk());
		meHeightLin.setOnClickListener(new onCilk());
		mWeightLin.setOnClickListener(new onCilk());
		statrLin.setOnClickListener(new onCilk());
		mTeamLin.setOnClickListener(new onCilk());
		if (inType == USERACTIVITY) {
			exitLin.setVisibility(View.GONE);
			breakimg.setVisibility(View.VISIBLE);
			// When opened for another user, the back image hands control to the host activity's
			// back handling.
			breakimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getActivity().onBackPressed();
				}
			});
		}
		exitLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("真的要退出么？");
				builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears the stored user and then calls guanbi on the host, which requires
						// the host activity to be MainActivity.
						UserUtil.exitUser(getActivity());
						((MainActivity) getActivity()).guanbi();
						
					}
				});
				builder.setNegativeButton("取消", null);
				builder.show();
			}
		});

		bgImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// On the own profile the picker opens with a limit of one image, and the
				// UserImageCode request code routes the result to the avatar upload. On another
				// profile the avatar URL is shown, but only once entity has loaded.
				if (clickId.equals(UserUtil.getUserId(getActivity()))) {
					Intent intent = new Intent(getActivity(),
							ImagesActivity.class);
					intent.putExtra("images", "[]");
					intent.putExtra("maxCount", 1);
					intent.putExtra("title", "更换头像");
					startActivityForResult(intent, UserImageCode);
				} else {
					if (entity != null) {
						Intent i = new Intent(getActivity(),
								LookUserImgActivity.class);
						i.putExtra("url", entity.getUserImg());
						startActivity(i);
					}

				}
			}
		});
		titleShezhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getActivity(), SetUpActivity.class);
				startActivity(i);
			}
		});
		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						// Pull-down restarts at page 1, so the dynamics list is replaced rather
						// than appended.
						mCurrentPage = 1;
						dataTab(tabName);
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// Pull-up moves to the next page; on the record tab only pull-down is
						// enabled, so this applies to the dynamics tab.
						mCurrentPage += 1;
						dataTab(tabName);
					}

				});
		initData();
	}

	/**
	 * 1-based page number sent as pageNo; page 1 replaces mData and higher pages append to it.
	 */
	private int mCurrentPage = 1;
	/**
	 * Single cancellable task slot shared by onResume, onStop and dataTab; starting a new load
	 * first cancels whatever it holds.
	 */
	private BaseBhTask<String> task;

	public void dataTab(String type) {
		// Only one tab load runs at a time; an unmatched type just cancels and starts nothing.
		if (TaskUtil.isTaskRunning(task)) {
			TaskUtil.cancel(task);
		}
		if (type.equals("img")) {
			scrollView.setMode(PullToRefreshBase.Mode.BOTH);
			task = new GetUserImgsTask();
			task.execute(null, null, null);
			tabName = "img";
		} else if (type.equals("rank")) {
			scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			task = new GetUserInfoTask();
			task.execute(null, null, null);
			tabName = "rank";
		}

	}

	/**
	 * UserImageCode and UserBCode are request codes that choose the upload endpoint; ImageCode is
	 * compared with the result code the picker returns.
	 */
	public static int UserImageCode = 188;
	public static int UserBCode = 189;
	public static int ImageCode = 196;
	CircleAdapter adapter;

	public MeUserImageLayout bgImg;

	public TextView statrText;

	/**
	 * Posts the shown user's id, the current page and a fixed page size of 10, and receives a JSON
	 * array of Dynamic.
	 */
	private class GetUserImgsTask extends BaseBhTask<String> {

		/**
		 * Pairs are added inside doInBackground, so each request needs a fresh task instance, as
		 * every caller creates one.
		 */
		private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("userId", clickId));
			list.add(new BasicNameValuePair("pageNo", mCurrentPage + ""));
			list.add(new BasicNameValuePair("pageSize", "10"));
			String result = HttpToolkit.HttpPost(
					"http://www.app.example//review/lbuser/GetUserDynamicsList", list);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络不给力", 200).show();
				}
			} else {
				// Page 1 reassigns mData to the parsed list and builds a new adapter on it. Later
				// pages append into that same list, so notifyDataSetChanged shows them; for
				// example, a second page of 10 grows 10 items to 20.
				if (mCurrentPage == 1) {
					mData.clear();
					mData = gs.fromJson(result,
							new TypeToken<ArrayList<Dynamic>>() {
							}.getType());
					adapter = new CircleAdapter(mData, getActivity());
					scrollView.scrollTo(0, 0);
					imgGridView.setFocusable(false);
					imgGridView.setAdapter(adapter);
				} else {
					ArrayList<Dynamic> data = gs
							.fromJson(
									result,
									new TypeToken<ArrayList<Dynamic>>() {
									}.getType());
					for (Dynamic dy : data) {
						mData.add(dy);
					}
					if (data.size() > 0) {
						adapter.notifyDataSetChanged();
					}
				}
				// The listener reads mData at click time, so positions stay correct after pages
				// are appended.
				imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								DynamicInfoActivity.class);
						intent.putExtra("dynamicId", mData.get(position)
								.getDynamic_id());
						getActivity().startActivity(intent);
					}
				});
			}
			// Runs on both success and failure, so the pull indicator always stops.
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only when the picker returns ImageCode; ImageUtil uploads the chosen images and
		// calls back with their paths. The request code then picks the background or avatar
		// endpoint, and the last returned path is sent.
		if (resultCode == ImageCode) {
			ArrayList<String> images = data.getStringArrayListExtra("images");
			ImageUtil imageUtil = ImageUtil.getInstance();
			imageUtil.setUpdataImages(images);
			final ProgressDialog dialog = new ProgressDialog(getActivity());
			dialog.setMessage("上传中");
			dialog.show();
			if (requestCode == UserBCode) {
				imageUtil
						.updataImages(new ImageUtil.OnUpdataImageEnd() {

							@Override
							public void end(ArrayList<String> Images,
									ArrayList<String> defults) {
								dialog.dismiss();
								// An empty path list is treated as a failed upload: a toast is
								// shown and nothing is posted.
								if (Images.isEmpty()) {
									Toast.makeText(getActivity(), "网络不给力", 200).show();
									return;
								}
								updataImageTask task = new updataImageTask(
										Images.get(Images.size() - 1),
										"http://www.app.example//review/lbuser/UpdateUserBackgroundImg");
								task.execute(null, null, null);
							}
						});
			} else if (requestCode == UserImageCode) {
				imageUtil
						.updataImages(new ImageUtil.OnUpdataImageEnd() {

							@Override
							public void end(ArrayList<String> Images,
									ArrayList<String> defults) {
								dialog.dismiss();
								if (Images.isEmpty()) {
									Toast.makeText(getActivity(), "网络不给力", 200).show();
									return;
								}
								updataImageTask task = new updataImageTask(
										Images.get(Images.size() - 1),
										"http://www.app.example//review/lbuser/UpdateUserImg");
								task.execute(null, null, null);
							}
						});
			}
		}
	}

	/**
	 * Sends one uploaded path to the given endpoint. The background endpoint takes it as
	 * userBackgroundImg and any other URL as userImg, and completion always reloads the profile
	 * whatever the reply.
	 */
	private class updataImageTask extends BaseBhTask<String> {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		String path, url;

		public updataImageTask(String path, String url) {
			this.path = path;
			this.url = url;
		}

		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("userId", userId));
			if (url.equals("http://www.app.example//review/lbuser/UpdateUserBackgroundImg")) {
				list.add(new BasicNameValuePair("userBackgroundImg", path));
			} else {
				list.add(new BasicNameValuePair("userImg", path));
			}
			Log.e("TAG", list.toString());
			String result = HttpToolkit.HttpPost(url, list);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			initData();
			super.onPostExecute(result);
		}

	}

	/**
	 * Posts the signed-in id and the shown id, parses the reply into entity, and fills every
	 * profile view from it. Nothing changes on an empty reply except stopping the refresh.
	 */
	class GetUserInfoTask extends BaseBhTask<String> {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("userId", userId));
			list.add(new BasicNameValuePair("clickUserId", clickId));
			String result = HttpToolkit.HttpPost(
					"http://www.app.example//review/lbuser/GetUserPageInfo", list);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			int star = 0;
			if (!TextUtils.isEmpty(result)) {
				Log.e("1111", "用户信息：" + result);
				entity = gs.fromJson(result, UserEntity.class);

				// The star badge and authentication text are only checked when the user image is
				// non-empty; a star of 1 or more shows them.
				if (!TextUtils.isEmpty(entity.getUserImg())) {
					bgImg.setUserImage(entity.getUserImg(), entity.getStar());
					star = entity.getStar();
					if (star > 0) {
						statrLin.setVisibility(View.VISIBLE);
						statrText.setText(entity.authenticationReason);
					}
				}

				// A non-empty province is the condition for showing the city and area text.
				if (!TextUtils.isEmpty(entity.getProvince())) {
					titleText.setText("  " + entity.getCity() + "  "
							+ entity.getArea());
				}

				// For another user, ifFocus "0" gives the follow button and any other value gives
				// the followed state. Each click flips the button at once, starts the follow or
				// unfollow task, and then an untracked reload that rebuilds the button's state and
				// listener.
				if (!clickId
						.equals(UserUtil.getUserId(getActivity()))) {
					if (entity.getIfFocus().equals("0")) {
						mtopButton.setText("关注");
						mtopButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								mtopButton.setText("已关注");
								mtopButton.setEnabled(true);
								mtopButton.setTextColor(Color
										.parseColor("#BABABA"));
								mtopButton.setBackgroundColor(Color
										.parseColor("#ffffff"));
								AddFucusTask task = new AddFucusTask(
										getActivity(), userId, clickId);
								task.execute(null, null, null);

								GetUserInfoTask reloadTask = new GetUserInfoTask();
								reloadTask.execute(null, null, null);
							}
						});
					} else {
						mtopButton.setText("已关注");
						mtopButton.setEnabled(true);
						mtopButton.setTextColor(Color.parseColor("#BABABA"));
						mtopButton.setBackgroundColor(Color
								.parseColor("#ffffff"));
						mtopButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {

								mtopButton.setText("关注");
								mtopButton.setTextColor(Color
										.parseColor("#FFFFFF"));
								mtopButton.setBackgroundColor(Color
										.parseColor("#FF7F00"));
								DeleteFuorTask task = new DeleteFuorTask(
										getActivity(), clickId);
								task.execute(null, null, null);
								GetUserInfoTask reloadTask = new GetUserInfoTask();
								reloadTask.execute(null, null, null);
							}
						});
					}
				} else {
					// On the own profile the same button opens profile editing instead.
					mtopButton.setText("编辑个人资料");
					mtopButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(getActivity(),
									SelectMeMainActivity.class);
							startActivity(i);
						}
					});
				}
				// A teamId of 1 or more counts as having a team; 0 or less leaves the no-team text
				// visible.
				if (entity.getTeamId() > 0) {
					noteamText.setVisibility(View.GONE);
					haveteamText.setText(entity.getTeamName());
				}

				if (getActivity() != null) {
					titleName.setText(entity.getUserName());
				}
				// Zero height or weight means unset, so a placeholder replaces the unit text; for
				// example, 180 shows "180CM".
				if (entity.getHeight() != 0) {
					heightText.setText(entity.getHeight() + "CM");
				} else {
					heightText.setText("未置身高");
				}

				if (entity.getWeight() != 0) {
					weightText.setText(entity.getWeight() + "KG");
				} else {
					weightText.setText("未设置体重");
				}

				// Maps positions 1 to 5 onto pgArr; for example, 3 shows the third entry.
				if (entity.getPosition() != 0) {
					weizhiText.setText(pgArr[entity.getPosition() - 1]);
				} else {
					weizhiText.setText("未设置司职");
				}

				// The sex icon is sized to the title text height minus 5, so a height of 45 gives
				// 40 by 40. Sex 1 selects the bb drawable and any other value selects mm.
				if (getActivity() != null) {
					Drawable gilrIcon = getResources().getDrawable(
							R.drawable.mm);
					gilrIcon.setBounds(0, 0,
							titleText.getHeight() - 5,
							titleText.getHeight() - 5);
					Drawable boyIcon = getResources().getDrawable(
							R.drawable.bb);
					boyIcon.setBounds(0, 0,
							titleText.getHeight() - 5,
							titleText.getHeight() - 5);
					if (entity.getSex() == 1) {
						titleText.setCompoundDrawables(boyIcon, null, null,
								null);

					} else {
						titleText.setCompoundDrawables(gilrIcon, null, null,
								null);

					}
				}
				// The exit row becomes usable only after a profile has loaded successfully.
				exitLin.setEnabled(true);
				if (!TextUtils.isEmpty(entity.userBackgroundImg)) {
					ImageLoader.getInstance().displayImage(
							entity.userBackgroundImg, userBgImg, getOptions());
				}

				// Changing the background is allowed only when the loaded user is the signed-in
				// user; the UserBCode request code routes the picked image to the background
				// upload.
				userBgImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!entity.getUserId().equals(
								UserUtil.getUserId(getActivity()))) {
							return;
						}
						Intent intent = new Intent(getActivity(),
								ImagesActivity.class);
						intent.putExtra("images", "[]");
						intent.putExtra("maxCount", 1);
						intent.putExtra("title", "更换背景图");
						startActivityForResult(intent, UserBCode);
					}
				});
				// Both counts open FansAndFocusActivity with a list URL, the loaded user's id and
				// a title built from that user's name.
				mTopText1.setText("关注：" + entity.getFocusUserCount());
				mTopText2.setText("粉丝：" + entity.getFansCount());
				mTopText2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(),
								FansAndFocusActivity.class);
						i.putExtra("url",
								"http://www.app.example//review/lbuser/GetUserFansList");
						i.putExtra("id", entity.getUserId());
						i.putExtra("title", entity.getUserName() + "的粉丝");
						startActivity(i);
					}
				});
				mTopText1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(),
								FansAndFocusActivity.class);
						i.putExtra("url",
								"http://www.app.example//review/lbuser/GetUserFocusList");
						i.putExtra("id", entity.getUserId());
						i.putExtra("title", entity.getUserName() + "的关注");
						startActivity(i);
					}
				});
				// Builds a School from the profile fields. With a school name it is passed to
				// goSchool as JSON; without one, a tap opens the school list.
				final School school = new School();
				school.setSchoolId(entity.schoolId);
				school.schoolType = entity.schoolType;
				school.setSchoolName(entity.schoolName);
				if (!TextUtils.isEmpty(entity.schoolName)) {
					noHaveSchool.setVisibility(View.GONE);
					haveSchool.setText(school.getSchoolName());
				}
				schoolLin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(entity.schoolName)) {
							if (getActivity() != null) {
								Intent i = new Intent(getActivity(),
										SchoolListActivity.class);
								startActivity(i);
							}

						} else {
							UserUtil.goSchool(
									getActivity(),
									new Gson()
											.toJson(school));
						}
					}
				});
			}
			// Runs whether or not the load succeeded, ending the pull-down indicator.
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Handles only the team row, and only after a profile with teamId of 1 or more has loaded; it
	 * passes the team id as a string together with the team name as JSON to goTeam.
	 */
	class onCilk implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.me_lin_team:
				if (entity != null && entity.getTeamId() > 0) {
					TeamEntity team = new TeamEntity();
					team.teamId = entity.getTeamId() + "";
					team.teamName = entity.getTeamName();
					UserUtil.goTeam(getActivity(), new Gson().toJson(team));
				}

				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void updateTab(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(Color.parseColor("#d12816"));
			} else {
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.black));
			}
		}
	}
}
