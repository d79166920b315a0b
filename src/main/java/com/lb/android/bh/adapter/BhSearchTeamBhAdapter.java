/*
 * Team search results. Each row shows a team name and a logo loaded through ImageLoader, using the
 * placeholder set up by initImageOptions. Rows are recycled through a ViewHodler kept in the view
 * tag.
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
import com.lb.android.entity.TeamEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 学校球队搜索结果Adapter：队徽和队名 **/
public class BhSearchTeamBhAdapter extends BaseAdapter<TeamEntity> {

	public BhSearchTeamBhAdapter(Context context, ArrayList<TeamEntity> data) {
		super(context, data);
		// The placeholder is the same drawable used below for teams without a logo.
		initImageOptions(R.drawable.defultimg);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		// Each row view is inflated once and its child lookups are cached; later binds only read
		// the tag.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.match_team_item_view, null);
			hodler.img = (ImageView) convertView.findViewById(R.id.match_team_img);
			hodler.name = (TextView) convertView.findViewById(R.id.match_team_text);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		TeamEntity team = mDatas.get(position);
		hodler.name.setText(team.teamName);
		// A non-empty address loads asynchronously, and the placeholder shows while loading and on
		// failure.
		if (!TextUtils.isEmpty(team.teamImg)) {
			ImageLoader.getInstance().displayImage(team.teamImg, hodler.img, mImageOptions);
		}else {
			// A recycled row may still be loading the previous team's logo.
			ImageLoader.getInstance().cancelDisplayTask(hodler.img);
			hodler.img.setImageResource(R.drawable.defultimg);
		}
		return convertView;
	}

	class ViewHodler {
		ImageView img;
		TextView name;
	}
}
