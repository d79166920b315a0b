/*
 * A BaseSchoolFragment that inflates the school list layout and binds the inherited list view. It
 * also builds the first-page query for the signed-in user: that user's id, page 1 and a page size
 * of 10.
 */
package com.lb.android.fragments.match;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lb.andriod.R;
import com.lb.android.MainActivity;
import com.lb.android.entity.SchoolListentity;
import com.lb.android.fragments.BaseSchoolFragment;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserSchoolFragment extends BaseSchoolFragment<String> {
	public String userId="";
	public int page=1;
	public  int pageSize=10;
	/**
	 * Pairs are appended on each onCreateView, so a recreated view adds another userId, pageNo and
	 * pageSize set to the same list.
	 */
	private ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
	public  SchoolListentity entity;

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.school_view, null);
		mListView=(PullToRefreshListView) v.findViewById(R.id.school_list_view);
		userId=UserUtil.getUserId(getActivity());
		// The cast requires the host activity to be MainActivity; any other host throws
		// ClassCastException here.
		Log.e("1111", ((MainActivity)getActivity()).mTag);
	
		
		list.add(new BasicNameValuePair("userId", userId+""));
		// page and pageSize are sent as strings, here "1" and "10".
		list.add(new BasicNameValuePair("pageNo", page+""));
		list.add(new BasicNameValuePair("pageSize", pageSize+""));
		
		
	
		
		return v;
	}



}
