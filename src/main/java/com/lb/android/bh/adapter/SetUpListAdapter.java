/*
 * Shows a fixed settings menu in which each row pairs a label from items with the drawable at the
 * same index in icons, so the two arrays must keep the same length and order. A row view is
 * inflated once and then reused through a holder kept in its tag. Icons go through the shared
 * image loader by resource id, with a short fade-in.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class SetUpListAdapter extends BaseBhAdapter {

	public String tuisong="推送设置";
	/**
	 * getCount uses this array's length, and getView indexes icons with the same position, so a
	 * label without a matching icon would throw ArrayIndexOutOfBoundsException; the fourth entry
	 * reads the tuisong field, which is initialized just above.
	 */
	public String[] items={"球场","在线反馈","推荐给朋友",tuisong,"球迷QQ群：100000000","版本号：v2.7"};
	
	public int[] icons={R.drawable.teach_rules, R.drawable.fankui_icon,R.drawable.shardfans_icon, R.drawable.tuisong_icon,R.drawable.qqqun_icon,R.drawable.app_icon};
	
	public Context content;

	public SetUpListAdapter(Context content) {
		this.content = content;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHodler hodle;
		if(convertView==null){
			hodle=new ViewHodler();
			convertView=LayoutInflater.from(content).inflate(R.layout.recieve_list_item_view, null);
			hodle.text=(TextView) convertView.findViewById(R.id.recvieve_list_item_name);
			hodle.icon=(ImageView) convertView.findViewById(R.id.recvieve_list_item_img);
			convertView.setTag(hodle);
		}else{
			hodle=(ViewHodler) convertView.getTag();
		}
		
		 ImageLoader.getInstance().displayImage("drawable://"+icons[position], hodle.icon, new DisplayImageOptions.Builder().displayer(new FadeInBitmapDisplayer(100)).build());
		
		hodle.text.setText(items[position]);
		return convertView;
	}
	
	
	/**
	 * Keeps the row's two child views so a recycled row skips findViewById.
	 */
	private class ViewHodler{
		ImageView icon;
		TextView text;
	}

}
