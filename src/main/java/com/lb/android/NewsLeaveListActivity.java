/*
 * Lists the comments on one news item page by page, and lets the user post a new comment or reply
 * to a tapped one. Loads go through GetLeaveListTask, which posts newsId and the current pager
 * value. When the JSON arrives, it either replaces the list and its adapter (page 1) or adds to
 * them. pager is shared state: pull-down resets it to 1, the result step advances it after each
 * answer, and pull-up loads whatever page it then names. Tapping a row fills replyId and leaveId,
 * which the send button includes with the text in its AddNewsLeave request.
 */
package com.lb.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.AddNewsLeave;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.NewsHuifuAdapter;
import com.lb.android.entity.Leave;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.MyListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsLeaveListActivity extends BaseActivity {
	NewsHuifuAdapter adapter;
	public RelativeLayout mLodingLin;
	private EditText mEditText;
	private Button mSmtButton;
	public MyListView mListView;
	public PullToRefreshScrollView scrollView;
	private ArrayList<Leave> mData = new ArrayList<Leave>();
	public String newsId;
	public int pager = 1;
	/**
	 * Both values are sent with every post. Tapping a row replaces them with that comment's user
	 * id and leave id; a sent comment puts them back.
	 */
	public String replyId = "0";
	public int leaveId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_leave_list);
		setTitle("全部评论");
		// newsId comes from the launching intent and is sent as resourceId with both the list
		// request and every post.
		newsId = getIntent().getStringExtra("newsId");
		initView();
	}

	private void initView() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.news_huifu_refresh_scrollview);
		mEditText = (EditText) findViewById(R.id.news_edit);
		mSmtButton = (Button) findViewById(R.id.news_edit_button);
		mListView = (MyListView) findViewById(R.id.news_huifu_refresh_lview);
		mLodingLin = (RelativeLayout) findViewById(R.id.news_huifu_loding_lin);
		// Loads page 1 at once, since pager starts at 1; it must come after the lookups above
		// because the result step uses mLodingLin, mListView and scrollView.
		initData();
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				pager = 1;
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// No increment here: each completed load has already moved pager on. Example:
				// after page 1 succeeds pager is 2, so this asks for page 2.
				initData();
			}
		});
		mSmtButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text sends nothing and leaves the field and the reply target unchanged.
				if (mEditText.getText().toString().length() > 0) {
					InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
					list.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
					list.add(new BasicNameValuePair("replyLeaveId", leaveId + ""));
					list.add(new BasicNameValuePair("resourceId", newsId));
					list.add(new BasicNameValuePair("leaveContent", mEditText.getText().toString()));
					list.add(new BasicNameValuePair("replyUserId", replyId));
					Log.e("TAG", list.toString());
					ProgressDialog progressDialog = new ProgressDialog(mContext);
					progressDialog.setMessage("回复中...");
					progressDialog.show();
					// The field is emptied as soon as the request starts, before the outcome is
					// known; the text already copied into list is what gets sent.
					mEditText.setText("");
					// The task receives the progress dialog and this activity along with the
					// parameters; nothing in this method dismisses the dialog.
					AddNewsLeave task = new AddNewsLeave(mContext, list, progressDialog, NewsLeaveListActivity.this);
					task.execute(null, null, null);
				}
			}
		});
	}

	public void initData() {
		GetLeaveListTask task = new GetLeaveListTask();
		task.execute(null, null, null);
	}

	private class GetLeaveListTask extends BaseBhTask<String> {
		/**
		 * A fresh task is made for every load, so these parameters are added once per request.
		 */
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("resourceId", newsId));
			list.add(new BasicNameValuePair("pageNo", pager + ""));
			list.add(new BasicNameValuePair("pageSize", "20"));
			return HttpToolkit.HttpPost("http://www.hoops.example//review/news/GetNewsLeaveList", list);
		}

		@Override
		protected void onPostExecute(String result) {
			// Hidden on every answer, failed or not.
			mLodingLin.setVisibility(View.GONE);
			if (TextUtils.isEmpty(result)) {
				pager--;
				if (mContext != null) {
					Toast.makeText(mContext, "网络不给力", 100).show();
				}
			} else {
				Log.e("TAG", "新闻回复列表json：" + result);
				// Later pages notify the adapter built by an earlier page-1 answer. pager passes 1
				// only after such an answer, because a failed first load steps to 0 and the final
				// increment brings it back to 1.
				if (pager != 1) {
					ArrayList<Leave> data = new Gson().fromJson(result, new TypeToken<ArrayList<Leave>>() {
					}.getType());
					for (Leave news : data) {
						mData.add(news);
					}
					if (data.size() > 0) {
						adapter.notifyDataSetChanged();
					} else {
						// Example: page 3 returns an empty list; pager drops to 2 here and the
						// final increment brings it back to 3.
						pager--;
						if (mContext != null) {
							Toast.makeText(mContext, "没有更多", 100).show();
						}
					}
				} else {
					// Page 1 swaps in a new list and adapter rather than clearing, so a pull-down
					// drops all loaded pages. The click listener reads the mData field when
					// tapped, so it uses the new list.
					mData = new Gson().fromJson(result, new TypeToken<ArrayList<Leave>>() {
					}.getType());
					adapter = new NewsHuifuAdapter(mData, mContext);
					mListView.setAdapter(adapter);
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							mEditText.setHint("回复" + mData.get(position).getUserName());
							// These two replace the default reply target for the next post;
							// tapping another row overwrites them.
							replyId = mData.get(position).getUserId();
							leaveId = mData.get(position).getLeave_id();
							mEditText.setFocusable(true);
							mEditText.setFocusableInTouchMode(true);
							mEditText.requestFocus();
							InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						}
					});
				}
			}
			// A failed or empty page stepped back above, so the next pull-up asks for it again;
			// any other result moves on to the next page.
			pager++;
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
