/*
 * Binds a list of Dynamic posts to rows built from dynamic_info_view, showing the post image,
 * avatar, user name, text, formatted time and agree count. Each row keeps a ViewHoudler in its
 * tag, so getView only inflates when no row is given for reuse, and it rebinds the data and all
 * click listeners on every call. Tapping the love area of a post not yet liked raises the count on
 * screen and starts an AddLoveTask. The share area opens SharedActivity, and the status area or
 * image opens DynamicInfoActivity for that post.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.SharedActivity;
import com.lb.android.bh.Task.AddLoveTask;
import com.lb.android.entity.Dynamic;
import com.lb.android.entity.Share;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;
import com.lb.android.widget.UserImageLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HotList2Adapter extends BaseBhAdapter {

	public Context mContext;
	public ArrayList<Dynamic> mData;
	/**
	 * Reassigned on every getView call, so after binding it points at the holder of the row bound
	 * last; listeners that run later must not read it.
	 */
	public ViewHoudler houdler = null;

	/**
	 * The list is kept by reference, so count, items and agree counts always follow the caller's
	 * current contents.
	 */
	public HotList2Adapter(Context context, ArrayList<Dynamic> list) {
		this.mContext = context;
		this.mData = list;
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
		// The id is only the position, so it changes when items shift in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			houdler = new ViewHoudler();
			// Inflated without a parent, so the row root's layout attributes are not resolved
			// against the list.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.dynamic_info_view, null);
			houdler.mUserImg = (UserImageLayout) convertView
					.findViewById(R.id.status_userimg);
			houdler.mImage = (ImageView) convertView
					.findViewById(R.id.status_img);
			houdler.mUserNameText = (TextView) convertView
					.findViewById(R.id.status_username);
			houdler.mDateText = (TextView) convertView
					.findViewById(R.id.status_date);
			houdler.mContent = (TextView) convertView
					.findViewById(R.id.status_content);
			houdler.ping = (LinearLayout) convertView
					.findViewById(R.id.status_status);
			houdler.mLoveLin = (LinearLayout) convertView
					.findViewById(R.id.status_love);
			houdler.loveIcon = (ImageView) convertView
					.findViewById(R.id.status_love_icon);
			houdler.loveText = (TextView) convertView
					.findViewById(R.id.status_love_text);
			houdler.mShareLin = (LinearLayout) convertView
					.findViewById(R.id.status_share);
			// Storing the holder as the tag lets a recycled row skip every findViewById lookup.
			convertView.setTag(houdler);
		} else {
			houdler = (ViewHoudler) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(
				mData.get(position).getDynamic_img(), houdler.mImage,
				mImageOptions);
		houdler.mUserImg.setUserImage(mData.get(position).getUserImg(),
				mData.get(position).getStar());
		houdler.mUserNameText.setText(mData.get(position).getUserName());
		houdler.mContent.setText(mData.get(position).getText_content());
		houdler.mDateText.setText(Util.getTime(mData.get(position)
				.getAdd_time()));
		// The status area and image carry the dynamic id, which their listeners pass on; the love
		// and share areas carry the position instead.
		houdler.ping.setTag(mData.get(position).getDynamic_id());
		houdler.mImage.setTag(mData.get(position).getDynamic_id());

		// Appending "" makes the count text; an int passed to setText would be taken as a resource
		// id.
		houdler.loveText.setText(mData.get(position).getAgreeCount() + "");

		if (!UserUtil.isLove(this.mContext, mData.get(position)
				.getDynamic_id()
				+ "")) {
			// A recycled view may come from a liked row: its icon and love area are put back.
			houdler.loveIcon.setImageResource(R.drawable.status_like);
			houdler.mLoveLin.setEnabled(true);
			// The position is read back at click time to index mData, so the click acts on the
			// item this row was last bound to.
			houdler.mLoveLin.setTag(position);

			// the holder of this row, not the one bound last
			final ViewHoudler rowHoudler = houdler;
			houdler.mLoveLin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int p = (Integer) v.getTag();
					// The screen is updated before the task runs: a count of 5 shows 6 at once,
					// and the stored item is raised too so a rebind keeps 6.
					rowHoudler.loveIcon.setImageResource(R.drawable.status_liked);
					mData.get(p).agreeCount += 1;
					rowHoudler.loveText.setText(mData.get(p).agreeCount + "");
					AddLoveTask task = new AddLoveTask(mContext, mData.get(p)
							.getDynamic_id()
							+ "", mData.get(p).getUserId(), UserUtil
							.getUserId(mContext), HotList2Adapter.this);
					task.execute(null, null, null);
					// Disabling the area stops a second tap from adding again until the row is
					// rebound.
					v.setEnabled(false);
				}
			});
		} else {
			houdler.loveIcon.setImageResource(R.drawable.status_liked);
			// A liked row drops its listener, so taps on the love area do nothing.
			houdler.mLoveLin.setOnClickListener(null);
		}

		houdler.mShareLin.setTag(position);
		houdler.mShareLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int p = (Integer) v.getTag();
				Share share = new Share();
				share.setContent("【篮球热】我刚发现了一张很有趣的照片，你也来看看吧。");
				share.setTitle("【篮球热】我刚发现了一张很有趣的照片，你也来看看吧。");
				share.setImage(mData.get(p).getDynamic_img());
				// The share link ends with the post's dynamic id as the query value.
				share.setUrl("http://www.sharehost.example//review/lbindex/GetIndexAdDetailForShare?dynamicId="
						+ mData.get(p).getDynamic_id());
				Intent intent = new Intent(mContext, SharedActivity.class);
				Bundle bundle = new Bundle();
				// SharedActivity receives the Share as a Serializable under the "extra_data" key.
				bundle.putSerializable("extra_data", share);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

		houdler.ping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = (Integer) v.getTag();
				Intent intent = new Intent(mContext, DynamicInfoActivity.class);
				// The id is sent under "dynamicId" as an int, taken from the view's tag.
				intent.putExtra("dynamicId", id);
				mContext.startActivity(intent);
			}
		});
		houdler.mImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = (Integer) v.getTag();
				Intent intent = new Intent(mContext, DynamicInfoActivity.class);
				intent.putExtra("dynamicId", id);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds one row's child views so rebinding reuses the lookups done at inflation.
	 */
	private class ViewHoudler {
		public UserImageLayout mUserImg;
		public ImageView mImage;
		public TextView mUserNameText;
		public TextView mDateText;
		public TextView mContent;
		public LinearLayout ping;
		public LinearLayout mLoveLin;
		public ImageView loveIcon;
		public TextView loveText;
		public LinearLayout mShareLin;
	}

}
