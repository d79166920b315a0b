/*
 * Lists system messages from a list the caller passes in, showing each message's content and its
 * add time passed through Util.getTime. The list is kept by reference, so the caller's later
 * changes appear once the list view is told the data changed. Rows are inflated once and reused
 * through a holder stored in the view tag.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.SystemMsg;
import com.lb.android.util.Util;

import java.util.ArrayList;

public class SystemMsgAdapter extends BaseBhAdapter {

	
	public ArrayList<SystemMsg> mData;
	public Context mContext;

	/**
	 * 
	 * @param data 系统消息列表
	 */
	public SystemMsgAdapter(ArrayList<SystemMsg> data, Context context) {
		mData = data;
		mContext = context;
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
		// The row id is the message's getThirdId value, so rows with equal values share an id.
		return mData.get(position).getThirdId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodle;
		
		if(convertView==null){
			hodle=new ViewHodler();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.system_msg_view, null);
			hodle.content=(TextView)convertView.findViewById(R.id.sytem_content);
			hodle.date=(TextView)convertView.findViewById(R.id.sytem_date);
			convertView.setTag(hodle);
		}else{
			// A recycled row already carries its holder, set when it was first inflated above.
			hodle=(ViewHodler)convertView.getTag();
		}
		
		hodle.content.setText(mData.get(position).getMessageContent());
		// The raw add time is not shown directly; the text comes from Util.getTime.
		hodle.date.setText(Util.getTime(mData.get(position).getAddTime()));
		return convertView;
	}
	
	class ViewHodler{
		TextView date;
		TextView content;
	}

}
