/*
 * Shows the guide images in a ViewPager, one page per drawable in pics. The activity registers
 * itself as the page listener and uses only onPageSelected to toggle the button. The button
 * appears on the last page; pressing it stores the "v2" flag in the "Guide" preferences and opens
 * InMainActivity.
 */
package com.lb.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lb.andriod.R;
import com.lb.android.bh.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideMainActivity extends Activity implements ViewPager.OnPageChangeListener {
	
	private ViewPager vp;
	private GuidePagerAdapter vpAdapter;
	private List<View> views;
	private Button button;

	/**
	 * Page order follows this array; with five entries the final page has index 4, the value
	 * onPageSelected checks.
	 */
	private static final int[] pics = { R.drawable.loading_one,
			R.drawable.loading_two, R.drawable.loading_three,
			R.drawable.loading_freo, R.drawable.loading_five };		//加载界面的五张图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.activity_guide_main);
		vp = (ViewPager) findViewById(R.id.guide_viewpager);
		button = (Button) findViewById(R.id.guide_button);
		// One ImageView per drawable, in array order, becomes one pager page.
		views = new ArrayList<View>();
		// 初始化引导图片列表
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < pics.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			iv.setImageResource(pics[i]);
			views.add(iv);
		}
		vpAdapter = new GuidePagerAdapter(views);
		vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit() writes synchronously, so the "v2" flag
				// is stored before the next screen starts.
				SharedPreferences sp = getSharedPreferences("Guide", MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putString("v2", "111");
				editor.commit();

				Intent intent = new Intent(GuideMainActivity.this,InMainActivity.class);
				startActivity(intent);
				// Finishing removes the guide from the back stack, so Back from the main screen
				// does not return here.
				finish();
			}
		});
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Index 4 is the fifth and last page; moving away from it hides the button again.
		if (arg0 == 4) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}

}
