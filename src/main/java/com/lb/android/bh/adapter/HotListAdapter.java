/*
 * Binds a list of Dynamic posts to feed rows, each showing the poster's avatar, name, city, text,
 * a thumbnail, like and comment counts, and share and play controls. getView builds every row from
 * scratch and stores per-row state in small holder objects set as view tags, which the click
 * listeners read back to find the item by position. A like updates mData in place and starts an
 * AddLoveTask; taps on the comment area, avatar, share button and a multi-image thumbnail start
 * other activities. Items of dynamic type 2 or 4 are treated as videos: the shared mHoudler field
 * remembers the row last put into playing layout so that starting another row first stops and
 * resets it, and playVideo wires the VideoView's buffering, completion and pause controls.
 */
package com.lb.android.bh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lb.andriod.R;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.ImagePageActivity;
import com.lb.android.SharedActivity;
import com.lb.android.UserInfoMainActivity;
import com.lb.android.bh.Task.AddLoveTask;
import com.lb.android.entity.Dynamic;
import com.lb.android.entity.DynamicImg;
import com.lb.android.entity.Share;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.UserImageLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;

public class HotListAdapter extends BaseBhAdapter {

	/**
	 * Used to inflate rows, start activities and query UserUtil; the gallery click also casts it
	 * to Activity, so that path needs an Activity here.
	 */
	public Context mContext;
	/**
	 * Indexed by the row positions stored in tags; the like handler changes agreeCount of its
	 * elements directly.
	 */
	public ArrayList<Dynamic> mData;
	public int page;
	public int type;
	/**
	 * Set by MyListener to the play overlay that was last clicked.
	 */
	public LinearLayout mLin;
	public ImageView mImageCe;

	
	public HotListAdapter(Context mContext, ArrayList<Dynamic> mData,
			int mPage, int mType) {
		this.mContext = mContext;
		this.mData = mData;
		this.type = mType;
		this.page = mPage;
		// Loading, empty-URI and failure states all show the same default drawable; images are
		// cached in memory and decoded as RGB_565, two bytes per pixel instead of four, and the
		// view is cleared before each load so an earlier thumbnail does not linger.
		mImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defultimg)
				.showImageForEmptyUri(R.drawable.defultimg)
				.showImageOnFail(R.drawable.defultimg).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.build();
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		// Ids are list positions, so an item's id changes if mData is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each call inflates a new row and a new holder, so no listener or
		// visibility change carries over from an earlier row, at the cost of one inflation per
		// bind.
		ViewHoudler houdler = new ViewHoudler();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dynamic_info_view, null);
		houdler.mUserImg = (UserImageLayout) view
				.findViewById(R.id.status_userimg);
		houdler.mImage = (ImageView) view.findViewById(R.id.status_img);
		// Lets first() read the rendered thumbnail back as a bitmap.
		houdler.mImage.setDrawingCacheEnabled(true);
		houdler.mUserNameText = (TextView) view
				.findViewById(R.id.status_username);
		houdler.mDateText = (TextView) view.findViewById(R.id.status_date);
		houdler.mContent = (TextView) view.findViewById(R.id.status_content);
		houdler.ping = (LinearLayout) view.findViewById(R.id.status_status);
		houdler.mLoveLin = (LinearLayout) view.findViewById(R.id.status_love);
		houdler.loveIcon = (ImageView) view.findViewById(R.id.status_love_icon);
		houdler.loveText = (TextView) view.findViewById(R.id.status_love_text);
		houdler.pingText = (TextView) view.findViewById(R.id.status_text);
		houdler.mShareLin = (LinearLayout) view.findViewById(R.id.status_share);
		houdler.mVideoView = (VideoView) view.findViewById(R.id.buffer);
		houdler.pb = (ProgressBar) view.findViewById(R.id.probar);
		houdler.downloadRateView = (TextView) view
				.findViewById(R.id.download_rate);
		houdler.loadRateView = (TextView) view.findViewById(R.id.load_rate);
		houdler.mImageCountTv = (TextView) view
				.findViewById(R.id.images_count_info);
		houdler.mButton = (Button) view.findViewById(R.id.stabutton);
		houdler.videoLin = (RelativeLayout) view.findViewById(R.id.dyvideo_lin);
		houdler.mPlayLin = (LinearLayout) view.findViewById(R.id.play_lin);
		view.setTag(houdler);
		houdler.mUserImg.setUserImage(mData.get(position).getUserImg(), mData
				.get(position).getStar());
		houdler.mUserNameText.setText(mData.get(position).getUserName());
		houdler.mContent.setText(mData.get(position).getText_content());
		// The date view is filled with the item's city field.
		houdler.mDateText.setText(mData.get(position).city);
		houdler.ping.setTag(mData.get(position).getDynamic_id());
		// A positive agree count shows the number; zero or below shows a fixed label instead.
		if (mData.get(position).getAgreeCount() > 0) {
			houdler.loveText.setText(mData.get(position).getAgreeCount()+"");
		} else {
			houdler.loveText.setText("赞");
		}
		// Collects the URL of each entry in imgArr; an empty imgArr gives an empty list.
		ArrayList<String> mImages = new ArrayList<String>();
			for(DynamicImg path:mData.get(position).imgArr){
				mImages.add(path.dynamicImg);
			}
		
		textHoudler ho = new textHoudler();
		ho.p =position;
		ho.images= mImages;
		// This tag carries the position and URL list to the gallery click below and to the
		// image-loading listener.
		houdler.mImage.setTag(ho);
		//显示图片
		ImageLoader.getInstance().displayImage(
				mData.get(position).getDynamic_img(), houdler.mImage,mImageOptions,
				new MyImageLoadingListener(houdler,ho));
	
		// Only items with two or more images get the count badge and a click that opens
		// ImagePageActivity with the whole URL list; with three images the badge shows 3 followed
		// by a fixed suffix, while a single-image thumbnail gets no click here.
		if(mData.get(position).imgArr.size() >1){
			houdler.mImageCountTv.setVisibility(View.VISIBLE);
			houdler.mImageCountTv.setText(mData.get(position).imgArr.size()+"图");
			houdler.mImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 textHoudler ho =(textHoudler) v.getTag();
					Intent i =new Intent(mContext, ImagePageActivity.class);
					i.putStringArrayListExtra("images", ho.images);
					mContext.startActivity(i);
					((Activity)mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});
		}
		if (mData.get(position).getLeaveCount() > 0) {
			houdler.pingText.setText(mData.get(position).getLeaveCount()+"");
		} else {
			houdler.pingText.setText("评论");
		}
		
		textHoudler loveTag = new textHoudler();
		loveTag.p = position;
		loveTag.text = houdler.loveText;
		loveTag.img = houdler.loveIcon;
		
		// The like handler is attached only when UserUtil reports that the current user has not
		// liked this item; otherwise the liked icon is shown and the row has no like click.
		if (!UserUtil.isLove(mContext, mData.get(position).getDynamic_id()+"")) {
			houdler.loveIcon.setImageResource(R.drawable.status_like);
			houdler.mLoveLin.setTag(loveTag);
			houdler.mLoveLin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the position, icon and counter from the tag. For an item with
					// agreeCount 4, a tap shows the liked icon, raises the list entry to 5 and
					// writes 5 into the counter before the task starts.
					textHoudler h =(textHoudler) v.getTag();
					h.img.setImageResource(R.drawable.status_liked);
					mData.get(h.p).agreeCount++;
					h.text.setText(mData.get(h.p).agreeCount+"");
					AddLoveTask task = new AddLoveTask(
							mContext,
							mData.get(h.p).getDynamic_id()+"",
							mData.get(h.p).getUserId(),
							UserUtil.getUserId(mContext),
							HotListAdapter.this);
					task.execute(null, null, null);
					// Disabling the view stops a second tap in this row from counting the same
					// like again; a rebuilt row asks UserUtil.isLove again.
					v.setEnabled(false);
				}
			});
		} else {
			houdler.loveIcon.setImageResource(R.drawable.status_liked);
		}
		houdler.mShareLin.setTag(position);
		houdler.mShareLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the row position set just above.
				int p = (int) v.getTag();
				Share share =new Share();
				// Types 2 and 4 get the video wording and every other type the photo wording; the
				// shared image is always the item's thumbnail URL.
				if(mData.get(p).getDynamicType()==2||mData.get(p).getDynamicType()==4){
					share.setContent("【篮球热】我刚发现了一个很有趣的视频，你也来看看吧。");
					share.setTitle("【篮球热】我刚发现了一个很有趣的视频，你也来看看吧。");
				}else{
					share.setContent("【篮球热】我刚发现了一张很有趣的照片，你也来看看吧。");
					share.setTitle("【篮球热】我刚发现了一张很有趣的照片，你也来看看吧。");
				}
				share.setImage(mData.get(p).getDynamic_img());
				share.setUrl("http://www.share-host.example//review/lbdynamic/DynamicDetailForShare?dynamicId="+mData.get(p).getDynamic_id());
				Intent intent =new Intent(mContext,SharedActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("extra_data", share);		
				intent.putExtras(bundle);
				mContext.startActivity(intent);	
			}
		});
		houdler.ping.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Reads back the dynamic id stored on this view earlier and passes it to
					// DynamicInfoActivity as dynamicId.
					int id =(Integer)v.getTag();
					Intent intent =new Intent(mContext,DynamicInfoActivity.class);
					intent.putExtra("dynamicId", id);
					mContext.startActivity(intent);
			}
		});
		 //视频设置
		if(mData.get(position).getDynamicType()==2||mData.get(position).getDynamicType()==4){
		// Video rows bind a MyListener holding this row's holder and position to the play overlay;
		// MyImageLoadingListener makes that overlay visible once the thumbnail finishes loading.
		VideoHoudler hder = new VideoHoudler();
		hder.houdler = houdler;
		hder.p = position;
		houdler.mPlayLin.setOnClickListener(new MyListener(hder));
		}
		houdler.mUserImg.setTag(position);
		houdler.mUserImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int p = (int) v.getTag();
					Intent intent =new Intent(mContext,UserInfoMainActivity.class);
					intent.putExtra("userid", mData.get(p).getUserId());
					mContext.startActivity(intent);
			}
		});
		return view;
	}
	/**
	 * Hides the clicked overlay and thumbnail and shows the video area, then stops and restores
	 * the row recorded in mHoudler before recording this row and calling playVideo, so only the
	 * latest clicked row stays in playing layout.
	 */
	private class MyListener implements View.OnClickListener{
		public VideoHoudler videoHoudler;
		public MyListener(VideoHoudler videoHoudler) {
			this.videoHoudler = videoHoudler;
		}
		@Override
		public void onClick(View v) {
			mLin = (LinearLayout) v;
			VideoHoudler handler = videoHoudler;
			Log.e("3333","点击了播放"+handler.houdler.mImage.getId());
			mLin.setVisibility(View.GONE);
			handler.houdler.mImage.setVisibility(View.GONE);
			handler.houdler.videoLin.setVisibility(View.VISIBLE);
			// mHoudler.houdler starts as null, so the first video click has no previous row to
			// reset.
			if(mHoudler.houdler != null){
				if(mHoudler.houdler.mVideoView.isPlaying()){
					mHoudler.houdler.mVideoView.stopPlayback();
				}
				mHoudler.houdler.videoLin.setVisibility(View.GONE);
				mHoudler.houdler.mPlayLin.setVisibility(View.VISIBLE);
				mHoudler.houdler.mImage.setVisibility(View.VISIBLE);
			}
			// Recorded before playVideo so the next click can find and reset this row.
			mHoudler.houdler = handler.houdler;
			playVideo(mData.get(handler.p).getDynamicVideo(),handler.houdler);
			
			
		}
	}

	/**
	 * Shows the play overlay on video rows once their thumbnail has loaded; the other callbacks
	 * are empty, so a failed or cancelled load never shows it from here.
	 */
	private class MyImageLoadingListener implements ImageLoadingListener {
		ViewHoudler houdler;
		textHoudler hod;
		
		public MyImageLoadingListener(ViewHoudler houdler,textHoudler ho) {
			this.houdler = houdler;
			this.hod =ho;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
	
			// Guards against an emptied list; hod.p is the position captured when the row was
			// bound.
			if (mData != null && mData.size() > 0) {
				if (mData.get(hod.p).getDynamicType() == 2
						|| mData.get(hod.p).getDynamicType() == 4) {// 视频
					houdler.mPlayLin.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

	}

	/**
	 * 在图片上叠加灰色遮罩和播放图标
	 * */
	public void first(ImageView mImage) {
		// Reads the thumbnail as rendered, which relies on the drawing cache enabled in getView; a
		// null cache falls back to the default image.
		Bitmap bitmap1 = mImage.getDrawingCache();
		Bitmap bitmap2 = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.play)).getBitmap();
		if (bitmap1 != null) {
			Bitmap newBitmap = Bitmap.createBitmap(bitmap1);
			Canvas canvas = new Canvas(newBitmap);
			Paint paint = new Paint();
			int w = bitmap1.getWidth();
			int h = bitmap1.getHeight();
			int w_2 = bitmap2.getWidth();
			int h_2 = bitmap2.getHeight();

			paint.setColor(Color.GRAY);
			// Alpha 125 of 255 makes the gray layer about half transparent across the whole copy.
			paint.setAlpha(125);
			canvas.drawRect(0, 0, bitmap1.getWidth(), bitmap1.getHeight(), paint);

			Paint paint1 = new Paint();
			// Centres the icon: for a 400x300 image and a 100x100 icon it is drawn at (150, 100).
			// Math.abs keeps the offset non-negative even when the icon is larger than the image.
			canvas.drawBitmap(bitmap2, Math.abs(w - w_2) / 2,
					Math.abs(h - h_2) / 2, paint1);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			mImage.setImageBitmap(newBitmap);
		} else {
			mImage.setImageResource(R.drawable.defultimg);
		}
	}

	public void playVideo(String path, final ViewHoudler handler) {
		// Only the empty string is rejected with a toast; any other value is parsed as a URI.
		if ("".equals(path)) {
			Toast.makeText(mContext, "播放地址有误，暂时不能播放", Toast.LENGTH_LONG)
					.show();
		} else {
			Uri uri = Uri.parse(path);
			handler.mVideoView.setVideoURI(uri);
			handler.mVideoView.requestFocus();
			handler.mVideoView
					.setOnInfoListener(new io.vov.vitamio.MediaPlayer.OnInfoListener() {

						@Override
						public boolean onInfo(io.vov.vitamio.MediaPlayer mp,
								int what, int extra) {
							// Returning true for every event, handled or not, marks each one as
							// consumed.
							switch (what) {
							case io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_START:
								// 开始缓存，暂停回放，显示等待框
								if (handler.mVideoView.isPlaying()) {
									handler.mVideoView.pause();
									handler.pb.setVisibility(View.VISIBLE);
									handler.downloadRateView.setText("");
									handler.loadRateView.setText("");
									handler.downloadRateView
											.setVisibility(View.VISIBLE);
									handler.loadRateView
											.setVisibility(View.VISIBLE);
								}
								break;
							case io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_END:
								// 缓存完成，继续播放，等待框消失
								handler.mVideoView.start();
								handler.pb.setVisibility(View.GONE);
								handler.downloadRateView
										.setVisibility(View.GONE);
								handler.loadRateView.setVisibility(View.GONE);
								break;
							// extra is shown as the rate, so 120 becomes "120kb/s" followed by two
							// spaces.
							case io.vov.vitamio.MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
								// 显示 下载速度
								handler.downloadRateView.setText(extra
										+ "kb/s" + "  ");
								break;
							}
							return true;
						}
					});

			// 缓冲区
			handler.mVideoView
					.setOnBufferingUpdateListener(new io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener() {
						@Override
						public void onBufferingUpdate(io.vov.vitamio.MediaPlayer mp,
								int percent) {
							// The percentage is shown unchanged, so 45 becomes "45%".
							handler.loadRateView.setText(percent + "%");
						}
					});

			// 播放完毕
			handler.mVideoView.setOnCompletionListener(new io.vov.vitamio.MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(io.vov.vitamio.MediaPlayer mp) {
					handler.mVideoView.stopPlayback();
					// Since getView builds every row anew, refreshing the adapter returns the
					// finished row to its thumbnail layout.
					notifyDataSetChanged();
				}

			});
			handler.mButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles between pause and resume based on whether the player is playing now.
					if (handler.mVideoView.isPlaying()) {
						handler.mVideoView.pause();
					} else {
						handler.mVideoView.start();
					}
				}
			});
		}
	}

	/**
	 * Measures with UNSPECIFIED on both axes, so the result is the view's natural width without a
	 * parent limit; this runs a measure pass on the view.
	 */
	public int getWidth(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int height = view.getMeasuredHeight();
		int width = view.getMeasuredWidth();
		return width;
	}

	/**
	 * Same unbounded measure as getWidth, returning the height instead.
	 */
	public int getHeight(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int height = view.getMeasuredHeight();
		int width = view.getMeasuredWidth();
		return height;
	}
	/**
	 * 监听视频播放结束
	 * */
	private interface OnVideoEnd {
		void playEnd();
	}

	/**
	 * Pairs a row's holder with its position, for MyListener and for tracking the playing row in
	 * mHoudler.
	 */
	private class VideoHoudler{
		public ViewHoudler houdler = null;
		public int p;
	}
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
		public TextView pingText;
		public LinearLayout mShareLin;
		public VideoView mVideoView;
		public ProgressBar pb;
		public TextView downloadRateView;
		public TextView loadRateView;
		public LinearLayout mPlayLin;
		public TextView mImageCountTv;
		public OnVideoEnd mOnVideoEnd;
		public Button mButton;
		public RelativeLayout videoLin;
	}
	
	/**
	 * Tag payload: the position, the image URLs for the gallery, and the like icon and counter for
	 * the like handler; each use fills only the fields it reads.
	 */
	private class textHoudler{
		int p;
		ArrayList<String>images;
		ImageView img;
		TextView text;
	}

	/**
	 * Shared by all rows; its houdler is the row last put into playing layout, or null before any
	 * video click.
	 */
	public VideoHoudler mHoudler= new VideoHoudler();
	public int i = 0;
}
