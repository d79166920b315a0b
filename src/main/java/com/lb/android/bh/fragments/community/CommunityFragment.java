/*
 * Shows one of three child fragments in the com_content container, chosen by which top text button
 * is tapped, and slides the tabView1 indicator under that button. Every switch goes through
 * setFragment: removeFragment drops any fragment held under the three tags, then initFragmetn adds
 * a new instance. fragmentid records the current choice, so tapping the tab already shown does not
 * rebuild it. onStop resets fragmentid to -1, which makes the next tap rebuild. The option image
 * opens RecieActivity.
 */
package com.lb.android.bh.fragments.community;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.RecieActivity;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.bh.fragments.MatchBhFragment;
import com.lb.android.bh.fragments.circle.CircleFragment;

public class CommunityFragment extends BaseBhFragment implements
		View.OnClickListener {
	public LinearLayout tabView1;
	public LinearLayout tabView2;
	public TextView DongtaiText, playerText, nesText;
	public FrameLayout content;
	public ImageView option;
	/**
	 * Tag order does not follow the ids: id 1 uses tags[0], id 0 uses tags[1] and id 2 uses
	 * tags[2]. removeFragment looks up all three tags.
	 */
	public String[] tags = { "news", "hot", "dongtai" };
	public CommDongtaiFragment dongtaiFragment;
	public CommCircleFragment hotFragment;
	public CommNewsFragment newFragment;
	public int fragmentid = -1;

	public int isOp = 0;

	@Override
	protected void initView(View view) {
		playerText = (TextView) view.findViewById(R.id.tcommun_top_button_1);
		DongtaiText = (TextView) view.findViewById(R.id.tcommun_top_button_2);
		nesText = (TextView) view.findViewById(R.id.tcommun_top_button_0);
		content = (FrameLayout) view.findViewById(R.id.com_content);
		option = (ImageView) view.findViewById(R.id.comm_tile_text);
		tabView1 = (LinearLayout) view.findViewById(R.id.comm_view1);
		tabView2 = (LinearLayout) view.findViewById(R.id.comm_view2);
		DongtaiText.setOnClickListener(this);
		playerText.setOnClickListener(this);
		nesText.setOnClickListener(this);
		option.setOnClickListener(this);

		// Clears any fragment still registered under these tags before adding CommCircleFragment,
		// so the container holds one child. fragmentid stays -1 here, so the first tap on nesText
		// rebuilds that page again.
		removeFragment();
		initFragmetn(0);
	}

	@Override
	protected View setFragmentView() {
		if (getActivity() != null) {
			return LayoutInflater.from(getActivity()).inflate(
					R.layout.activity_community_main, null);

		} else {
			return null;
		}
	}

	public void initFragmetn(int id) {
		// This is the manager the fragment is attached to, so the children are added to that
		// manager, not to a child manager.
		FragmentManager fm = getFragmentManager();
		// 开启Fragment事务
		FragmentTransaction transaction = fm.beginTransaction();
		// id 0 adds CommCircleFragment, id 1 adds CircleFragment and id 2 adds MatchBhFragment;
		// any other id commits an empty transaction.
		if (id == 1) {
			CircleFragment newfragment = new CircleFragment();
			transaction.add(R.id.com_content, newfragment, tags[0]);
		} else if (id == 0) {

			CommCircleFragment newfragment = new CommCircleFragment();
			transaction.add(R.id.com_content, newfragment, tags[1]);
		} else if (id == 2) {

			MatchBhFragment newfragment = new MatchBhFragment();
			transaction.add(R.id.com_content, newfragment, tags[2]);
		}
		// commit schedules the transaction, and it runs after removeFragment's earlier commit, so
		// the removal happens before the add.
		transaction.commit();
	}

	/**
	 * 清除掉所有的Fragment
	 */
	public void removeFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Tags with no fragment are skipped, and all removals are committed in one transaction.
		for (String tag : tags) {
			Fragment fragment = fm.findFragmentByTag(tag);
			if (fragment != null) {
				transaction.remove(fm.findFragmentByTag(tag));
			}
		}
		transaction.commit();
	}

	@Override
	public void onStop() {
		// The -1 value matches no tab id, so after the fragment stops, the next tap on any tab
		// rebuilds its page.
		fragmentid = -1;
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == nesText.getId()) {
			// The indicator margin is the tab index times tabView1's width, and pageStart is
			// always 0. For a width of 120 px, nesText gives 0, playerText gives 120 and
			// DongtaiText gives 240.
			int mMargin = 0;
			int pageStart = 0 * tabView1.getWidth();
			mMargin = pageStart + tabView1.getWidth() * 0;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					tabView1.getWidth(), tabView1.getHeight());
			layoutParams.setMargins(mMargin, 0, 0, 0);
			tabView1.setLayoutParams(layoutParams);
			// The page is rebuilt only when a different tab is chosen; tapping the tab already
			// shown only repositions the indicator.
			if (fragmentid != 0) {
				setFragment(0);
			}
		}

		if (v.getId() == playerText.getId()) {
			int mMargin = 0;
			int pageStart = 0 * tabView1.getWidth();
			mMargin = pageStart + tabView1.getWidth() * 1;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					tabView1.getWidth(), tabView1.getHeight());
			layoutParams.setMargins(mMargin, 0, 0, 0);
			tabView1.setLayoutParams(layoutParams);
			if (fragmentid != 1) {
				setFragment(1);
			}
		}

		if (v.getId() == DongtaiText.getId()) {
			int mMargin = 0;
			int pageStart = 0 * tabView1.getWidth();
			mMargin = pageStart + tabView1.getWidth() * 2;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					tabView1.getWidth(), tabView1.getHeight());
			layoutParams.setMargins(mMargin, 0, 0, 0);
			tabView1.setLayoutParams(layoutParams);
			if (fragmentid != 2) {
				setFragment(2);
			}
		}

		if (v.getId() == option.getId()) {
			Intent i = new Intent(getActivity(), RecieActivity.class);
			startActivity(i);
		}

	}

	/**
	 * Each case removes the tagged fragments, adds the new one and records the id; ids outside 0
	 * to 2 do nothing and leave fragmentid unchanged.
	 */
	public void setFragment(int id) {
		Log.e("TAG", "进入");
		switch (id) {
		case 0:
			removeFragment();
			initFragmetn(0);
			fragmentid = 0;
			break;
		case 1:
			removeFragment();
			initFragmetn(1);
			fragmentid = 1;
			break;
		case 2:
			removeFragment();
			Log.e("TAG", "跳转");
			initFragmetn(2);
			fragmentid = 2;
			break;
		default:
			break;
		}
	}

	public void initText() {
		DongtaiText.setTextColor(Color.parseColor("#ffffff"));
		playerText.setTextColor(Color.parseColor("#ffffff"));
		playerText.setBackgroundResource(R.drawable.title_button3);
		DongtaiText.setBackgroundResource(R.drawable.title_button3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// isOp is reset to 0 for every result, whatever the request or result code.
		isOp = 0;
		super.onActivityResult(requestCode, resultCode, data);

	}
}
