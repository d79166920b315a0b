/*
 * Fan or followed-user list. Each row binds a user's name and avatar, loading the avatar through
 * ImageLoader and recycling rows through a ViewHodler in the view tag.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.adapter.BaseAdapter;
import com.lb.android.entity.Fans;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 粉丝/关注列表：每行显示头像和昵称。
 */
public class FansAdapter extends BaseAdapter<Fans> {

	/**
	 * The arguments come in the order data, context, which is the reverse of the base constructor.
	 */
	public FansAdapter(ArrayList<Fans> data, Context context) {
		super(context, data);
		initImageOptions(R.drawable.defultimg);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodle;
		// Child views are looked up once per inflated row and reused when the row is recycled.
		if (convertView == null) {
			hodle = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_item_view, null);
			hodle.img = (ImageView) convertView.findViewById(R.id.fans_item_img);
			hodle.name = (TextView) convertView.findViewById(R.id.fans_item_name);
			convertView.setTag(hodle);
		} else {
			hodle = (ViewHodler) convertView.getTag();
		}
		Fans fans = mDatas.get(position);
		hodle.name.setText(fans.getUserName());
		// Users without an avatar address get the default drawable directly, with no image load.
		if (!TextUtils.isEmpty(fans.getUserImg())) {
			ImageLoader.getInstance().displayImage(fans.getUserImg(), hodle.img, mImageOptions);
		} else {
			hodle.img.setImageResource(R.drawable.defultimg);
		}
		return convertView;
	}

	class ViewHodler {
		ImageView img;
		TextView name;
	}
}
