/*
 * Shows up to three avatar views for each side of a match, filled from the host and guest player
 * lists in entitys, and opens a player's profile when an avatar is tapped. initView gathers the
 * views by id into two lists in layout order. For each listed player it then shows the matching
 * view, loads the image through ImageLoader and stores the player's index as the view's tag. The
 * click handler reads that tag back to find the player's id.
 */
package com.lb.android.bh.fragments.battle;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.lb.andriod.R;
import com.lb.android.UserInfoMainActivity;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.entity.BattleInfoEntiy;
import com.lb.android.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 球员的显示
 * 
 */
public class BattleBhPlayerFragment extends BaseBhFragment {

	/**
	 * Match data that initView and each click handler read, so it has to be assigned before
	 * initView runs.
	 */
	public BattleInfoEntiy entitys;
	/**
	 * Home avatar views in layout order; position i in this list shows hostTeamInfo entry i.
	 */
	public ArrayList<CircleImageView> homeImgs=new ArrayList<CircleImageView>();
	public ArrayList<CircleImageView> gruseImgs=new ArrayList<CircleImageView>();
	@Override
	protected void initView(View v) {
		homeImgs.add((CircleImageView) v.findViewById(R.id.user_battle_home_i));
		homeImgs.add((CircleImageView) v.findViewById(R.id.user_battle_home_2));
		homeImgs.add((CircleImageView) v.findViewById(R.id.user_battle_home_3));
		
		gruseImgs.add((CircleImageView) v.findViewById(R.id.user_battle_grue_i));
		gruseImgs.add((CircleImageView) v.findViewById(R.id.user_battle_grue_2));
		gruseImgs.add((CircleImageView) v.findViewById(R.id.user_battle_grue_3));
		
		// Only views with a listed player are made visible and clickable; the rest keep the state
		// the layout gives them.
		if (entitys.hostTeamInfo!=null) {
			for (int i = 0; i < entitys.hostTeamInfo.size(); i++) {
				homeImgs.get(i).setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(entitys.hostTeamInfo.get(i).getUserImg(), homeImgs.get(i));
				// The index travels in the tag because the changing loop variable can't be
				// captured by the anonymous listener.
				homeImgs.get(i).setTag(i);
				homeImgs.get(i).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int index=(Integer)v.getTag();
						Intent i=new Intent(getActivity(),UserInfoMainActivity.class);
						// Example: tapping the second home avatar reads tag 1 and sends
						// hostTeamInfo.get(1)'s user id as "userid".
						i.putExtra("userid", entitys.hostTeamInfo.get(index).getUserId());
						startActivity(i);
					}
				});
				
			}
		}
		// Same steps for the guest side, using the guest view list and guestTeamInfo.
		if (entitys.guestTeamInfo!=null) {
			for (int i = 0; i < entitys.guestTeamInfo.size(); i++) {
				gruseImgs.get(i).setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(entitys.guestTeamInfo.get(i).getUserImg(), gruseImgs.get(i));
				gruseImgs.get(i).setTag(i);
				gruseImgs.get(i).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int index=(Integer)v.getTag();
						Intent i=new Intent(getActivity(),UserInfoMainActivity.class);
						i.putExtra("userid", entitys.guestTeamInfo.get(index).getUserId());
						startActivity(i);
					}
				});
			}
		}
	}

	@Override
	protected View setFragmentView() {
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_battle_player_view, null);
		return v;
	}

}
