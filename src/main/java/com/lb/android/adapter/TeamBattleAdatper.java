/*
 * Lists a team's battles, choosing a left or right row layout by whether the team in teamid won.
 * The team is compared with the host team name: if they match, a higher host score counts as a
 * win, otherwise a higher guest score does, and ties use the right layout. Each row shows both
 * team names, the score and the battle date.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.Battle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TeamBattleAdatper extends BaseAdapter<Battle>  {
	
	public Context mContext;
	
	public String teamid;
	
	class viewHolder{
		TextView title;
		TextView date;
		TextView count;
		
	}

	public TeamBattleAdatper(Context ctx,ArrayList<Battle> Data,String id) {
		super(ctx);
		mContext = ctx;
		this.mDatas=Data;
		teamid=id;
	}
	public TeamBattleAdatper(Context ctx) {
		super(ctx);
		mContext=ctx;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		Battle bh=getItem(position);
		// Example: teamid "A" with host "A" at 60 and guest "B" at 55 gives the left layout; host
		// "B" at 60 and guest "A" at 55 gives the right one.
		if(teamid.equals(bh.hostTeamName)){//本队
			if(bh.hostTeamScore>bh.guestTeamScore){//胜利
				convertView=LayoutInflater.from(mContext).inflate(R.layout.battle_item_left, null);
			}else{//失败
				convertView=LayoutInflater.from(mContext).inflate(R.layout.battle_item_right, null);
			}
		}else{//客队
			if(bh.hostTeamScore<bh.guestTeamScore){//胜利
				convertView=LayoutInflater.from(mContext).inflate(R.layout.battle_item_left, null);
			}else{//失败
				convertView=LayoutInflater.from(mContext).inflate(R.layout.battle_item_right, null);
			}
		}	
		// A row is inflated on every call and convertView is never reused, so no holder is kept in
		// a tag.
		holder=new viewHolder();
		holder.title=(TextView)convertView.findViewById(R.id.team_battle_name);
		holder.count=(TextView)convertView.findViewById(R.id.team_battle_fenshu);
		holder.date=(TextView)convertView.findViewById(R.id.team_battle_date);
		// battleTime holds epoch milliseconds as text; a non-numeric value makes parseLong throw,
		// and the leading space in the pattern starts the date text with a space.
		long millis=Long.parseLong(bh.battleTime);
		SimpleDateFormat dateFormat=new SimpleDateFormat(" yyyy-MM-dd");
		
		holder.title.setText(bh.hostTeamName+" VS "+bh.guestTeamName);
		holder.count.setText(bh.hostTeamScore+" : "+bh.guestTeamScore);
		holder.date.setText(dateFormat.format(new Date(millis)));
		
		return convertView;
	}
	
}
