/*
 * Binds a list of Huifu entries to rows inflated from ping_item_view. Each row shows the poster's
 * avatar, a dynamic image loaded through the shared ImageLoader with the inherited mImageOptions,
 * the user name, the leave content and a formatted time. Rows are recycled through a ViewHodle
 * holder kept in the view tag. Tapping the avatar opens UserInfoMainActivity for the user of the
 * entry that row currently shows.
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

public class HuifuListAdapter extends BaseBhAdapter{
	public Context mcContext;
	public ArrayList<Huifu> mData;

	public HuifuListAdapter(Context context, ArrayList<Huifu> data) {
		this.mcContext = context;
		this.mData = data;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		// The row id is the entry's dynamic id, so entries with the same dynamic id report the
		// same row id.
		return mData.get(position).getDynamicId();
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHodle hodle;
		// Child views are looked up only when a row is freshly inflated; a recycled row reuses the
		// holder stored in its tag, which every returned view carries.
		if (view == null) {
			hodle = new ViewHodle();
			view = LayoutInflater.from(mcContext).inflate(R.layout.ping_item_view, null);
			hodle.img = (ImageView) view.findViewById(R.id.ping_item_dyimg);
			hodle.userimg = (UserImageLayout) view.findViewById(R.id.ping_item_userimg);
			hodle.username = (TextView) view.findViewById(R.id.ping_item_username);
			hodle.content = (TextView) view.findViewById(R.id.ping_item_content);
			hodle.date = (TextView) view.findViewById(R.id.ping_item_date);
			view.setTag(hodle);
		} else {
			hodle = (ViewHodle) view.getTag();
		}

		Huifu entity = (Huifu) this.getItem(position);

		// getStar and getAddTime are strings parsed here, so a non-numeric value throws
		// NumberFormatException while the row is being bound.
		hodle.userimg.setUserImage(entity.getUserImg(), Integer.parseInt(entity.getStar()));
		ImageLoader.getInstance().displayImage(entity.getDynamicImg(), hodle.img, this.mImageOptions);
		hodle.username.setText(entity.getUserName());
		hodle.content.setText(entity.getLeaveContent());
		hodle.date.setText(Util.getTime(Long.parseLong(entity.getAddTime())));

		// The avatar carries the entity, and the click handler reads it back from the tag, so a
		// recycled row opens the user it currently shows rather than the one it was first bound
		// to.
		hodle.userimg.setTag(entity);
		hodle.userimg.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Huifu huif = (Huifu) v.getTag();
				Intent intent = new Intent(mcContext, UserInfoMainActivity.class);
				intent.putExtra("userid", huif.getUserId());
				mcContext.startActivity(intent);
			}
		});

		return view;
	}

	class ViewHodle {
		ImageView img;
		UserImageLayout userimg;
		TextView username;
		TextView content;
		TextView date;
	}

}
