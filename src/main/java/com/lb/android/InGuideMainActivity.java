/*
 * Shows five guide images in a ViewFlipper that the user moves through with horizontal swipes
 * caught in onTouchEvent. Each swipe moves one screen within children 0 to 4. The button is shown
 * only on the last screen, and pressing it stores the "v2" flag in the "Guide" preferences, opens
 * InMainActivity and closes this screen.
 */
package com.lb.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.lb.andriod.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InGuideMainActivity extends BaseActivity {
	public ViewFlipper viewFlipper;
	/**
	 * X position of the last touch-down, compared with the lift position to tell swipe direction.
	 */
	private float startX;
	public Button button;
	public ImageView img1, img2, img3, img4, img5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_guide_main);
		mTitleLayout.setVisibility(View.GONE);
		viewFlipper = (ViewFlipper) findViewById(R.id.in_guide_viewflipper);

		button = (Button) findViewById(R.id.in_guide_button);
		img1 = (ImageView) findViewById(R.id.loading_1_img);
		img2 = (ImageView) findViewById(R.id.loading_2_img);
		img3 = (ImageView) findViewById(R.id.loading_3_img);
		img4 = (ImageView) findViewById(R.id.loading_4_img);
		img5 = (ImageView) findViewById(R.id.loading_5_img);

		ImageLoader.getInstance().displayImage("drawable://2130837715", img1);
		ImageLoader.getInstance().displayImage("drawable://2130837717", img2);
		ImageLoader.getInstance().displayImage("drawable://2130837716", img3);
		ImageLoader.getInstance().displayImage("drawable://2130837714", img4);
		ImageLoader.getInstance().displayImage("drawable://2130837713", img5);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the same "Guide" preferences key "v2" as GuideMainActivity, so either
				// guide screen sets the same flag.
				SharedPreferences sp = getSharedPreferences("Guide", MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putString("v2", "111");
				editor.commit();

				Intent intent = new Intent(InGuideMainActivity.this,InMainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// Finger moved right means go back one screen: down at x=300 and up at x=500 shows the
			// previous child; equal positions do nothing.
			if (event.getX() > startX) {
				// 如果当前屏幕不是第一屏幕
				if (viewFlipper.getDisplayedChild() > 0) {
					viewFlipper.setInAnimation(this, R.anim.in_leftright);
					// 设置View退出屏幕时使用的动画，本例中为右滑动退出。
					viewFlipper.setOutAnimation(this, R.anim.out_leftright);
					// Going back can never land on the last screen, so the button is hidden.
					viewFlipper.showPrevious();
					button.setVisibility(View.GONE);
				}
			} else if (event.getX() < startX) {
				// 如果当前屏幕不是最后一屏
				if (viewFlipper.getDisplayedChild() < 4) {
					viewFlipper.setInAnimation(this, R.anim.in_rightleft);
					viewFlipper.setOutAnimation(this, R.anim.out_rightleft);
					viewFlipper.showNext();
					// Moving from child 3 to child 4 reveals the button; any other landing keeps
					// it hidden.
					if (viewFlipper.getDisplayedChild() == 4) {
						button.setVisibility(View.VISIBLE);
					} else {
						button.setVisibility(View.GONE);
					}
				}
			}
			break;

		default:
			break;
		}
		// The event still goes to the base class, and its result is what gets returned.
		return super.onTouchEvent(event);
	}
}
