/*
 * Shows Huifu entries in the ping_item_view row layout with the user's avatar, a dynamic image,
 * the user name and a formatted time. The content line always shows one fixed text instead of the
 * entry's own content. Child views are cached in a ViewHodler in the row tag. Tapping the avatar
 * starts UserInfoMainActivity with the entry's user id.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.UserInfoMainActivity;
import com.lb.android.entity.Huifu;
import com.lb.android.util.Util;
import com.lb.android.widget.UserImageLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LoveListAdapter extends BaseBhAdapter {
	public Context mcContext;
	public ArrayList<Huifu> mData;

	public LoveListAdapter(Context context, ArrayList<Huifu> data) {
		this.mcContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the entry's dynamic id, so entries with the same dynamic id share a
		// row id.
		return mData.get(position).getDynamicId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHodler hodle;
		// Only fresh inflations look up child views; recycled rows take the holder from their tag.
		if (view == null) {
			hodle = new ViewHodler();
			view = LayoutInflater.from(mcContext).inflate(R.layout.ping_item_view, null);
			hodle.img = (ImageView) view.findViewById(R.id.ping_item_dyimg);
			hodle.userimg = (UserImageLayout) view.findViewById(R.id.ping_item_userimg);
			hodle.username = (TextView) view.findViewById(R.id.ping_item_username);
			hodle.content = (TextView) view.findViewById(R.id.ping_item_content);
			hodle.date = (TextView) view.findViewById(R.id.ping_item_date);
			view.setTag(hodle);
		} else {
			hodle = (ViewHodler) view.getTag();
		}

		Huifu entity = (Huifu) this.getItem(position);

		// The star value is parsed from a string, and the add time is parsed from a string as a
		// long; non-numeric input throws NumberFormatException here.
		hodle.userimg.setUserImage(entity.getUserImg(), Integer.parseInt(entity.getStar()));
		ImageLoader.getInstance().displayImage(entity.getDynamicImg(), hodle.img, this.mImageOptions);
		hodle.username.setText(entity.getUserName());
		// The same literal text is shown for every entry, whatever its content.
		hodle.content.setText("赞了我的照片");
		hodle.date.setText(Util.getTime(Long.parseLong(entity.getAddTime())));

		// The entity is re-tagged on every bind, so the handler always reads the entry the row
		// currently shows.
		hodle.userimg.setTag(entity);
		hodle.userimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Huifu huif = (Huifu) v.getTag();
				Intent intent = new Intent(mcContext, UserInfoMainActivity.class);
				intent.putExtra("userid", huif.getUserId());
				mcContext.startActivity(intent);
			}					
		});

		return view;
	}

	class ViewHodler {
		ImageView img;
		UserImageLayout userimg;
		TextView username;
		TextView content;
		TextView date;
	}
}
