/*
 * Binds RecieveEntity rows showing an avatar, a formatted battle time, host and guest team names,
 * the initiator's name and an optional remark. Views are cached in a ViewHodler stored in the row
 * tag. One SimpleDateFormat field is reused for every bind of this adapter, and item ids are just
 * list positions.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.RecieveEntity;
import com.lb.android.widget.MeUserImageLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecieveBhAdapter extends BaseBhAdapter {
	/**
	 * The month-day hour:minute pattern is created once per adapter and reused for each row's
	 * battle time.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	public Context mContext;
	public ArrayList<RecieveEntity> mData;

	public RecieveBhAdapter(Context context, ArrayList<RecieveEntity> data) {
		this.mContext = context;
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
		// Ids are positions, so they shift whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup relativeGroup) {
		// A null context skips all inflation and binding, and the incoming view is returned
		// unchanged.
		if(mContext != null){
			ViewHodler hodler;
			if(view == null){
				hodler = new ViewHodler();
				view = LayoutInflater.from(mContext).inflate(R.layout.recieve_item_view, null);
				hodler.img = (MeUserImageLayout) view.findViewById(R.id.recieve_img);
				hodler.date = (TextView) view.findViewById(R.id.recieve_date);
				hodler.home_name = (TextView) view.findViewById(R.id.recieve_home_name);
				hodler.grue_name = (TextView) view.findViewById(R.id.recieve_grue_name);
				hodler.username = (TextView) view.findViewById(R.id.recieve_username);
				hodler.beizhu = (TextView) view.findViewById(R.id.recieve_beizhu);
				view.setTag(hodler);
			}else{
				hodler = (ViewHodler) view.getTag();
			}
			
			// setUserImage is called only for a non-empty image url, and always with 0 as its
			// second argument.
			if(!TextUtils.isEmpty(mData.get(position).getUserImg())){
				hodler.img.setUserImage(mData.get(position).getUserImg(), 0);
			}
			
			// The battle time goes through new Date(long), which reads it as epoch milliseconds.
			hodler.date.setText(mDateFormat.format(new Date(mData.get(position).getRevieveBattleTime())));
			hodler.home_name.setText(mData.get(position).getHostTeamName());
			hodler.grue_name.setText(mData.get(position).getGuestTeamName());
			String remark = mData.get(position).getRemark();
			// Only a non-empty remark is shown, with a fixed label prefixed to it.
			if(!TextUtils.isEmpty(remark)){
				hodler.beizhu.setText("备注："+remark);
			} else {
				// clear a remark left over from a recycled row
				hodler.beizhu.setText("");
			}
			// The initiator's name is always shown with a fixed label in front, even when the name
			// is empty.
			hodler.username.setText("发起人："+mData.get(position).getUserName());
		}
		return view;
	}
	
	class ViewHodler {
		MeUserImageLayout img;
		TextView date;
		TextView home_name;
		TextView grue_name;
		TextView username;
		TextView beizhu;
	}
}
