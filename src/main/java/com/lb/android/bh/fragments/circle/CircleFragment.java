/*
 * Shows circles in two panes: categories in a left column, and the circles of the chosen category
 * in a list on the right. On start, one GET fetches an index that holds both the category list and
 * a first circle list. Each category becomes a row in the left column; tapping a row highlights it
 * and fetches that category's circles. GetCircleIndexTask tells the two replies apart by its URL
 * and stores the circles in mRData. The right list's adapter and its click handler both read
 * mRData.
 */
package com.lb.android.bh.fragments.circle;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.BhCircleActivity;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.TagRightAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.entity.Category;
import com.lb.android.entity.Circle;
import com.lb.android.entity.CircleIndex;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.MyListView;
import com.lb.android.widget.MyLoding;

import java.util.ArrayList;

/**
 * 圈子
 * 
 */
public class CircleFragment extends BaseBhFragment {

	/**
	 * Left column that category rows are added to, one view at a time.
	 */
	public LinearLayout mListView;
	public PullToRefreshScrollView scrollView;
	public MyListView myListView;
	/**
	 * The highlighted category row, kept so its background can be cleared when another row is
	 * tapped.
	 */
	private LinearLayout mLayout;
	public CircleIndex entity;
	public ArrayList<Category> mData=new ArrayList<Category>();
	/**
	 * Each row added, in the same order as mData.
	 */
	public ArrayList<LinearLayout> mLayouts=new ArrayList<LinearLayout>();
	/**
	 * Circles shown on the right; a reply that parses replaces them.
	 */
	public ArrayList<Circle>mRData;
	MyLoding mLoding;
	@Override
	protected void initView(View v) {
		mListView=(LinearLayout) v.findViewById(R.id.tag_left_list_lin);
		scrollView=(PullToRefreshScrollView) v.findViewById(R.id.tag_right_refresh_scrollview);
		mLoding=(MyLoding) v.findViewById(R.id.circle_list_loding);
		// Pulling is turned off, though onRefreshComplete is still called after each reply.
		scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		myListView=(MyListView) v.findViewById(R.id.tag_right_refresh_lview);
		initData();
	}
	
	private void initData() {
		GetCircleIndexTask taks=new GetCircleIndexTask("http://www.hoops.example//review/lbdynamic/GetCircleIndex");
		taks.execute(null,null,null);
	}

	@Override
	protected View setFragmentView() {
		View view= LayoutInflater.from(getActivity()).inflate(R.layout.activity_circle, null);
		return view;
	}
	/**
	 * Inflates one category row, wires its tap to a circle-list request and appends it to the
	 * column. It returns at once when the fragment has no activity, since inflation needs one.
	 */
	private void addCetegory(Category category) {
		if (getActivity()==null) {
			return;
		}
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.tag_list_left_item_view, null);
		final LinearLayout layout=(LinearLayout) v.findViewById(R.id.tag_left_layout);
		// The first row added is highlighted without a request, because the index reply already
		// carries circles.
		if (mLayout==null) {
			mLayout=layout;
			mLayout.setBackgroundColor(Color.parseColor("#BABABA"));
		}
		layout.setTag(category);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: with row A highlighted, tapping row B clears A's background, colors B
				// and stores B as mLayout.
				if (mLayout!=null) {
					mLayout.setBackground(null);
				}
				v.setBackgroundColor(Color.parseColor("#BABABA"));
				mLayout=(LinearLayout) v;
				final Category c=(Category) v.getTag();
				// The category id goes into the query string of a GET.
				GetCircleIndexTask taks=new GetCircleIndexTask("http://www.hoops.example//review/lbdynamic/GetCircleList?categoryId="+c.getCategoryId());
				taks.execute(null,null,null);
			}
		});
		final TextView text=(TextView) v.findViewById(R.id.tag_left_text);
		text.setText(category.getCategoryName());
		mLayouts.add(layout);
		mListView.addView(v);
		mData.add(category);
	}
	  private  class GetCircleIndexTask extends BaseBhTask<String>{
		  String url;
			public GetCircleIndexTask(String url) {
				this.url=url;
			}

			@Override
			protected String doInBackground(String... params) {
				String json=HttpToolkit.getInstance().doGet(url);
				return json;
			}
			
			@Override
			protected void onPostExecute(String result) {
				Log.e("TAG", result);
				mLoding.dismisLoding();
				if (TextUtils.isEmpty(result)) {
					if (getActivity()!=null) {
						Toast.makeText(getActivity(), "网络不给力",100).show();
					}
				}else {
					// An exact match with the index URL means the reply is an object holding
					// categoryList and circleList. Any other URL is parsed as a plain array of
					// circles.
					if (url.equals("http://www.hoops.example//review/lbdynamic/GetCircleIndex")) {
						try {
							entity=new Gson().fromJson(result, CircleIndex.class);
						} catch (JsonSyntaxException e) {
						}
						if (entity!=null) {
							for (Category category : entity.categoryList) {
								addCetegory(category);
							}
							mRData=entity.circleList;
						}
					}else {
						try {
							mRData=new Gson().fromJson(result, new TypeToken<ArrayList<Circle>>() {} .getType());
						} catch (JsonSyntaxException e) {
						}
					}
				    if (mRData!=null) {
				    	// A new adapter is set on each reply. The click handler looks in mRData at
				    	// tap time, which is the same list the adapter was given.
				    	TagRightAdapter aRightAdapter=new TagRightAdapter(mRData, getActivity());
						myListView.setAdapter(aRightAdapter);
						myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
								Intent i=new Intent(getActivity(),BhCircleActivity.class);
								// The circle id is sent as a string extra, with the circle's name
								// as the title.
								i.putExtra("mCircleId", mRData.get(position).getCircleId()+"");
								i.putExtra("title", mRData.get(position).getCircleName());
								startActivity(i);
							}
						});
					}
				}
				scrollView.onRefreshComplete();
				super.onPostExecute(result);
			}
		}
}
