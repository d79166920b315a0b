/*
 * Builds a grid of share-target buttons, three per row, for a set of share platforms. setPlatforms
 * stores the targets, and commit turns that list into horizontal rows stacked inside this vertical
 * layout, one inflated icon-and-label item per platform. Each item reports its own platform to the
 * listener given to setOnShareListener, which is read at click time and so may be set before or
 * after commit. commit appends rows without removing earlier ones, so calling it twice shows every
 * row twice.
 */
package com.lb.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.util.DeviceInfo;
import com.lb.android.util.DisplayUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class ShareLayout extends LinearLayout {
	private static final int ROW_SIZE = 3;
	private ArrayList<SHARE_MEDIA> mShareTos = new ArrayList<SHARE_MEDIA>();
	private IShareItemClickListener mListener = null;

	public static interface IShareItemClickListener {
		public void onItemClick(SHARE_MEDIA platform);
	}
	
	public ShareLayout(Context context) {
		super(context);
	}

	public ShareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public ShareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Replaces any earlier list; null or no arguments leaves it empty, and commit then adds
	 * nothing.
	 */
	public void setPlatforms(SHARE_MEDIA... shares) {
		mShareTos.clear();
		if(null != shares && shares.length != 0) {
			for(int i = 0; i < shares.length; i ++) {
				mShareTos.add(shares[i]);
			}
		}
	}
	
	public void commit() {
		if(null != mShareTos && !mShareTos.isEmpty()) {
			setOrientation(LinearLayout.VERTICAL);
			// Rounds up to whole rows: 5 platforms give (5+2)/3 = 2 rows, 3 give 1 and 4 give 2.
			int rowCount = (mShareTos.size() + 2) / ROW_SIZE;
			for(int i = 0; i < rowCount; i ++) {
				LinearLayout row = new LinearLayout(getContext());
				row.setMinimumHeight(DisplayUtil.dip2px(getContext(), 80));
				// All items in a row share this one params object, each a third of the device
				// width wide.
				LayoutParams lp = buildLayoutParams();
				
				for(int index = 0; index < ROW_SIZE; index ++) {
					int k = i * ROW_SIZE + index;
					// Only the last row can be short; with 5 platforms the second row stops after
					// k = 4.
					if(k >= mShareTos.size()) {
						break;
					}
					
					View item = buildItem(mShareTos.get(k));
					row.addView(item, lp);
				}
				
				addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
		}
	}

	private LinearLayout.LayoutParams buildLayoutParams() {
		// The device width is split evenly, e.g. 1080 px gives 360 px per item.
		int width = (int)(DeviceInfo.getWidth(getContext())*1.0/ROW_SIZE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		return lp;
	}
	
	private View buildItem(final SHARE_MEDIA item) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.share_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.share_image);
		TextView tv = (TextView) view.findViewById(R.id.share_name);
		// Platforms not matched below keep resource 0 and an empty label.
		int resId = 0;
		String name = "";
		switch(item) {
		case WEIXIN:
			resId = R.drawable.umeng_socialize_wechat;
			name = "微信";
			break;
		case WEIXIN_CIRCLE:
			resId = R.drawable.umeng_socialize_wxcircle;
			name = "微信朋友圈";
			break;
		case QZONE:
			resId = R.drawable.umeng_socialize_qzone_on;
			name = "QQ空间";
			break;
		case QQ:
			resId = R.drawable.umeng_socialize_qq_on;
			name = "QQ好友";
			break;
		case SINA:
			resId = R.drawable.umeng_socialize_sina_on;
			name = "微博";
			break;
		default:
			break;
		}
		
		image.setImageResource(resId);
		tv.setText(name);
		
		// The final parameter is captured, so each view passes its own platform, not the last one
		// built.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null) {
					mListener.onItemClick(item);
				}
			}
		});
		
		return view;
	}
	
	public void setOnShareListener(IShareItemClickListener l) {
		mListener = l;
	}
}
