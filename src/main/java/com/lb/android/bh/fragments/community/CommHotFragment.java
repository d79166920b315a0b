/*
 * Builds a community screen: a top pager with dot indicators, four grids, three image shortcuts
 * and four panels, all inside a pull-to-refresh scroll view. initView finds and wires the views,
 * then calls initdata, which pull-down also calls. initdata starts one BaseBhHotTask per grid,
 * passing the grid's index, and one GetCommHotPagerTask for the pager. It keeps only the pager
 * task, so a new refresh is skipped while that task runs. Clicks on the shortcuts and panels start
 * other activities, and the panels pass a type from 0 to 3.
 */
package com.lb.android.bh.fragments.community;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.DynamicListMainActivity;
import com.lb.android.MatchListMainActivity;
import com.lb.android.TacticsVideoActivity;
import com.lb.android.TeachVideoCategroyActivity;
import com.lb.android.analysis.Analysis;
import com.lb.android.bh.Task.BaseBhHotTask;
import com.lb.android.bh.Task.GetCommHotPagerTask;
import com.lb.android.bh.adapter.CommListAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.util.TaskUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 社区发现Fragment
 */

public class CommHotFragment extends BaseBhFragment implements View.OnClickListener {

	public ViewPager mViewPager;
	public LinearLayout dotLin;
	public ListView mListView;
	
	public PullToRefreshScrollView scrollView;
	
	public GridView hotGrid,newGrid,videoGrid,eqGrid;
	
	public GetCommHotPagerTask task;
	public CommListAdapter adapter;
	
	public LinearLayout hotLin,newLin,videoLin,eqLin;
	
	/**
	 * Order matters: each grid's position here is the index sent to its BaseBhHotTask in initdata.
	 */
	public ArrayList<GridView> mGrids;
	
	public String [] items;
	
	public ImageView boomImg,videoImg,killImg;
	
	public CommHotFragment() {
		items = new String[]{"热门","最新","视频","装备"};
		mGrids = new ArrayList<GridView>();
	}
	

	
	@Override
	protected void initView(View v) {

		mViewPager = (ViewPager) v.findViewById(R.id.comm_hot_viewpager);
		dotLin = (LinearLayout) v.findViewById(R.id.comm_top_dot_lin);
		
		hotGrid = (GridView) v.findViewById(R.id.comm_hot_grid);
		newGrid = (GridView) v.findViewById(R.id.comm_new_grid);
		videoGrid = (GridView) v.findViewById(R.id.comm_video_grid);
		eqGrid = (GridView) v.findViewById(R.id.comm_eq_grid);
		
		// Added as hotGrid, newGrid, videoGrid, eqGrid, so they receive indexes 0 to 3 in that
		// order.
		mGrids.add(hotGrid);
		mGrids.add(newGrid);
		mGrids.add(videoGrid);
		mGrids.add(eqGrid);
		
		
		hotLin = (LinearLayout) v.findViewById(R.id.hot_lin);
		newLin = (LinearLayout) v.findViewById(R.id.new_lin);
		videoLin = (LinearLayout) v.findViewById(R.id.video_lin);
		eqLin = (LinearLayout) v.findViewById(R.id.eq_lin);
		
		hotLin.setOnClickListener(this);
		newLin.setOnClickListener(this);
		videoLin.setOnClickListener(this);
		eqLin.setOnClickListener(this);
		
		scrollView = (PullToRefreshScrollView) v.findViewById(R.id.comm_hot_pull_refresh_scrollview);
		
		boomImg = (ImageView) v.findViewById(R.id.hot_button_1);
		videoImg = (ImageView) v.findViewById(R.id.hot_button_2);
		killImg = (ImageView) v.findViewById(R.id.hot_button_3);
		
		ImageLoader.getInstance().displayImage("drawable://2130837949", boomImg);
		ImageLoader.getInstance().displayImage("drawable://2130837950", videoImg);
		ImageLoader.getInstance().displayImage("drawable://2130837951", killImg);
		
		videoImg.setOnClickListener(this);
		killImg.setOnClickListener(this);
		// This image has its own listener and is not handled by onClick.
		boomImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),MatchListMainActivity.class);
				startActivity(i);
			}
		});
		
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				
				initdata();
			}

			// Pull-up does nothing on this screen.
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				
			}
		});
		
		// The initial load takes the same path as pull-down.
		initdata();

	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by all branches; each matching view fills it and starts its
		// activity, and nothing happens while the fragment is detached.
		Intent i = new Intent();
		if(getActivity() != null) {
			
			// The two image shortcuts log an analytics event and pass a title and a parent title
			// to the target activity.
			if(v.getId() == videoImg.getId()) {
				
				Analysis.onEvent("teach-video");
				i.putExtra("extra_title", "视频教学");
				i.putExtra("extra_up_title", "社区");
				i.setClass(getActivity(), TeachVideoCategroyActivity.class);
				startActivity(i);
			}
			if(v.getId() == killImg.getId()) {
				
				Analysis.onEvent("teach-tactical");
				i.putExtra("extra_title", "战术教学");
				i.putExtra("extra_up_title", "社区");
				i.setClass(getActivity(), TacticsVideoActivity.class);
				startActivity(i);
			}
			
			// The four panels open the same list activity and differ only in the type extra:
			// hotLin 0, newLin 1, videoLin 2, eqLin 3.
			if(v.getId() == hotLin.getId()) {
				i.putExtra("type", 0);
				i.setClass(getActivity(), DynamicListMainActivity.class);
				startActivity(i);
			}
			if(v.getId() == newLin.getId()) {
				i.putExtra("type", 1);
				i.setClass(getActivity(), DynamicListMainActivity.class);
				startActivity(i);
			}
			if(v.getId() == videoLin.getId()) {
				i.putExtra("type", 2);
				i.setClass(getActivity(), DynamicListMainActivity.class);
				startActivity(i);
			}
			if(v.getId() == eqLin.getId()) {
				i.putExtra("type", 3);
				i.setClass(getActivity(), DynamicListMainActivity.class);
				startActivity(i);
			}
			
		}
		
	}
	
	@Override
	public void onStop() {
		
		Log.e("3333", "fragment暂停");
		super.onStop();
	}
	
	@Override
	public void onResume() {
		Log.e("3333", "fragment出现");
		super.onResume();
	}
	
	public void initdata() {
		
		// Only the pager task is tracked, so a refresh is skipped while it is still running; the
		// grid tasks are not checked.
		if(TaskUtil.isTaskRunning(task)) {
			return;
		}
		
		if(getActivity() != null) {
			for(int i=0;i<mGrids.size();i++) {
				
				// This local shadows the field. Every grid uses the same URL and is told apart
				// only by its index i.
				BaseBhHotTask task = new BaseBhHotTask(getActivity(),
						mGrids.get(i),
						"http://api.example//review/lbindex/GetSysIndexDynamicList",
						i,
						scrollView);
				
				task.execute(null, null, null);
			}
			
			// Returns the scroll view to the top while the new data loads.
			scrollView.scrollTo(0, 0);
			
			if(getActivity() != null) {
				// Stored in the field so the next initdata call can see whether it is still
				// running.
				task = new GetCommHotPagerTask(getActivity(), mViewPager, dotLin, scrollView);
				task.execute(null, null, null);
			}
		}
		
	}

	@Override
	protected View setFragmentView() {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.frament_comm_hot, null);
		return v;
	}
	
	
	@Override
	public void onDestroy() {
		Log.e("3333", "fragment销毁");
		super.onDestroy();
	}
}
