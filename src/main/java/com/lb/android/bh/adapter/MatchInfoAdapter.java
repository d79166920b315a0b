/*
 * Lists eight stat categories for a match. Each row shows the host value on the left, the guest
 * value on the right, and two bars whose widths split by each side's share of the sum. The
 * constructor copies the host and guest counts from MyTeamDataCount into hoData and gData, in the
 * same order as the Items labels. Index i of all three lists therefore refers to the same stat,
 * and getView reads them by that index.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.MyTeamDataCount;
import com.lb.android.widget.MyProgressBar;

import java.util.ArrayList;

public class MatchInfoAdapter extends BaseBhAdapter {
	public Context mContext;
	/**
	 * These labels are indexed in step with hoData and gData, and getCount returns their length,
	 * so a new stat needs an entry here and in both lists at the same index.
	 */
	public static String[] Items = { "篮板", "助攻", "抢断", "盖帽", "失误", "罚球", "三分", "犯规" };
	public ArrayList<Integer> hoData = new ArrayList<Integer>();
	public ArrayList<Integer> gData = new ArrayList<Integer>();
	public MyTeamDataCount entity;

	public MatchInfoAdapter(Context context, MyTeamDataCount teamGameCount) {
		this.mContext = context;
		this.entity = teamGameCount;

		// The order of these adds, for host and for guest, must match Items, since rows look
		// values up by position.
		hoData.add(entity.host_data_count.getRebound());
		hoData.add(entity.host_data_count.getHolding_Attack());
		hoData.add(entity.host_data_count.getSteal());
		hoData.add(entity.host_data_count.getSwat());
		hoData.add(entity.host_data_count.getFault());
		hoData.add(entity.host_data_count.getPenalty_Shot());
		hoData.add(entity.host_data_count.getThree_Score());
		hoData.add(entity.host_data_count.getFoul());

		gData.add(entity.guest_data_count.getRebound());
		gData.add(entity.guest_data_count.getHolding_Attack());
		gData.add(entity.guest_data_count.getSteal());
		gData.add(entity.guest_data_count.getSwat());
		gData.add(entity.guest_data_count.getFault());
		gData.add(entity.guest_data_count.getPenalty_Shot());
		gData.add(entity.guest_data_count.getThree_Score());
		gData.add(entity.guest_data_count.getFoul());

	}

	@Override
	public int getCount() {
		return Items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.match_info_list_view,
					null);
		}
		TextView title = (TextView) view.findViewById(R.id.match_info_list_title);
		View v = view.findViewById(R.id.match_info_progressBar1);
		View v2 = view.findViewById(R.id.match_info_progressBar2);
		TextView left = (TextView) view.findViewById(R.id.match_info_list_left_text);
		TextView right = (TextView) view.findViewById(R.id.match_info_list_right_text);

		title.setText(Items[position]);
		left.setText("" + hoData.get(position));
		// A tap on the first bar calls setCurrMode(true); the cast needs that view in the layout
		// to be a MyProgressBar. The listener is attached again on every bind.
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyProgressBar bar = (MyProgressBar) v;
				bar.setCurrMode(true);
			}
		});
		right.setText("" + gData.get(position));

		float lf = (float) hoData.get(position);
		float rf = (float) gData.get(position);

		// A side's share is its value over the sum, times 100 and truncated; host 6 and guest 2
		// give 75 and 25. If both are 0, the float division gives NaN, which casts to 0.
		int lq = (int) (lf / (hoData.get(position) + gData.get(position)) * 100);
		int rq = (int) (rf / (hoData.get(position) + gData.get(position)) * 100);
	
		// Each width is 3 per percentage point plus a base of 20, and the height is fixed at 20
		// pixels; the 75/25 split gives 245 and 95, and two zero values give 20 each.
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				3 * lq + 20, 20);
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				3 * rq + 20, 20);

		v.setLayoutParams(leftParams);
		v2.setLayoutParams(rightParams);
		
		Log.e("TAG", "基础宽度="+3+",倍数="+lq);
		return view;
	}

	/**
	 * Measures the view with UNSPECIFIED width and height specs, so it takes its preferred size,
	 * then returns the measured width.
	 */
	public int getWidth(View vie) {
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		vie.measure(width, height);
		int height2 = vie.getMeasuredHeight();
		int width2 = vie.getMeasuredWidth();

		return width2;
	}
}
