/*
 * Shows one ball court that arrives as a serialized BallCourt in the intent extra "extra_data".
 * onCreate binds the views first and then reads the extra. It closes the screen when the extra is
 * absent, fails to cast or is null; otherwise showDatas fills every view from the entity.
 */
package com.lb.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.BallCourt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 球场详情
 */
public class BallCourtDetailActivity extends BaseActivity {

	/**
	 * 球场实体
	 */
	private BallCourt mBallCourt = null;

	private ImageView mImageIv = null;
	private TextView mTitleTv = null;
	private TextView mCreatorTv = null;
	private TextView mAddrTv = null;
	private TextView mContactTv = null;
	private TextView mTimeTv = null;
	private TextView mDescTv = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ball_court_detail);
		initViews();
		// Every path without a usable court ends in finish, so showDatas only ever runs with a
		// non-null mBallCourt.
		if (getIntent() != null && getIntent().hasExtra("extra_data")) {
			try {
				// An extra of another type throws ClassCastException here, which the catch turns
				// into closing the screen.
				mBallCourt = (BallCourt) getIntent().getSerializableExtra("extra_data");
			} catch (Exception e) {
				e.printStackTrace();
				this.finish();
				return ;
			}
			if (mBallCourt == null) {
				this.finish();
			} else {
				showDatas();
			}
		} else {
			this.finish();
			return ;
		}
	}

	private void initViews() {
		mImageIv = (ImageView) findViewById(R.id.court_detail_iv);
		mTitleTv = (TextView) findViewById(R.id.court_detail_title_tv);
		mCreatorTv = (TextView) findViewById(R.id.court_detail_creator_tv);
		mAddrTv = (TextView) findViewById(R.id.court_detail_addr_tv);
		mContactTv = (TextView) findViewById(R.id.court_detail_contact_tv);
		mTimeTv = (TextView) findViewById(R.id.court_detail_time_tv);
		mDescTv = (TextView) findViewById(R.id.court_detail_desc_tv);
	}

	private void showDatas() {
		// With an empty image URL the loader is skipped and the ImageView keeps whatever its
		// layout gives it.
		if (!TextUtils.isEmpty(mBallCourt.getImg())) {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565);
			// The same placeholder drawable covers loading, an empty URI and a failed load;
			// RGB_565 stores two bytes per pixel.
			builder.showImageOnLoading(R.drawable.img_default_special)
					.showImageForEmptyUri(R.drawable.img_default_special)
					.showImageOnFail(R.drawable.img_default_special);
			ImageLoader.getInstance().displayImage(mBallCourt.getImg(), mImageIv, builder.build());
		}
		mTitleTv.setText(mBallCourt.getName());
		mCreatorTv.setText("(由示例应用创建)");
		mAddrTv.setText(mBallCourt.getAreaDetail());
		String tel = "无";
		// The mobile number wins over the landline, and "无" is shown when both are empty. For
		// example, an empty mobile and a telephone of "123" give "联系电话：123".
		if (!TextUtils.isEmpty(mBallCourt.getMobilephone())) {
			tel = mBallCourt.getMobilephone();
		} else if (!TextUtils.isEmpty(mBallCourt.getTelephone())) {
			tel = mBallCourt.getTelephone();
		}
		mContactTv.setText("联系电话：" + tel);
		
		String workTime = "无";
		if (!TextUtils.isEmpty(mBallCourt.getWorktime())) {
			workTime = mBallCourt.getWorktime();
		}
		mTimeTv.setText("营业时间：" + workTime);
		
		// Without an introduction the whole description block is removed, so no empty label is
		// left on screen.
		if (!TextUtils.isEmpty(mBallCourt.getIntroduce())) {
			findViewById(R.id.court_detail_desc_layout).setVisibility(View.VISIBLE);
			mDescTv.setText(mBallCourt.getIntroduce());
		} else {
			findViewById(R.id.court_detail_desc_layout).setVisibility(View.GONE);
		}
	}
	
	
	
}
