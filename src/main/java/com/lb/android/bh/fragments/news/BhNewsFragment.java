/*
 * Loads the first page of news when the view is created and feeds its animation list to a top
 * carousel. initView finds the scroll view, list, pager and dot layout, then starts GetNewsTask.
 * On page 1, its onPostExecute parses the reply into a NewsEntity and passes entity.animation,
 * mViewPager and dotLin to GetNewsTopPagerTask. It also points mData at that same list.
 * NewsListAdapter takes its row count from mData and caches each row's child views in a
 * ViewHolder.
 */
package com.lb.android.bh.fragments.news;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.Task.GetNewsTopPagerTask;
import com.lb.android.bh.adapter.BaseBhAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.entity.News;
import com.lb.android.entity.NewsEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.MyListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BhNewsFragment extends BaseBhFragment{

	public GetNewsTask task;
	public NewsEntity entity;
	public MyListView mListView;
	public ArrayList<News> mData = new ArrayList<News>();
	public PullToRefreshScrollView scrollView;
	public ViewPager mViewPager;
	/**
	 * 置顶轮播的指示点布局
	 */
	public LinearLayout dotLin;
	
	@Override
	protected void initView(View v) {
		scrollView = (PullToRefreshScrollView) v.findViewById(R.id.news_pull_refresh_scrollview);
		mListView = (MyListView) v.findViewById(R.id.news_mylistview);
		mViewPager = (ViewPager) v.findViewById(R.id.comm_hot_viewpager);
		dotLin = (LinearLayout) v.findViewById(R.id.comm_top_dot_lin);
		// The page number the task sends is the inherited mCurrentPage, read when the task runs.
		task = new GetNewsTask();
		task.execute(null, null, null);
	}

	@Override
	protected View setFragmentView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.bh_news_view, null);
	}
	
	/**
	 * 加载最新BH新闻
	 */
	private class GetNewsTask extends BaseBhTask<String>{
		
		private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... params) {
			// The request list belongs to this task instance, so it carries just these two
			// parameters.
			list.add(new BasicNameValuePair("pageNo", mCurrentPage+""));
			list.add(new BasicNameValuePair("pageSize", "20"));
			return HttpToolkit.HttpPost("http://www.hoopnews.example//review/news/GetIndexNews", list);
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			if (TextUtils.isEmpty(result)) {
				// The task can finish after the fragment is detached, when getActivity returns
				// null and no toast can be shown.
				if (getActivity() != null) {
					
					Toast.makeText(getActivity(), "网络不给力", 200).show();
				}
			}else {
				Log.e("TAG", "新闻json：" + result);
				// The whole reply is parsed as one NewsEntity object, not as a list.
				entity = new Gson().fromJson(result, NewsEntity.class);
				
				// Only the first page is acted on; for any later page the parsed object is kept in
				// entity and nothing else changes.
				if (mCurrentPage == 1) {
					
					GetNewsTopPagerTask getNewsTopPagerTask = new GetNewsTopPagerTask(getActivity(), mViewPager, dotLin, entity.animation);
					getNewsTopPagerTask.execute(null, null, null);
					// From here getCount reports the size of the carousel's animation list.
					mData = entity.animation;
				}
			}
			super.onPostExecute(result);
		}
	}
	
	
	
	/**
	 * 新闻列表适配器
	 */
	private class NewsListAdapter extends BaseBhAdapter{

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			// A new row inflates the layout and stores its child views in a ViewHolder kept as the
			// view's tag. A recycled row gets its holder back from the tag and skips the lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.news_list_item_view, null);
				holder = new ViewHolder();
				holder.layout = convertView.findViewById(R.id.news_item_holder);
				holder.imageIv = (ImageView) convertView.findViewById(R.id.news_item_img_iv);
				holder.playIv = (ImageView) convertView.findViewById(R.id.news_item_play_iv);
				holder.rating = convertView.findViewById(R.id.news_item_comment_rb);
				holder.titleTv = (TextView) convertView.findViewById(R.id.news_item_title_tv);
				holder.infoTv = (TextView) convertView.findViewById(R.id.news_item_info_tv);
				holder.tagTv = (TextView) convertView.findViewById(R.id.news_item_tag_tv);
				
				
				convertView.setTag(holder);
			}else {
				holder =  (ViewHolder) convertView.getTag();
			}
			return convertView;
		}
		
		private class ViewHolder {
			View layout;
			ImageView imageIv;
			ImageView playIv;
			View rating;
			TextView titleTv;
			TextView infoTv;
			TextView tagTv;
		}
	}
}
