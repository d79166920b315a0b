/*
 * Builds a banner pager from News items already passed in, with one page view and one indicator
 * dot per item. doInBackground does no work and returns a fixed non-empty string, so onPostExecute
 * always runs its build step on the UI thread. Dots are added to mDotLin and imgs in page order,
 * so page position n selects imgs.get(n). Selecting a page resets every dot to the unselected
 * drawable through initdot and then marks the selected one.
 */
package com.lb.android.bh.Task;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.bh.adapter.GuidePagerAdapter;
import com.lb.android.entity.News;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GetNewsTopPagerTask extends BaseBhTask<String> {

	/** 热点数据集合 **/
	public ArrayList<News> mData = new ArrayList<News>();
	/** 广告条ViewPager **/
	private ViewPager mPager;
	/** 广告条上下文 **/
	private Context mContext;
	/** 广告条Adapter **/
	public GuidePagerAdapter mAdapter;
	/** 点点布局 **/
	public LinearLayout mDotLin;
	/** pager的View集合 **/
	public List<View> views = new ArrayList<View>();
	/** dot **/
	public List<ImageView> imgs = new ArrayList<ImageView>();

	public GetNewsTopPagerTask(Context context, ViewPager mPager,
			LinearLayout mDotLin, ArrayList<News> data) {
		super();
		this.mPager = mPager;
		this.mContext = context;
		this.mDotLin = mDotLin;
		this.mData = data;
	}

	@Override
	protected String doInBackground(String... params) {
		return "2323";
	}

	@Override
	protected void onPostExecute(String result) {
		if (!TextUtils.isEmpty(result)) {

			// Clears dots left in the layout from an earlier run; views and imgs start empty with
			// each task instance.
			mDotLin.removeAllViews();
			for (News news : mData) {
				Log.e("11111", "添加");
				View pageView = LayoutInflater.from(mContext).inflate(
						R.layout.news_pager_view, null);
				ImageView img = (ImageView) pageView
						.findViewById(R.id.news_pager_img);
				// Shows a default banner drawable while the image loads, then fades it in over 200
				// ms.
				ImageLoader.getInstance().displayImage(
						news.getImg(),
						img,
						new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.img_default_banner)
								.displayer(new FadeInBitmapDisplayer(200))
								.build());
				TextView desc = (TextView) pageView
						.findViewById(R.id.news_pager_text);
				desc.setText(news.getName());
				this.views.add(pageView);
				// 设置dot
				LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				ImageView dot = new ImageView(mContext);
				mParams1.setMargins(0, 0, 10, 0);
				dot.setLayoutParams(mParams1);
				// Every dot starts with the unselected drawable URI.
				ImageLoader.getInstance().displayImage(
						"drawable://2130837633", dot);
				imgs.add(dot);
				mDotLin.addView(dot);

			}
			this.mAdapter = new GuidePagerAdapter(this.views);
			mPager.setAdapter(mAdapter);
			// Marks the first dot as current, matching the pager's starting page 0; skipped when
			// there are no items.
			if (!imgs.isEmpty()) {
				ImageLoader.getInstance().displayImage(
						"drawable://2130837632", imgs.get(0));
			}
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int state) {

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					Log.e("1111", "arg0=" + position);
					initdot();
					// initdot runs first so only the newly selected dot keeps the selected
					// drawable.
					ImageLoader.getInstance().displayImage(
							"drawable://2130837632", imgs.get(position));
				}
			});

		}
		super.onPostExecute(result);
	}

	public interface OnHotImageLinsn {

	}

	/**
	 * Sets every dot in imgs back to the unselected drawable URI; does nothing when imgs is empty.
	 */
	public void initdot() {
		for (ImageView img : imgs) {
			ImageLoader.getInstance().displayImage(
					"drawable://2130837633", img);
		}

	}

}
