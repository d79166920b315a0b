/*
 * Builds and drives the auto-scrolling image banner shown as the first row of a banner list.
 * buildView inflates the banner layout once per builder; initDatas then rebuilds the image views,
 * dots, titles and video flags from the given items, and addListener attaches the pager adapter
 * and page listener. mCurrentPosition, set when a page is selected, is shared with MyHandler,
 * which moves the pager on every 4 seconds and wraps back to the first image. The lists mVpImages,
 * mTitles and mIsPlays are indexed by page and must stay the same length.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.Banner;
import com.lb.android.entity.ResType;
import com.lb.android.util.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 新闻/球星咨询的滚动图片
 */
public class BannerViewBuilder<T extends Banner> {
	/**
	 * Inflated on the first buildView call and returned again on every later call, so the list
	 * always gets the same view for the banner row.
	 */
	private FrameLayout mContainer = null;
	private ViewPager mViewPager = null;
	private MyAdapter mAdapter = null;
	private ArrayList<T> mDatas = new ArrayList<T>();

	/**
	 * One view per page, in the same order as mDatas; MyAdapter reads its pages straight from this
	 * list.
	 */
	private ArrayList<ImageView> mVpImages = new ArrayList<ImageView>();
	/**
	 * Last selected page; MyHandler adds one to it to choose the next page.
	 */
	private int mCurrentPosition = 0;
	private ArrayList<String> mTitles = new ArrayList<String>(); // 图片的标题
	private ArrayList<Boolean> mIsPlays = new ArrayList<Boolean>(); // 是否显示视频图标
	private TextView mTitleTv = null;
	private ImageView mPlayIv = null;
	private LinearLayout mDotLayout = null;

	private BannerViewBuilder() {
	}

	/**
	 * A new builder each time: every banner list keeps its own (BaseBannerAdapter), so its banner
	 * row reuses its own container, pager, dots and lists, and no view outlives its list.
	 */
	public static BannerViewBuilder getInstance() {
		return new BannerViewBuilder();
	}

	public View buildView(Context ctx, ArrayList<T> datas,
			BaseBannerAdapter.OnItemClickListener<T> l) {
		if (mContainer == null) {
			mContainer = (FrameLayout) LayoutInflater.from(ctx).inflate(
					R.layout.banner, null);
			mViewPager = (ViewPager) mContainer.findViewById(R.id.banner_vp);
			mTitleTv = (TextView) mContainer.findViewById(R.id.banner_title_tv);
			mPlayIv = (ImageView) mContainer.findViewById(R.id.banner_play_iv);
			mDotLayout = (LinearLayout) mContainer
					.findViewById(R.id.banner_dot_layout);
		}
		initDatas(ctx, datas, l);
		return mContainer;
	}

	private void initDatas(Context ctx, ArrayList<T> datas,
			final BaseBannerAdapter.OnItemClickListener<T> l) {
		mDatas = datas;
		mTitles.clear();
		mIsPlays.clear();
		// Clearing here means each pass builds a new ImageView for every item.
		mVpImages.clear();
		final int dotWidth = DisplayUtil.dip2px(ctx, 5);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotWidth,
				dotWidth);
		// Dots are 5dp squares, while the left margin of 8 is in raw pixels, not dp.
		lp.setMargins(8, 0, 0, 0);
		mDotLayout.removeAllViews();
		for (int i = 0; i < mDatas.size(); i++) {
			ImageView v = null;
			if (i < mVpImages.size()) {
				v = mVpImages.get(i);
			}
			final T data = mDatas.get(i);
			v = buildBannerImageView(ctx, v, data);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (l != null)
						l.onItemClick(data);
				}
			});
			// Page i's view, dot, title and video flag are all added in this one iteration, which
			// keeps the lists aligned by index.
			mVpImages.add(v);
			mDotLayout.addView(buildBannerDot(ctx), lp);
			mTitles.add(data.getName());
			// True only when the item's resource type string equals the video type's name; a null
			// type gives false.
			mIsPlays.add(ResType.video.toString().equals(data.getResourceType()));
		}
		addListener();
	}

	private void addListener() {
		if (mViewPager != null) {
			if (mAdapter == null) {
				mAdapter = new MyAdapter();
			}
			// Setting the adapter again on each build makes the pager drop its old pages and read
			// the new count.
			mViewPager.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// Any exception here, such as an index past the titles, is caught and ignored,
					// so a size mismatch does not stop paging.
					try {
						mCurrentPosition = position;
						mTitleTv.setText(mTitles.get(position));
						for (int i = 0; i < mDotLayout.getChildCount(); i++) {
							mDotLayout.getChildAt(i).setSelected(false);
						}
						if (position < mDotLayout.getChildCount()) {
							mDotLayout.getChildAt(position).setSelected(true);
						}
						mPlayIv.setVisibility(mIsPlays.get(position) ? View.VISIBLE
								: View.GONE);
					} catch (Exception e) {
					}
				}

				@Override
				public void onPageScrolled(int position,
						float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			// Each rebuild restarts at the first page. The title and play icon are set directly
			// because setCurrentItem(0) does not fire onPageSelected when the pager is already on
			// page 0.
			mViewPager.setCurrentItem(0);
			if (!mTitles.isEmpty()) {
				mTitleTv.setText(mTitles.get(0));
			}
			if (!mIsPlays.isEmpty()) {
				mPlayIv.setVisibility(mIsPlays.get(0) ? View.VISIBLE
						: View.GONE);
			}
		}
		// The handler is created once per builder, so later rebuilds keep a single 4-second loop
		// instead of starting another.
		if (mHandler == null) {
			mHandler = new MyHandler(this);
			mHandler.sendEmptyMessageDelayed(0, 4000);
		}
	}

	private View buildBannerDot(Context ctx) {
		View dot = new View(ctx);
		dot.setBackgroundResource(R.drawable.dot_selector);
		return dot;
	}

	/**
	 * The view shows the default banner drawable until the image loader replaces it, which happens
	 * only when the item has an image URL.
	 */
	private ImageView buildBannerImageView(Context ctx, ImageView v,
			final T data) {
		ImageView iv = v;
		if (iv == null) {
			iv = new ImageView(ctx);
			iv.setImageResource(R.drawable.img_default_banner);
		}
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (data != null && !TextUtils.isEmpty(data.getImg())) {
			ImageLoader.getInstance().displayImage(data.getImg(), iv);
		}
		return iv;
	}

	/**
	 * Pages are the prebuilt views in mVpImages; the pager adds each one on instantiate and
	 * removes it on destroy.
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mVpImages.size();
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public ImageView instantiateItem(View container, int position) {
			((ViewPager) container).addView(mVpImages.get(position));
			return mVpImages.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	private MyHandler mHandler = null;

	/**
	 * Holds the builder weakly so the looping message does not keep it alive; once it is
	 * collected, handleMessage returns without queuing another tick.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<BannerViewBuilder> mViewBuilder;

		public MyHandler(BannerViewBuilder builder) {
			mViewBuilder = new WeakReference<BannerViewBuilder>(builder);
		}

		@Override
		public void handleMessage(Message msg) {
			BannerViewBuilder builder = mViewBuilder.get();
			if (builder == null || builder.mVpImages == null
					|| builder.mVpImages.size() == 0)
				return;

			// Wraps around: with 3 images and current page 2, (2+1)%3 = 0 goes back to the first.
			int index = (builder.mCurrentPosition + 1)
					% builder.mVpImages.size();
			// setCurrentItem fires onPageSelected, which also updates mCurrentPosition for the
			// next tick.
			builder.mViewPager.setCurrentItem(index, true);
			for (int i = 0; i < builder.mDotLayout.getChildCount(); i++) {
				builder.mDotLayout.getChildAt(i).setSelected(false);
			}
			if (index < builder.mDotLayout.getChildCount()) {
				builder.mDotLayout.getChildAt(index).setSelected(true); // 与图片对应的点设置为选中
			}
			Object play = builder.mIsPlays.get(index);
			if (play != null && play instanceof Boolean) {
				builder.mPlayIv.setVisibility(((Boolean) play) ? View.VISIBLE
						: View.GONE);
			}
			// Reschedules itself every 4 seconds; an empty image list returns before this line, so
			// no further tick is queued.
			sendEmptyMessageDelayed(0, 4000);
		}
	}
}
