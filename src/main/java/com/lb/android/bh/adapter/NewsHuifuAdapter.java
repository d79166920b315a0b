/*
 * Lists Leave messages with the author's avatar and name, an optional reply-to name, a timestamp
 * and the message text. The avatar, the name and the reply-to name each carry the entity in their
 * tag and open UserInfoMainActivity. The avatar and name pass the author's user id, and the
 * reply-to name passes the replied user's id. No holder is stored in the row tag, so child views
 * are looked up on every bind.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.UserInfoMainActivity;
import com.lb.android.entity.Leave;
import com.lb.android.widget.UserImageLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsHuifuAdapter extends BaseBhAdapter {
	public ArrayList<Leave> mData;
	public Context mContext;

	public NewsHuifuAdapter(ArrayList<Leave> data, Context context) {
		this.mData = data;
		this.mContext = context;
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
		// Row ids are the message's leave id.
		return mData.get(position).getLeave_id();
	}

	@Override
	public View getView(int position, View view, ViewGroup relativeGroup) {
		// Without a context the row is neither inflated nor bound, and the incoming view, possibly
		// null, is returned.
		if(mContext != null){
			if(view == null){
				view = LayoutInflater.from(mContext).inflate(R.layout.news_huifu_item, null);
			}
			ViewHodler hodle = new ViewHodler();
			hodle.img = (UserImageLayout) view.findViewById(R.id.huifu_user_imgd);
			hodle.username = (TextView) view.findViewById(R.id.huifu_user_name);
			hodle.have = (TextView) view.findViewById(R.id.huifu_reple_have);
			hodle.reple_name = (TextView) view.findViewById(R.id.huifu_reple_name);
			hodle.date = (TextView) view.findViewById(R.id.huifu_date);
			hodle.content = (TextView) view.findViewById(R.id.huifu_content);
			
			Leave entity = (Leave) getItem(position);
			// The star string is parsed with Integer.parseInt, so a non-numeric value throws
			// NumberFormatException.
			hodle.img.setUserImage(entity.getUserImg(), Integer.parseInt(entity.getStar()));
			hodle.username.setText(entity.getUserName());
			// A null or empty reply user name hides both the reply marker and the reply name.
			if(TextUtils.isEmpty(entity.getReplyUserName())){
				hodle.have.setVisibility(View.GONE);
				hodle.reple_name.setVisibility(View.GONE);
			} else {
				// recycled rows may have been hidden by an earlier item
				hodle.have.setVisibility(View.VISIBLE);
				hodle.reple_name.setVisibility(View.VISIBLE);
			}
			// All three clickable views carry the current entity, so their handlers read the entry
			// the row now shows.
			hodle.reple_name.setTag(entity);
			hodle.username.setTag(entity);
			hodle.img.setTag(entity);
			// A new month-day hour:minute formatter is built on each bind, and the add time goes
			// through new Date(long), which reads it as epoch milliseconds.
			SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
			hodle.date.setText(mDateFormat.format(new Date(entity.getAdd_time())));
			hodle.content.setText(entity.getLeave_content());
			hodle.reple_name.setText(entity.getReplyUserName());
			
			// The reply name opens the profile of the replied user, not the author.
			hodle.reple_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Leave entity = (Leave) v.getTag();
					Intent intent = new Intent(mContext, UserInfoMainActivity.class);
					intent.putExtra("userid", entity.getReplyUserId());
					mContext.startActivity(intent);
				}
			});

			// The name and the avatar both open the author's profile with getUserId.
			hodle.username.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Leave entity = (Leave) v.getTag();
					Intent intent = new Intent(mContext, UserInfoMainActivity.class);
					intent.putExtra("userid", entity.getUserId());
					mContext.startActivity(intent);
				}
			});
			
			hodle.img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Leave entity = (Leave) v.getTag();
					Intent intent = new Intent(mContext, UserInfoMainActivity.class);
					intent.putExtra("userid", entity.getUserId());
					mContext.startActivity(intent);
				}
			});
		}
		return view;
	}
	
	class ViewHodler {
		UserImageLayout img;
		LinearLayout lin;
		TextView username;
		TextView have;
		TextView reple_name;
		TextView date;
		TextView content;
	}
}
