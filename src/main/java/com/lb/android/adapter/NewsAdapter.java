/*
 * Fills news list rows on top of the banner adapter base: the constructor sets the default banner
 * image, setShowType decides whether a category tag may appear, and onGetView binds each News item
 * to the holder the base class passes in. A tap on a row reads the position stored in the row
 * layout's tag and hands the matching News to mListener.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lb.andriod.R;
import com.lb.android.entity.News;
import com.lb.android.entity.ResType;

/**
 * 资讯新闻列表适配器
 */
public class NewsAdapter extends BaseBannerAdapter<News> {
	/**
	 * NORMAL never shows the tag label; NEWS shows it only for items whose resource type is
	 * neither video nor news.
	 */
	public static enum SHOW_TYPE {
		NORMAL, NEWS,
	}

	private SHOW_TYPE mShowType = SHOW_TYPE.NORMAL;

	public NewsAdapter(Context ctx) {
		super(ctx);
		initImageOptions(R.drawable.img_default_banner);
	}

	/**
	 * Takes effect for rows bound after the call; no refresh is triggered here.
	 */
	public void setShowType(SHOW_TYPE type) {
		mShowType = type;
	}

	@Override
	protected void onGetView(final int position, final ViewHolder holder,
			View convertView, News item) {
		// Reset first because holders are reused; otherwise a recycled row could keep the previous
		// item's tag.
		holder.tagTv.setVisibility(View.GONE);
		if (mShowType == SHOW_TYPE.NEWS) {
			String type = item.getResourceType();
			if (!ResType.video.toString().equals(type)
					&& !ResType.news.toString().equals(type)) {
				holder.tagTv.setVisibility(View.VISIBLE);
				holder.tagTv.setText(item.getTypeName());
			}
		}
		// Without a description the title may use two lines, taking the space the info line would
		// use; with one, the title is cut to a single line.
		if (TextUtils.isEmpty(item.getDescription())) {
			holder.titleTv.setMaxLines(2);
		} else {
			holder.titleTv.setMaxLines(1);
		}
		holder.titleTv.setText(item.getName());
		holder.infoTv.setText(item.getDescription());
		// Only a count above zero is shown; an empty, missing or non-numeric count shows nothing.
		if (item.getLeaveCount() != null && item.getLeaveCount().matches("0*[1-9][0-9]*")) {
			holder.leaveTv.setText(item.getLeaveCount());
		} else {
			holder.leaveTv.setText("");
		}
		// The click listener reads the position back from this tag, so it reports the position the
		// layout was last bound to.
		holder.layout.setTag(position);
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object o = v.getTag();
				if (o != null && mListener != null) {
					try {
						// The tag is turned back into an int through its string form; a
						// non-numeric tag throws and is caught and printed below, and items that
						// are not News are ignored.
						int pos = Integer.parseInt("" + o);
						Object item = getItemObject(pos);
						if (item instanceof News) {
							mListener.onItemClick((News) item);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
