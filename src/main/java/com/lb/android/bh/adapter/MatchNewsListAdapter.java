/*
 * News list rows showing a title, a comment count and a picture loaded through ImageLoader. Child
 * views are cached in a ViewHodler set as the view tag, so recycled rows skip the lookups.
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
import com.lb.android.adapter.BaseAdapter;
import com.lb.android.entity.News;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 联赛资讯Adapter：图片、标题、评论数 **/
public class MatchNewsListAdapter extends BaseAdapter<News> {

	public MatchNewsListAdapter(ArrayList<News> data, Context context) {
		super(context, data);
		// The placeholder shows while a picture loads or when the load fails.
		initImageOptions(R.drawable.defultimg);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		// The first bind inflates the row and caches its child views; later binds reuse the tag.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.match_news_item_view, null);
			hodler.img = (ImageView) convertView.findViewById(R.id.match_news_item_img);
			hodler.title = (TextView) convertView.findViewById(R.id.match_news_item_title);
			hodler.leave = (TextView) convertView.findViewById(R.id.match_news_item_leave);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		News news = mDatas.get(position);
		hodler.title.setText(news.getName());
		// The count is shown with a suffix, so 12 comments reads "12评论".
		hodler.leave.setText(news.getLeaveCount() + "评论");
		// An empty address starts no load.
		if (!TextUtils.isEmpty(news.getImg())) {
			ImageLoader.getInstance().displayImage(news.getImg(), hodler.img, mImageOptions);
		}
		return convertView;
	}

	class ViewHodler {
		ImageView img;
		TextView title;
		TextView leave;
	}
}
