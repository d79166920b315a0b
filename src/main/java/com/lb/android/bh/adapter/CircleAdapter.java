/*
 * Renders a feed of Dynamic posts and wires taps to open a circle, open a user profile, share a
 * post or like it. Each row shows the author, circle, time, text, up to three thumbnails, and like
 * and comment counts. Every getView call inflates a fresh row and a fresh ViewHandler, and the
 * click listeners read their data back from view tags set during binding. A like changes the
 * agreeCount of the Dynamic in mData in place and starts AddLoveTask. UserUtil.isLove decides
 * whether a row's like button is active.
 */
package com.lb.android.bh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.BhCircleActivity;
import com.lb.android.SharedActivity;
import com.lb.android.UserInfoMainActivity;
import com.lb.android.bh.Task.AddLoveTask;
import com.lb.android.entity.Dynamic;
import com.lb.android.entity.Share;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;
import com.lb.android.widget.UserImageLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class CircleAdapter extends BaseBhAdapter {
	public ArrayList<Dynamic> mData;
	/**
	 * When greater than zero, getView blanks the time prefix and circle name and writes the bare
	 * time into cangTv instead.
	 */
	public  int isNew=0;
	public Context mContext;

	public CircleAdapter(ArrayList<Dynamic> data, Context context) {
		this.mData = data;
		this.mContext = context;
		// Thumbnails show the default image while loading, for an empty URI and on failure, and
		// are cached in memory as RGB_565. The builder keeps only one displayer, so the
		// rounded-corner displayer set last is the one used.
		mImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defultimg)
				.showImageForEmptyUri(R.drawable.defultimg)
				.showImageOnFail(R.drawable.defultimg).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(200))
				
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and the layout is inflated every time, so visibility defaults
		// come from the layout. The code below only ever makes views VISIBLE or GONE in one
		// direction and relies on this fresh state.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.circle_item_view, null);
		ViewHandler handler = new ViewHandler();
		handler.userName = (TextView) convertView
				.findViewById(R.id.circle_username);
		handler.timeTv = (TextView) convertView.findViewById(R.id.circle_date);
		handler.cangTv = (TextView) convertView.findViewById(R.id.circle_datet);
		handler.contentTv = (TextView) convertView
				.findViewById(R.id.circle_content);
		handler.ImagesTv = (TextView) convertView
				.findViewById(R.id.circle_image_count);
		handler.loveTv = (TextView) convertView
				.findViewById(R.id.circle_love_text);
		handler.circleNameTv = (TextView) convertView
				.findViewById(R.id.circle_name);
		handler.leaveTv = (TextView) convertView
				.findViewById(R.id.circle_leave_text);
		handler.loveLin = (LinearLayout) convertView
				.findViewById(R.id.circle_love_lin);
		handler.leaveLin = (LinearLayout) convertView
				.findViewById(R.id.circle_leave_lin);
		handler.spLin = (LinearLayout) convertView.findViewById(R.id.ssplay_lin);
		handler.gifLin=(LinearLayout) convertView.findViewById(R.id.circle_gif_lin1);

		handler.loveImage = (ImageView) convertView
				.findViewById(R.id.circle_love_img);
		handler.cidyTv = (TextView) convertView.findViewById(R.id.circle_cidy);

		handler.sharedLin = (LinearLayout) convertView
				.findViewById(R.id.circle_share_lin);

		// The order here matters: imgArr index j is drawn into imgaes.get(j), and its gif overlay
		// is gifs.get(j), for j from 0 to 2.
		handler.imgaes.add((ImageView) convertView
				.findViewById(R.id.circle_img1));

		handler.imgaes.add((ImageView) convertView
				.findViewById(R.id.circle_img2));
		handler.imgaes.add((ImageView) convertView
				.findViewById(R.id.circle_img3));
		
		handler.gifs.add((LinearLayout) convertView
				.findViewById(R.id.circle_gif_lin1));
		handler.gifs.add((LinearLayout) convertView
				.findViewById(R.id.circle_gif_lin2));
		handler.gifs.add((LinearLayout) convertView
				.findViewById(R.id.circle_gif_lin3));

		handler.userImage = (UserImageLayout) convertView
				.findViewById(R.id.circle_userimg);
		handler.userImage.setUserImage(mData.get(position).getUserImg(),
				mData.get(position).getStar());
		// The avatar and the name both carry the whole Dynamic, so their click listeners can read
		// the author's user id without knowing the position.
		handler.userImage.setTag(mData.get(position));
		handler.userName.setTag(mData.get(position));

		handler.circleNameTv.setText(mData.get(position).circleName);
		// The circle id is narrowed to int for the tag. The click handler sends it as a string
		// extra "mCircleId", with the displayed circle name as "title".
		handler.circleNameTv.setTag((int) mData.get(position).circleId);
		handler.circleNameTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = (int) v.getTag();
				Intent i = new Intent(mContext, BhCircleActivity.class);
				i.putExtra("mCircleId", id + "");
				i.putExtra("title", ((TextView) v).getText());
				mContext.startActivity(i);

			}
		});
		handler.userImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Dynamic huif = (Dynamic) v.getTag();
				Intent intent = new Intent(mContext, UserInfoMainActivity.class);
				intent.putExtra("userid", huif.getUserId());
				mContext.startActivity(intent);

			}
		});
		handler.sharedLin.setTag(mData.get(position));
		handler.sharedLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Dynamic entity = (Dynamic) v.getTag();
				Share share = new Share();
				// Types 2 and 4 are treated as video here and at the spLin check below. This
				// branch uses imgArr.get(0), so a post of these types must have at least one image
				// or the tap throws IndexOutOfBoundsException.
				if (entity.getDynamicType() == 2
						|| entity.getDynamicType() == 4) {
					share.setContent("【篮球热】我刚发现了一个很有趣的视频，你也来看看吧。");
					share.setTitle("【篮球热】我刚发现了一个很有趣的视频，你也来看看吧。"); // 分享时出现的标题
					share.setImage(entity.imgArr.get(0).dynamicImg);// 要分享的图片路径

				} else {
					// Other posts share their first image if they have any; otherwise they share
					// text only, with an empty image path.
					if (entity.imgArr.size() > 0) {
						share.setContent("【篮球热】我刚分享了\"" + entity.getUserName()
								+ "\"的一组图片,你也来看看吧");
						share.setTitle("【篮球热】我刚分享了\"" + entity.getUserName()
								+ "\"的一组图片,你也来看看吧"); // 分享时出现的标题
						share.setImage(entity.imgArr.get(0).dynamicImg);// 要分享的图片路径
					} else {

						share.setContent("【篮球热】我觉得这个段子不错，你也来看看吧！");
						share.setTitle("【篮球热】我觉得这个段子不错，你也来看看吧！"); // 分享时出现的标题
						share.setImage("");// 要分享的图片路径
					}
				}
				// The share link ends with the dynamic id. The Share object reaches SharedActivity
				// as a Serializable under "extra_data".
				share.setUrl("http://www.hoops.example//review/lbdynamic/DynamicDetailForShare?dynamicId="
						+ entity.getDynamic_id());// 要跳转到的路径
				Intent intent = new Intent(mContext, SharedActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("extra_data", share);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		handler.userName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Dynamic huif = (Dynamic) v.getTag();
				Intent intent = new Intent(mContext, UserInfoMainActivity.class);
				intent.putExtra("userid", huif.getUserId());
				mContext.startActivity(intent);

			}
		});

		// Only the first three images get views. Each later index overwrites ImagesTv with j+1, so
		// the last one leaves the total count. For example, five images show thumbnails 0 to 2 and
		// ImagesTv ends at "5".
		if (mData.get(position).imgArr.size() > 0) {
			Log.e("TAG", mData.get(position).imgArr.size() + "");
			for (int j = 0; j < mData.get(position).imgArr.size(); j++) {
				if (j < 3) {
					// A URL containing ".gif" makes that slot's overlay visible. The overlay's
					// first child is expected to be an ImageView, which receives a bundled
					// drawable with rounded corners.
					if(mData.get(position).imgArr.get(j).dynamicImg.contains(".gif")){
						handler.gifs.get(j).setVisibility(View.VISIBLE);
						 ImageLoader.getInstance().displayImage("drawable://2130837652", (ImageView) handler.gifs.get(j).getChildAt(0), new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(10)).build());

					}
					ImageLoader.getInstance().displayImage(
							mData.get(position).imgArr.get(j).dynamicImg,
							handler.imgaes.get(j), mImageOptions);
					handler.imgaes.get(j).setVisibility(View.VISIBLE);
				} else {
					handler.ImagesTv.setVisibility(View.VISIBLE);
					handler.ImagesTv.setText((j+1) +"");
				}
			}

		}
		if (mData.get(position).getDynamicType()==2||mData.get(position).getDynamicType()==4) {
			handler.spLin.setVisibility(View.VISIBLE);
		}
		
		
		handler.userName.setText(mData.get(position).getUserName());

		// Starred authors (star == 1) get their name in the theme colour, read as a string
		// resource and parsed.
		if (mData.get(position).getStar() == 1) {
			handler.userName.setTextColor(Color.parseColor(mContext
					.getString(R.color.theme_color)));
		}
		handler.timeTv.setText(""+Util.getTime(mData.get(position).getAdd_time()) + "发表于");
		handler.contentTv.setText(mData.get(position).getText_content());

		handler.cidyTv.setText(mData.get(position).city);
		
		
		// This runs after the normal time and circle text are set, so it overrides them.
		if (isNew>0) {
			handler.timeTv.setText("");
			handler.circleNameTv.setText("");
			handler.cangTv.setText(""+Util.getTime(mData.get(position).getAdd_time()));
		}
		
		// Rows with empty text hide the content view so it takes no space.
		if (TextUtils.isEmpty(mData.get(position).getText_content())) {
			handler.contentTv.setVisibility(View.GONE);
		}

		handler.loveTv
				.setText(mData.get(position).getAgreeCount() + "");

		// The holder gives the like listener the position and this row's count and icon views, so
		// it can update the row directly.
		textHoudler loveTag = new textHoudler();
		loveTag.p = position;
		loveTag.text = handler.loveTv;
		loveTag.img = handler.loveImage;

		// Posts already liked on this device get the liked icon and no listener. Otherwise a tap
		// shows the liked icon, raises the count, sends the like and disables the button.
		if (!UserUtil
				.isLove(mContext, mData.get(position).getDynamic_id() + "")) {

			handler.loveImage.setImageResource(R.drawable.status_like);
			handler.loveLin.setTag(loveTag);

			handler.loveLin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					textHoudler hd = (textHoudler) v.getTag();
                    
					hd.img.setImageResource(R.drawable.status_liked);
					// The increment is made on the shared Dynamic, so the raised count survives
					// when the row is later rebuilt from mData.
					mData.get(hd.p).agreeCount++;
					
					hd.text.setText(mData.get(hd.p).agreeCount + "");

					AddLoveTask atask = new AddLoveTask(mContext, mData.get(hd.p)
							.getDynamic_id()
							+ "", mData.get(hd.p).getUserId(), UserUtil
							.getUserId(mContext));
					atask.execute(null, null, null);
					// Disabling the view stops a second tap on this row from counting the like
					// twice.
					v.setEnabled(false);
				}
			});
		} else {
			handler.loveImage.setImageResource(R.drawable.status_liked);
		}

		// A zero count leaves whatever text the layout provides.
		if (mData.get(position).getLeaveCount() > 0) {
			handler.leaveTv.setText(mData.get(position).getLeaveCount() + "");
		}

		return convertView;
	}

	private class ViewHandler {
		TextView userName;
		TextView timeTv;
		TextView contentTv;
		TextView ImagesTv;
		TextView circleNameTv;

		TextView loveTv;
		TextView leaveTv;
		LinearLayout spLin;
		LinearLayout gifLin;

		ImageView loveImage;
		UserImageLayout userImage;

		ArrayList<ImageView> imgaes = new ArrayList<ImageView>();
		ArrayList<LinearLayout> gifs = new ArrayList<LinearLayout>();
		LinearLayout loveLin;
		LinearLayout leaveLin;
		LinearLayout sharedLin;
		RelativeLayout imagesLin;
		TextView cidyTv;
		TextView cangTv;

	}
	/**
	 * Tag object for the like button, linking a list position to the views that show its like
	 * state.
	 */
	private class textHoudler {
		TextView text;
		ImageView img;
		int p;
	}
}
