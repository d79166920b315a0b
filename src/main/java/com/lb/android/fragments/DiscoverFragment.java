/*
 * Shows a fixed menu of three entries built by pairing MENUS[i] with ICONS[i], with pull-refresh
 * and load-more switched off. A tap is dispatched on the entry's icon resource and opens the
 * teaching-video, tactics-video or ball-court screen, passing the entry name as the title and the
 * current title for the back label; the court screen also gets the city saved in preferences.
 */
package com.lb.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lb.andriod.R;
import com.lb.android.BallCourtActivity;
import com.lb.android.TacticsVideoActivity;
import com.lb.android.TeachVideoCategroyActivity;
import com.lb.android.adapter.MenuAdapter;
import com.lb.android.analysis.Analysis;
import com.lb.android.entity.MenuItem;
import com.lb.android.util.PreferencesUtil;
import com.lb.android.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class DiscoverFragment extends BaseFragment {
	
	/**
	 * Must have the same length and order as ICONS, since buildMenus pairs them by index.
	 */
	public static final String[] MENUS = {"教学", "战术", "球场"};
	public static final int[] ICONS = {
		R.drawable.teach_video,
		R.drawable.menu_nearby_match,
		R.drawable.menu_nearby_stadium
		};
	
	protected PullToRefreshListView mListView = null;
	/** 列表展示控件资源列表 **/
	protected MenuAdapter mAdapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
		// The menu is static, so pulling to refresh or load more is disabled.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count header rows, so the header count is subtracted to get the
				// adapter index.
				MenuItem item = mAdapter.getItem(position - mListView.getHeaderViewsCount());
				if (item != null) {
					Intent i = new Intent();
					// The icon resource identifies the entry, so changing an icon in ICONS also
					// requires changing its case here.
					switch (item.getIconRes()) {
					case R.drawable.teach_video:
						// Only the two video entries send an analytics event.
						Analysis.onEvent("teach-video");
						i.putExtra("extra_title", item.getName());
						i.putExtra("extra_up_title", getTitle().toString());
						i.setClass(getActivity(), TeachVideoCategroyActivity.class);
						startActivity(i);
						break;
					case R.drawable.menu_nearby_match:
						Analysis.onEvent("teach-tactical");
						i.putExtra("extra_title", item.getName());
						i.putExtra("extra_up_title", getTitle().toString());
						i.setClass(getActivity(), TacticsVideoActivity.class);
						startActivity(i);
						break;
					case R.drawable.menu_nearby_stadium:
						i.setClass(getActivity(), BallCourtActivity.class);
						i.putExtra("extra_title", item.getName());
						i.putExtra("extra_up_title", getTitle().toString());
						// The city saved in preferences becomes the court list's city.
						String city = PreferencesUtil.getInstance(getActivity()).getString(PreferencesUtil.SELECTED_CITY);
						i.putExtra("extra_data", city);
						startActivity(i);
						break;
					
					default:
						break;
					}
				}
			}
			
		});
	}

}
