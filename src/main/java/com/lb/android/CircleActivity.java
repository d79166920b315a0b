/*
 * Builds a two-pane circle directory, with categories in a left column and circles in a right
 * list. The first GetCircleIndexTask fetches an index that holds both the categories and an
 * initial circle list. Tapping a category highlights its row and starts another task that fetches
 * only that category's circles. onPostExecute tells the two responses apart by comparing the
 * task's URL with the index URL. It then replaces mRData and the right list's adapter, and tapping
 * a circle opens CircleInfoActivity with its id and name.
 */
package com.lb.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.TagRightAdapter;
import com.lb.android.entity.Category;
import com.lb.android.entity.Circle;
import com.lb.android.entity.CircleIndex;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.MyListView;

import java.util.ArrayList;

public class CircleActivity extends BaseActivity {

	private LinearLayout mLayout;// 当前选中的分类
	public LinearLayout mListView;// 列表
	public ArrayList<Category> mData = new ArrayList<Category>();
	/**
	 * Every category row added, in the same order as mData.
	 */
	public ArrayList<LinearLayout> mLayouts = new ArrayList<LinearLayout>();
	public CircleIndex entity;
	public PullToRefreshScrollView scrollView;
	public MyListView myListView;
	/**
	 * Circles currently shown on the right; replaced by each result and read by the item click
	 * listener at tap time.
	 */
	public ArrayList<Circle> mRData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle);
		initView();
		initData();

	}

	private void initData() {
		GetCircleIndexTask task = new GetCircleIndexTask("http://www.app.example//review/lbdynamic/GetCircleIndex");
		task.execute(null, null, null);

	}

	private void initView() {
		mListView = (LinearLayout) findViewById(R.id.tag_left_list_lin);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.tag_right_refresh_scrollview);
		myListView = (MyListView) findViewById(R.id.tag_right_refresh_lview);
	}

	/**
	 * 添加左边Menu
	 * 
	 * @param category
	 */
	private void addCetegory(final Category category) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.tag_list_left_item_view, null);
		final LinearLayout layout = (LinearLayout) v.findViewById(R.id.tag_left_layout);
		// The first row added starts out highlighted, before any tap.
		if (mLayout == null) {
			mLayout = layout;
			mLayout.setBackgroundColor(Color.parseColor("#BABABA"));
		}

		layout.setTag(category);

		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the previous highlight, then marks the tapped row and remembers it as the
				// selection.
				if (mLayout != null) {
					mLayout.setBackground(null);
				}
				v.setBackgroundColor(Color.parseColor("#BABABA"));
				mLayout = (LinearLayout) v;
				// The category rides on the row's tag set above, so the listener needs no index
				// lookup.
				Category categor = (Category) v.getTag();
				// The category id is appended as a query parameter, so this URL never equals the
				// index URL and onPostExecute parses the response as a bare circle list.
				GetCircleIndexTask task = new GetCircleIndexTask("http://www.app.example//review/lbdynamic/GetCircleList?categoryId=" + categor.getCategoryId());
				task.execute(null, null, null);
			}
		});
		TextView text = (TextView) v.findViewById(R.id.tag_left_text);
		text.setText(category.getCategoryName());
		mLayouts.add(layout);
		mListView.addView(v);
		mData.add(category);
	}

	/**
	 * 加载分类和圈子列表
	 */
	private class GetCircleIndexTask extends BaseBhTask<String> {

		String url;

		public GetCircleIndexTask(String url) {
			this.url = url;
		}

		@Override
		protected String doInBackground(String... params) {
			return HttpToolkit.getInstance().doGet(url);
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("TAG", result);
			if (TextUtils.isEmpty(result)) {
				if (mContext != null) {
					Toast.makeText(mContext, "网络不给力", 100).show();
				}
			} else {
				// Only the index response carries categories, and each one is appended as a new
				// left row.
				if (url.equals("http://www.app.example//review/lbdynamic/GetCircleIndex")) {
					entity = new Gson().fromJson(result, CircleIndex.class);
					for (Category category : entity.categoryList) {
						addCetegory(category);
					}
					mRData = entity.circleList;
				} else {
					mRData = new Gson().fromJson(result, new TypeToken<ArrayList<Circle>>() {
					}.getType());
				}
				// A new adapter is built for every response; the listener is set again each time,
				// but it reads mRData only when a row is tapped.
				TagRightAdapter aRightAdapter = new TagRightAdapter(mRData, mContext);
				myListView.setAdapter(aRightAdapter);

				myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent i = new Intent(mContext, CircleInfoActivity.class);
						// The id is turned into a string because CircleInfoActivity reads
						// mCircleId with getStringExtra.
						i.putExtra("mCircleId", mRData.get(position).getCircleId() + "");
						i.putExtra("title", mRData.get(position).getCircleName());
						startActivity(i);
					}
				});
			}
			super.onPostExecute(result);
		}

	}
}
