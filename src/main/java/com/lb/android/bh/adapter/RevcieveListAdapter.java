/*
 * Fixed four-row menu. Row n shows items[n] with icons[n], and nothing is loaded from outside, so
 * the count is just the length of items.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;

/**
 * 消息中心的固定入口：赞、粉丝、回复、联盟。行的位置即RecieveActivity的type
 * (FRAGMENT_LOVE=0, FRAGMENT_FANS=1, FRAGMENT_HUIFU=2, FRAGMENT_BATTLE=3)。
 */
public class RevcieveListAdapter extends BaseBhAdapter {

	/**
	 * Parallel to icons: both arrays must keep the same length and order, or a row gets the wrong
	 * icon or getView runs past the end of icons.
	 */
	public String[] items = { "赞", "粉丝", "回复", "联盟" };

	public int[] icons = { R.drawable.recieve_love_icon, R.drawable.recieve_fans_icon,
			R.drawable.recieve_huifu_icon, R.drawable.recieve_battle_icon };

	public Context mContext;

	public RevcieveListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's title string.
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, matching the type codes listed above.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodle;
		if (convertView == null) {
			hodle = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recieve_list_item_view, null);
			hodle.text = (TextView) convertView.findViewById(R.id.recvieve_list_item_name);
			hodle.icon = (ImageView) convertView.findViewById(R.id.recvieve_list_item_img);
			convertView.setTag(hodle);
		} else {
			hodle = (ViewHodler) convertView.getTag();
		}
		hodle.icon.setImageResource(icons[position]);
		hodle.text.setText(items[position]);
		return convertView;
	}

	private class ViewHodler {
		ImageView icon;
		TextView text;
	}
}
