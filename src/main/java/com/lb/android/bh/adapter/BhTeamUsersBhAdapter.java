/*
 * Shows a list of UserInfo members as rows, each with a name and an avatar. Inflated rows are
 * reused through a ViewHodler kept in the view tag, and row backgrounds alternate between two
 * colours. Avatars load through the shared ImageLoader using the mImageOptions inherited from
 * BaseBhAdapter.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BhTeamUsersBhAdapter extends BaseBhAdapter{
	public ArrayList<UserInfo> mData;
	public Context mContext;
	public String teamid;
	public BhTeamUsersBhAdapter(Context context,ArrayList<UserInfo> mData) {
		super();
		this.mContext = context;
		this.mData = mData;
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
		// The user id string is parsed as a long, so a null or non-numeric id throws
		// NumberFormatException.
		return Long.parseLong(mData.get(position).getUserId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler houdler;
		// A row's subviews are looked up only once, when it is first inflated; a recycled row gets
		// them back from its tag.
		if (convertView==null) {
			houdler=new ViewHodler();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.team_users_view, null);
			houdler.lin=(LinearLayout) convertView.findViewById(R.id.team_user_lin);
			houdler.title=(TextView) convertView.findViewById(R.id.teamuser_name);
			houdler.img=(ImageView) convertView.findViewById(R.id.teamuser_img);
			convertView.setTag(houdler);
		}else {
			houdler=(ViewHodler) convertView.getTag();
		}
		// Both branches must set a colour, because a recycled row keeps its old background. For
		// example, position 4 gets white and position 5 gets grey.
		if (position%2==0) {
			houdler.lin.setBackgroundColor(Color.parseColor("#ffffff"));
		}else {
			houdler.lin.setBackgroundColor(Color.parseColor("#D1D1D1"));
		}
		// String concatenation turns a null name into the text "null" instead of throwing.
		houdler.title.setText(""+mData.get(position).getUserName());
		if (!TextUtils.isEmpty(mData.get(position).getUserImg())) {
			ImageLoader.getInstance().displayImage(mData.get(position).getUserImg(), houdler.img,mImageOptions);
		}else {
			// A recycled row may still be loading the previous member's avatar.
			ImageLoader.getInstance().cancelDisplayTask(houdler.img);
			houdler.img.setImageResource(R.drawable.defultimg);
		}
		return convertView;
	}
	class ViewHodler{
		TextView title;
		ImageView img;
		LinearLayout lin;
	}
}
