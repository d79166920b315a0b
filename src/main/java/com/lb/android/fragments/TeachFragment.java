/*
 * Shows a fixed menu list whose one entry logs the user out. buildMenus pairs each entry of MENUS
 * with the icon at the same index in ICONS. initView puts the items in a PullToRefreshListView
 * with its pull actions turned off. A click acts according to the clicked item's icon resource.
 */
package com.lb.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lb.andriod.R;
import com.lb.android.MainActivity;
import com.lb.android.adapter.MenuAdapter;
import com.lb.android.entity.MenuItem;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class TeachFragment extends BaseFragment {
	/**
	 * Each menu title takes the icon at the same index, so ICONS needs at least as many entries as
	 * MENUS.
	 */
	public static final String[] MENUS = { "退出登录" };
	public static final int[] ICONS = { R.drawable.teach_video,
			R.drawable.teach_picture, R.drawable.teach_rules };

	protected PullToRefreshListView mListView = null;
	protected MenuAdapter mAdapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_teach, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initView(view);
		setListener();
	}

	private ArrayList<MenuItem> buildMenus() {
		ArrayList<MenuItem> datas = new ArrayList<MenuItem>();
		for (int i = 0; i < MENUS.length; i++) {
			datas.add(new MenuItem(MENUS[i], ICONS[i]));
		}
		return datas;
	}

	private void initView(View root) {
		mListView = (PullToRefreshListView) root.findViewById(R.id.listview);
		mListView.setFooterDividersEnabled(false);

		mAdapter = new MenuAdapter(getActivity(), buildMenus());
		mListView.setAdapter(mAdapter);
	}

	private void setListener() {
		// Turns off both pull-to-refresh and load-more, so the list stays as built.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows are subtracted so the click position maps to the adapter index.
				MenuItem item = mAdapter.getItem(position
						- mListView.getHeaderViewsCount());

				if (item != null) {
					Intent intent = new Intent();
					// Dispatches on the icon resource rather than the position, so the logout
					// action follows the teach_video icon wherever that item sits in the list.
					switch (item.getIconRes()) {
					case R.drawable.teach_video:
						// the only menu entry logs the user out
						UserUtil.exitUser(getActivity());
						((MainActivity)getActivity()).guanbi();
						break;
					default:
						break;
					}
				}
			}
		});
	}
}
