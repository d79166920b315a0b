/*
 * Fetches the home banner ads and builds a swipeable pager with a row of indicator dots.
 * doInBackground posts for page 1 of 10 ads. onPostExecute clears the dot row and parses a HotTop
 * list. For each ad it creates a full-size image, a click target and one dot, keeping views and
 * imgs in the same order. The pager gets a GuidePagerAdapter over the images and the first dot is
 * drawn selected; on each page change every dot is redrawn unselected before the current one is
 * marked.
 */
package com.lb.android.bh.Task;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.H5Activity;
import com.lb.android.IndexAdActivity;
import com.lb.android.bh.adapter.GuidePagerAdapter;
import com.lb.android.entity.HotTop;
import com.lb.android.http.HttpToolkit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取广告
 */
public class GetCommHotPagerTask extends BaseBhTask<String> {
	private ViewPager mPager;
	private Context mContext;
	public LinearLayout mDotLin;
	public GuidePagerAdapter mAdapter;
	public ArrayList<HotTop> mData;
	/**
	 * Page images. Entry i pairs with the dot at imgs index i, and onPageSelected relies on that
	 * pairing.
	 */
	public List<View> views = new ArrayList<View>();
	public List<ImageView> imgs = new ArrayList<ImageView>();
	public PullToRefreshScrollView mScrollView;

	public GetCommHotPagerTask(Context context, ViewPager mPager2,
			LinearLayout mDotLin, PullToRefreshScrollView view) {
		mPager = mPager2;
		mContext = context;
		this.mDotLin = mDotLin;
		mScrollView = view;
	}

	@Override
	protected String doInBackground(String... params) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pageNo", "1"));
		list.add(new BasicNameValuePair("pageSize", "10"));
		String url = "http://www.hoops.example//review/lbindex/GetIndexAds";
		String result = HttpToolkit.HttpPost(url, list);
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		if (!TextUtils.isEmpty(result)) {
			Log.e("11111", "result=" + result);
			Gson gs = new Gson();
			// Only the dot row is cleared before rebuilding. views and imgs keep any entries they
			// already held.
			mDotLin.removeAllViews();
			mData = gs.fromJson(result, new TypeToken<ArrayList<HotTop>>() {
			}.getType());
			for (final HotTop hot : mData) {
				Log.e("11111", "添加");
				ImageView img = new ImageView(mContext);
				ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				img.setLayoutParams(mParams);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				// Shows the default banner while the cover loads, then fades the cover in over 200
				// ms.
				ImageLoader
						.getInstance()
						.displayImage(
								hot.getAdCover(),
								img,
								new DisplayImageOptions.Builder()
										.showImageOnLoading(
												R.drawable.img_default_banner)
										.displayer(new FadeInBitmapDisplayer(200))
										.build());
				// fileType 1 opens the ad's own screen by its numeric id. Any other value opens
				// the ad's href in H5Activity.
				if (hot.fileType == 1) {
					img.setTag(Integer.valueOf(hot.getAdId()));
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tag set above is the only source of the id, so retagging the
							// view would change where the click leads.
							int adId = (Integer) v.getTag();
							Intent i = new Intent(mContext,
									IndexAdActivity.class);
							i.putExtra("adId", adId);
							mContext.startActivity(i);
						}
					});
				} else {
					img.setTag(hot.getAdHref());
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String url = (String) v.getTag();
							Intent i = new Intent(mContext, H5Activity.class);
							i.putExtra("url", url);
							mContext.startActivity(i);
						}
					});
				}
				views.add(img);
				LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView dot = new ImageView(mContext);
				// A 10 px right margin spaces the dots; the last dot keeps it too.
				mParams1.setMargins(0, 0, 10, 0);
				dot.setLayoutParams(mParams1);
				// unselected dot
				ImageLoader.getInstance().displayImage("drawable://2130837633",
						dot);
				imgs.add(dot);
				mDotLin.addView(dot);
			}
			mAdapter = new GuidePagerAdapter(views);
			mPager.setAdapter(mAdapter);
			// This guard stops an empty ad list from indexing into imgs; in that case the pager
			// simply has no pages.
			if (!imgs.isEmpty()) {
				// selected dot
				ImageLoader.getInstance().displayImage("drawable://2130837632",
						imgs.get(0));
			}
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					Log.e("1111", "arg0=" + arg0);
					// Resetting all dots first leaves exactly one dot selected. For example,
					// moving from page 0 to page 2 clears dot 0 and marks dot 2.
					initdot();
					ImageLoader.getInstance().displayImage("drawable://2130837632",
							imgs.get(arg0));
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}
		super.onPostExecute(result);
	}

	/**
	 * Marks every dot unselected; onPageSelected calls this before highlighting one dot.
	 */
	public void initdot() {
		for (ImageView img : imgs) {
			ImageLoader.getInstance().displayImage("drawable://2130837633",
					img);
		}
	}

	public interface OnHotImageLinsn {

	}
}
