/*
 * Binds News items to news_item rows: image, play badge for video items, an optional type tag,
 * title, description and a leave count. The view holder is kept in the row tag, and a recycled row
 * without a tag is inflated again. The title's line limit depends on whether a description exists.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.adapter.NewsAdapter;
import com.lb.android.entity.News;
import com.lb.android.entity.ResType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BhNewsAdapter extends BaseBhAdapter {

	public Context mContext;
	public ArrayList<News> mData;

	/**
	 * Starts as NORMAL and nothing in this class changes it; the type tag below is shown only
	 * under NEWS.
	 */
	private NewsAdapter.SHOW_TYPE mShowType = NewsAdapter.SHOW_TYPE.NORMAL;

	public BhNewsAdapter(Context context, ArrayList<News> mNewsListData) {
		this.mContext = context;
		this.mData = mNewsListData;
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
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Also reinflates when a recycled view has no tag, since the cast below needs a
		// ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.news_item, null);
			holder.layout = convertView.findViewById(R.id.news_item_holder);
			holder.imageIv = (ImageView) convertView
					.findViewById(R.id.news_item_img_iv);
			holder.leaveTvImg = (ImageView) convertView
					.findViewById(R.id.news_item_leave_img);

			holder.playIv = (ImageView) convertView
					.findViewById(R.id.news_item_play_iv);
			holder.rating = convertView.findViewById(R.id.news_item_comment_rb);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.news_item_title_tv);
			holder.infoTv = (TextView) convertView
					.findViewById(R.id.news_item_info_tv);
			holder.tagTv = (TextView) convertView
					.findViewById(R.id.news_item_tag_tv);
			holder.leaveTv = (TextView) convertView
					.findViewById(R.id.news_item_leave_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		News item = (News) getItem(position);
		// No load is started for a null or empty image URL.
		if (!TextUtils.isEmpty(item.getImg())) {
			ImageLoader.getInstance().displayImage(item.getImg(),
					holder.imageIv, mImageOptions);
		}
		// Calling equals on the constant means a null resource type counts as not video and hides
		// the play icon.
		if (ResType.video.toString().equals(item.getResourceType())) {
			holder.playIv.setVisibility(View.VISIBLE);
		} else {
			holder.playIv.setVisibility(View.GONE);
		}
		// Hidden on every bind so a recycled row does not keep a tag from an earlier item.
		holder.tagTv.setVisibility(View.GONE);
		if (mShowType == NewsAdapter.SHOW_TYPE.NEWS) {			
			String type = item.getResourceType();
			// In NEWS mode, items typed as neither video nor news show their type name as a tag.
			if (!(ResType.video.toString().equals(type) || ResType.news.toString().equals(type))) {
				holder.tagTv.setVisibility(View.VISIBLE);
				holder.tagTv.setText(item.getTypeName());
			}
		}
		
		// Without a description the title may take 2 lines; with one, the title is limited to 1
		// line.
		if (TextUtils.isEmpty(item.getDescription())) {
			holder.titleTv.setMaxLines(2);
		} else {
			holder.titleTv.setMaxLines(1);
		}
		
		holder.titleTv.setText(item.getName());
		holder.infoTv.setText(item.getDescription());

		// Only a count above zero is shown; null, empty, zero, negative or non-numeric counts show
		// blank.
		if (item.getLeaveCount() != null && item.getLeaveCount().matches("0*[1-9][0-9]*")) {
			holder.leaveTv.setText(item.getLeaveCount());
		} else {
			holder.leaveTv.setText("");
		}

		// The row position goes on the holder layout's tag, separate from convertView's tag, which
		// holds the ViewHolder.
		holder.layout.setTag(position);

		return convertView;
	}

	private class ViewHolder {
		View layout;
		ImageView imageIv;
		ImageView leaveTvImg;
		ImageView playIv; // play
		View rating; // rating
		TextView titleTv; // title
		TextView infoTv; // info
		TextView tagTv; // tag
		TextView leaveTv; // leavecount
	}
}
