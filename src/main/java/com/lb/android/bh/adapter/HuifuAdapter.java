/*
 * Binds a list of Leave replies to rows showing avatar, author name, the replied-to user's name,
 * time and text. Each getView inflates a fresh row and stores the Leave entity as the tag of the
 * three tappable views; their listeners read it back to open UserInfoMainActivity for either the
 * author or the reply target.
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
import com.lb.android.util.Util;
import com.lb.android.widget.UserImageLayout;
import com.yixia.camera.util.Log;

import java.util.ArrayList;

public class HuifuAdapter extends BaseBhAdapter {
	public ArrayList<Leave> mData;
	public Context mContext;
	public HuifuAdapter(ArrayList<Leave> mData,Context mContext){
		this.mData= mData;
		this.mContext = mContext;
		
		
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
			// Row ids come from each reply's leave id rather than its position.
			return mData.get(position).getLeave_id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is not reused, so hiding the reply fields below cannot carry over into
		// another row.
		ViewHodler hodle = new ViewHodler();
		View view = LayoutInflater.from(mContext).inflate(R.layout.huifu_item, null);
		hodle.img = (UserImageLayout) view.findViewById(R.id.huifu_user_imgw);
		hodle.username = (TextView) view.findViewById(R.id.huifu_user_name);
		hodle.have= (TextView) view.findViewById(R.id.huifu_reple_have);
		hodle.reple_name = (TextView) view.findViewById(R.id.huifu_reple_name);
		hodle.date = (TextView) view.findViewById(R.id.huifu_date);
		hodle.content= (TextView) view.findViewById(R.id.huifu_content);
		Leave entity = mData.get(position);
		Log.e("3333",position+"--");
		// The star value is a string parsed here; a null or non-numeric value throws
		// NumberFormatException and aborts binding of the row.
		hodle.img.setUserImage(entity.getUserImg(),Integer.parseInt(entity.getStar()));
		hodle.username.setText(entity.getUserName());
		// TextUtils.isEmpty treats null and empty alike: a reply with no target hides both the
		// linking text and the target name.
		if(TextUtils.isEmpty(entity.getReplyUserName())){
			Log.e("3333",position+"-检测-"+entity.getReplyUserName());
			hodle.have.setVisibility(View.GONE);
			hodle.reple_name.setVisibility(View.GONE);
		}
		hodle.reple_name.setTag(entity);
		hodle.username.setTag(entity);
		hodle.img.setTag(entity);
		hodle.reple_name.setText(entity.getReplyUserName());
		hodle.date.setText(Util.getTime(entity.getAdd_time()));
		hodle.content.setText(entity.getLeave_content());
		// Opens the reply target's profile via getReplyUserId of the tagged entity; while hidden,
		// this view receives no taps.
		hodle.reple_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Leave entity =(Leave) v.getTag();
				Intent intent =new Intent(mContext,UserInfoMainActivity.class);
				intent.putExtra("userid", entity.getReplyUserId());
				mContext.startActivity(intent);
			}
		});
		// Name and avatar both open the author's profile using getUserId.
		hodle.username.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Leave en= (Leave) v.getTag();
				Intent i = new Intent(mContext, UserInfoMainActivity.class);
				i.putExtra("userid", en.getUserId());
				mContext.startActivity(i);
			}
		});
		hodle.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Leave en= (Leave) v.getTag();
				Intent i = new Intent(mContext, UserInfoMainActivity.class);
				i.putExtra("userid", en.getUserId());
				mContext.startActivity(i);
				
			}
		});
		return view;
	}
	class ViewHodler {
		
		UserImageLayout img;
		TextView username;
		TextView have;
		TextView reple_name;
		TextView date;
		TextView content;
		LinearLayout lin;

	}
}
