/*
 * Binds a list of school battle entries to rows showing time, format, both team names and both
 * team images. Rows are recycled through a ViewHoudler kept in the row tag. Tapping a team image
 * serializes a TeamEntity carrying that team's id to JSON and passes it to UserUtil.goTeam.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.entity.BattleSchoolEntity;
import com.lb.android.entity.TeamEntity;
import com.lb.android.util.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** 校园战适配器 **/
public class BattleSchoolBhAdapter extends BaseBhAdapter {

	/** 校园战数据 **/
	public ArrayList<BattleSchoolEntity> mData;

	/** 上下文 **/
	public Context mContext;

	/** 时间格式化 **/
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public BattleSchoolBhAdapter(Context context,
			ArrayList<BattleSchoolEntity> date) {
		super();
		this.mContext = context;
		this.mData = date;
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
		// Ids are just positions, so an item's id changes if the list order changes.
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHoudler houdler = null;
		if (convertView == null) {
			houdler = new ViewHoudler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.battle_school_item_view, null);
			houdler.date = (TextView) convertView
					.findViewById(R.id.battle_school_date);
			houdler.type = (TextView) convertView
					.findViewById(R.id.battle_school_type);
			houdler.homename = (TextView) convertView
					.findViewById(R.id.battle_school_home_name);
			houdler.gruestname = (TextView) convertView
					.findViewById(R.id.battle_school_guest_name);
			houdler.homeimg = (ImageView) convertView
					.findViewById(R.id.battle_school_home_img);
			houdler.gruImg = (ImageView) convertView
					.findViewById(R.id.battle_school_guest_img);
			houdler.lin = (LinearLayout) convertView
					.findViewById(R.id.battle_school_lin);
			convertView.setTag(houdler);
		} else {
			houdler = (ViewHoudler) convertView.getTag();
		}
		final BattleSchoolEntity entity = mData.get(pos);
		// getBattleTime is taken as epoch milliseconds by new Date and shown as month-day and
		// 24-hour time, with no year.
		houdler.date.setText(mDateFormat.format(new Date(entity
				.getBattleTime())));
		// Type 2 shows "5V5"; any other value, including 0 or 3, shows "3V3".
		houdler.type
				.setText(entity.getBattleType() == 2 ? "5V5" : "3V3");
		houdler.homename.setText(entity.getHostTeamName());
		houdler.gruestname.setText(entity.getGuestTeamName());
		ImageLoader.getInstance().displayImage(entity.getGuestTeamImg(),
				houdler.gruImg, mImageOptions);
		ImageLoader.getInstance().displayImage(entity.getHostTeamImg(),
				houdler.homeimg, mImageOptions);
		// Only odd positions (1, 3, 5...) set a background here, to white.
		if (pos % 2 != 0) {
			houdler.lin.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		// One TeamEntity is shared by both listeners of this row; each click sets teamId just
		// before serializing, so the JSON holds the team whose image was tapped.
		final TeamEntity team = new TeamEntity();
		houdler.homeimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				team.teamId = entity.getHost_team();
				UserUtil.goTeam(mContext,new Gson().toJson(team));
			}
		});
		houdler.gruImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				team.teamId = entity.getGuest_team();
				UserUtil.goTeam(mContext,new Gson().toJson(team));
			}
		});
		return convertView;
	}

	class ViewHoudler {
		TextView date;
		TextView type;
		TextView homename;
		TextView gruestname;
		ImageView homeimg;
		ImageView gruImg;
		LinearLayout lin;
	}

}
