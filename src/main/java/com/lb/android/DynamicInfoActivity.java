/*
 * Shows the detail page of one dynamic, which is a post with pictures, video, tags and leaves
 * (comments). onCreate reads the dynamic id from the launching Intent, wires the views and starts
 * GetDynamicInfoTask. That task posts the id and the current user id to the server, parses the
 * JSON reply with Gson into the post, its leave list and tags, and then fills the header, picture
 * area, like/follow/share controls and comment list. Sending a comment or reply goes through
 * AddDynamicLeave, which reruns GetDynamicInfoTask on success. Video posts show their single
 * picture under a play overlay, and a tap swaps in a PlayVideoFragment; isPlayer tracks whether
 * that fragment is attached.
 */
package com.lb.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ant.liao.GifView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.bh.Task.AddFucusTask;
import com.lb.android.bh.Task.AddLoveTask;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.Task.DeleteFuorTask;
import com.lb.android.bh.Task.GetGifTask;
import com.lb.android.bh.adapter.HuifuAdapter;
import com.lb.android.bh.fragments.PlayVideoFragment;
import com.lb.android.entity.Dynamic;
import com.lb.android.entity.DynamicImg;
import com.lb.android.entity.Leave;
import com.lb.android.entity.Share;
import com.lb.android.entity.TagEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;
import com.lb.android.widget.MyListView;
import com.lb.android.widget.MyLoding;
import com.lb.android.widget.TagLinearLayout;
import com.lb.android.widget.UserImageLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.vov.vitamio.LibsChecker;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds every view reference plus the state shared between click listeners and the two tasks, so
 * the fields are public and most of them are reassigned on each reload.
 */
public class DynamicInfoActivity extends BaseActivity {
     /*动态id */
     public int mId=0;
     public TextView mDateText;
     public TextView mUserNameText;
     public MyListView mListView;
     public UserImageLayout userImage;
     public ImageView mImage;
	 public TextView mContent;
     /**
      * Leave list from the latest load, replaced on every reload; the reply listener indexes it
      * directly by the tapped row position.
      */
     public ArrayList<Leave> mData;
     public MyLoding  myLoding;
     /**
      * URLs of the multi-picture case, cleared and refilled on each load and handed to
      * ImagePageActivity when the picture strip is tapped.
      */
     public ArrayList<String> mImages=new ArrayList<String>();
     public Button mFansButton;
     public TagLinearLayout mTagLinearLayout;/*标签布局 */
     public EditText mEdit;
     /* 发表按钮*/
     public Button smtButton;
     public LinearLayout mImageCountLin,mImageLin;
     
     public ImageView loveIcon;/* 点赞图标*/
     public TextView loveText;/*点赞数 */
     
     /* 标签列表*/
     public ArrayList<TagEntity> mTags;
     public TextView pingText;/*评论数*/
     /**
      * Local like count, reset from the server's agree count on each load and bumped by one when
      * the like control is tapped.
      */
     public int love=0;/*赞数*/
     public LinearLayout mLoveLin,mPingLin,mShareLin,mLeaveLin;
     /**
      * Set true when a comment row is tapped and reset to false only after a send succeeds.
      */
     public boolean isRpley=false;/* 是否回复*/
     public ProgressDialog dialog;/*弹出层*/
     /**
      * Request parameters for AddDynamicLeave; filled in doInBackground and cleared in
      * onPostExecute on both outcomes, so each send starts from an empty list.
      */
     public ArrayList<NameValuePair> mListNV=new ArrayList<NameValuePair>();
     /**
      * Stays "0" until a comment row is tapped; a successful send puts it and replyUserId back to
      * "0", so the next send is a plain comment.
      */
     public String replyLeaveId="0";/* 回复的留言id*/
     public String replyUserId="0";/* 被回复用户id*/
     public String content;/*内容*/
     /**
      * Null until the first load parses; listeners that run before then must check it, as the like
      * listener does.
      */
     public Dynamic entity;
     public FrameLayout mFrameLayout;
     public PlayVideoFragment mVideoFragment;
     public VideoView mVideoView;
     /**
      * 1 while a PlayVideoFragment is attached to mFrameLayout, 0 otherwise; removeVideo relies on
      * it to avoid removing a fragment twice.
      */
     public int isPlayer=0;
     public TextView mImageCountTv;/*图片数量*/
     public ArrayList<GifImageView> mGifs=new ArrayList<GifImageView>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When Vitamio reports its libraries are not ready, onCreate returns before
		// setContentView, so no view is wired and no data is requested.
		if (!io.vov.vitamio.LibsChecker.checkVitamioLibs(this))
		    return;  
		setContentView(R.layout.activity_dynamic_info);
		mId = getIntent().getIntExtra("dynamicId", 0);
		initView();
		initData();
		this.setTitle("篮球热");
	}
	
	PullToRefreshScrollView scrollView;
	public OnVideoEnd mOnVideoEnd;
	
	private void initView()
	{
		scrollView=(PullToRefreshScrollView) findViewById(R.id.dyinfo_pull_refresh_scrollview);
		smtButton=(Button) findViewById(R.id.dynamic_edit_button);
		userImage=(UserImageLayout) findViewById(R.id.status_userimg);
		mImage=(ImageView) findViewById(R.id.status_img);
		mGifView=(GifView) findViewById(R.id.status_gifimg);
		// Keeping the drawing cache on lets first() read back the bitmap mImage has just rendered.
		mImage.setDrawingCacheEnabled(true);
		mUserNameText=(TextView) findViewById(R.id.status_username);
		mDateText=(TextView) findViewById(R.id.status_date);
		mEdit=(EditText) findViewById(R.id.dynamic_edit);
		mContent=(TextView) findViewById(R.id.status_content);
		
		myLoding=(MyLoding) findViewById(R.id.dyinfo_loding);
		mListView=(MyListView) findViewById(R.id.comm_hot_huifu_llview);
		mImageCountTv=(TextView) findViewById(R.id.images_count_info);
		mLoveLin=(LinearLayout)findViewById(R.id.status_love);
		mImageCountLin=(LinearLayout) findViewById(R.id.dymic_images_Lin);
		mFrameLayout=(FrameLayout) findViewById(R.id.status_video_fragment);
		mShareLin=(LinearLayout) findViewById(R.id.status_share);
		pingText=(TextView) findViewById(R.id.status_text);
		loveIcon=(ImageView)findViewById(R.id.status_love_icon);
		loveText=(TextView) findViewById(R.id.status_love_text);
		mFansButton=(Button) findViewById(R.id.addfansbtn);
		mTagLinearLayout=(TagLinearLayout) findViewById(R.id.info_mytaglin);
		mLeaveLin=(LinearLayout) findViewById(R.id.comm_hot_huifu_textlin);
		mImageLin=(LinearLayout) findViewById(R.id.dy_info_image_lin);
		// Passed to each PlayVideoFragment as mEnd; when playback ends it removes the fragment and
		// shows the picture again.
		mOnVideoEnd=new OnVideoEnd() {
			@Override
			public void playEnd() {
				removeVideo();
			}
		};
		
		mPingLin=(LinearLayout) findViewById(R.id.status_status);
		// Tapping the comment counter only focuses the edit box and toggles the keyboard; it
		// leaves isRpley and the reply ids as they are.
		mPingLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEdit.requestFocus();	
				InputMethodManager  imm = (InputMethodManager)mEdit.getContext()
		                .getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		
		// The like listener is attached only when UserUtil says this id is not liked yet;
		// otherwise the icon is just shown as liked and taps do nothing.
		if(!UserUtil.isLove(mContext, mId+"")){
		mLoveLin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(entity==null){
					return;
				}
				loveIcon.setImageResource(R.drawable.status_liked);
				// Count and icon are updated locally before the request finishes, and disabling
				// the view afterwards stops a second tap from counting twice.
				love++;
				loveText.setText(love+"");
				AddLoveTask addLoveTask=new AddLoveTask(mContext, mId+"",entity.getUserId(),UserUtil.getUserId(mContext));
				addLoveTask.execute(null,null,null);
				v.setEnabled(false);
			}
		});}else{
			loveIcon.setImageResource(R.drawable.status_liked);

		}
		
		 // Pull-to-refresh removes any playing video first, because the reload rebuilds the
		 // picture area the fragment sits over.
		 scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
				
				@Override
				public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
					removeVideo();
					initData();
				}
			});
	}
	
	
	/**
	 * Every load, whether first load, refresh, follow change or sent comment, goes through a new
	 * GetDynamicInfoTask.
	 */
	private void initData()
	{
		GetDynamicInfoTask getInfoTask=new GetDynamicInfoTask();
		getInfoTask.execute(null, null, null);
	}
	public GifView mGifView;
	 /**
	  * Draws a half-transparent gray mask over the rendered picture and centres the play icon on
	  * it. For a 600x400 picture and a 100x100 icon, the icon is drawn at (250,150).
	  */
	 public  void first(){
			Bitmap bitmapC  = mImage.getDrawingCache();
			Drawable dPlay=getResources().getDrawable(R.drawable.play);
			BitmapDrawable b = (BitmapDrawable)dPlay;
			Bitmap bitmapB= b.getBitmap();
			if(bitmapC!=null){		
				Bitmap bitmap= Bitmap.createBitmap(bitmapC);
	
				Canvas canvas=new Canvas(bitmap);
				Paint paint=new Paint();
				// 获取原图的宽和高
				int with = bitmap.getWidth();
			    int height = bitmap.getHeight();
			        // 获取播放图标的宽和高
			    int with2 = bitmapB.getWidth();
			    int height2 = bitmapB.getHeight();
			    //设置灰色遮罩的透明度
				paint.setColor(Color.GRAY); //灰 	
				// Alpha 125 out of 255 leaves the picture roughly half visible under the gray.
				paint.setAlpha(125);
				
				//画半透明遮罩
			    canvas.drawRect(0, 0, bitmapC.getWidth(), bitmapC.getHeight(), paint);
			    paint=new Paint();
			    //在遮罩上居中绘制播放图标
			    canvas.drawBitmap(bitmapB, Math.abs(with-with2)/2 , Math.abs(height-height2)/2, paint);
			    canvas.save(Canvas.ALL_SAVE_FLAG);
			    canvas.restore();
			    mImage.setImageBitmap(bitmap);
			}else{
				// If mImage has no drawing cache yet, the default picture is shown instead of an
				// overlay.
				mImage.setImageResource(R.drawable.defultimg);			
			}
		}
	/**
	 * Safe to call at any time, since it does nothing unless a video fragment was added;
	 * afterwards mImage becomes visible again.
	 */
	public void removeVideo(){
		if(isPlayer==1){
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.remove(mVideoFragment);
			fragmentTransaction.commit();
			mImage.setVisibility(View.VISIBLE);
			isPlayer=0;
		}
		
	}
	
	/**
	 * Fetches the post detail and rebuilds the whole page from the reply, including listeners,
	 * which are replaced on every load.
	 */
	public class GetDynamicInfoTask extends BaseBhTask<String>
	{
		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("dynamicId",mId+""));
			list.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
			// Sends dynamicId and the current user id; the response body string is handed to
			// onPostExecute.
			return HttpToolkit.HttpPost("http://www.hoops-app.example//review/lbdynamic/CircleDynamicDetail",list);
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The loading indicator is dismissed first, whatever the outcome.
			myLoding.dismisLoding();
			/* 请求有返回内容*/
			if(!TextUtils.isEmpty(result))
			{
				JSONObject jsonObject = null;
				 try {
					// If the reply is not valid JSON, a network toast is shown, the refresh
					// spinner is stopped and the method returns without touching any view.
					jsonObject = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "网络故障", 200).show();
					scrollView.onRefreshComplete();
					return;
				}
				 // The reply carries three parts under the keys dynamicInfo, dynamicLeave and
				 // dynamicTag, each a JSON string parsed separately with Gson.
				 entity=new Gson().fromJson(jsonObject.optString("dynamicInfo"),Dynamic.class);
				mData=new Gson().fromJson(jsonObject.optString("dynamicLeave"), new TypeToken<ArrayList<Leave>>() {}.getType());
				/* 留言*/
				if(mData.size()>0)
				{
					// mLeaveLin is hidden as soon as at least one leave exists; nothing here shows
					// it again.
					mLeaveLin.setVisibility(View.GONE);
				}
			    mTags=new Gson().fromJson(jsonObject.optString("dynamicTag"), new TypeToken<ArrayList<TagEntity>>() {}.getType());
			    for (TagEntity tagEntity : mTags) {
				}
			    // Picks the picture layout. Several pictures, or one whose URL contains ".gif",
			    // build a strip in mImageLin; no pictures hides mImage; one non-gif picture goes
			    // into mImage. For example ["a.jpg","b.gif"] takes the first branch and ["a.jpg"]
			    // the third.
			    if(entity.imgArr.size()>1||(entity.imgArr.size()==1&&entity.imgArr.get(0).dynamicImg.contains(".gif"))){
			    	mImage.setVisibility(View.GONE);
			    	// The strip and both lists are emptied first, so a reload does not append
			    	// duplicates.
			    	mImages.clear();
			    	mGifs.clear();
			    	mImageLin.removeAllViews();
			    	 options = new DisplayImageOptions.Builder()
		                .showImageOnLoading(R.drawable.defultimg)
		                .showImageForEmptyUri(R.drawable.defultimg)
		                .showImageOnFail(R.drawable.defultimg)
		                .bitmapConfig(Bitmap.Config.RGB_565)
		                .displayer(new FadeInBitmapDisplayer(200))
		                .build();
			    	for (DynamicImg path : entity.imgArr) {
						mImages.add(path.dynamicImg);
							// Inside the strip the check is for "gif" without the dot, so any URL
							// containing those letters is loaded by GetGifTask into a
							// GifImageView.
							if(path.dynamicImg.contains("gif")){
								GifImageView gifView=new GifImageView(mContext);
								GetGifTask task = new GetGifTask(gifView,mContext,path.dynamicImg);
								task.execute(null, null,null);
								mImageLin.addView(gifView);
								mGifs.add(gifView);
							}else{
								// Inflated without a parent, so its size comes from the
								// LayoutParams set once the bitmap has loaded.
								View view=LayoutInflater.from(mContext).inflate(R.layout.dymic_imageview,null);
								ImageView imageView=(ImageView) view.findViewById(R.id.dy_info_imgview);
								// The URL is kept as the view tag alongside the image load.
								imageView.setTag(path.dynamicImg);
						        ImageLoader.getInstance().displayImage(path.dynamicImg, imageView,options,new ImageLoadingListener() {
									
									@Override
									public void onLoadingStarted(String arg0, View arg1) {
										
									}
									
									@Override
									public void onLoadingFailed(String arg0, View arg1,
											FailReason arg2) {
										
									}
									
									@Override
									public void onLoadingComplete(String arg0, View arg1,
											Bitmap arg2) {
										Log.e("TAG",arg2.getWidth()+"宽，"+arg2.getHeight()+"高");
										// Scales each picture to the display width minus 40
										// pixels, matching the 20-pixel side margins, keeping the
										// aspect ratio. On a 720-wide display winW is 680: a
										// 340x200 bitmap gets ratio 2.0 and height 400, and a
										// 1360x800 bitmap gets ratio 0.5 and height 400.
										int winW=getWindowManager().getDefaultDisplay().getWidth()-40;
										int tempw=arg2.getWidth()-winW;
										Log.e("TAG","屏幕宽度"+winW);
										if(tempw<0){
											float tempbili=(float)winW/arg2.getWidth();
											
											int w=(int) (arg2.getHeight()*tempbili);
											Log.e("TAG","比例"+(float)winW/arg2.getWidth());
											
											LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(winW,w);
											Log.e("TAG","处理过的高："+w);
											para.setMargins(20, 10, 20, 10);									
											arg1.setLayoutParams(para);
										}else{
											float tempbili=(float)winW/arg2.getWidth();
											int w=(int) (arg2.getHeight()*tempbili);
											LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(winW,w);
											Log.e("TAG","处理过的高："+w);
											para.setMargins(20, 10, 20, 10);									
											arg1.setLayoutParams(para);
										}
									}
									
									@Override
									public void onLoadingCancelled(String arg0, View arg1) {
										
									}
								});
								mImageLin.addView(view);
							}
					}
			    }else if(entity.imgArr.size()==0){
			    	mImage.setVisibility(View.GONE);
			    }else if(entity.imgArr.size()==1&&!entity.imgArr.get(0).dynamicImg.contains(".gif")){
			    	mImage.setVisibility(View.VISIBLE);
				     ImageLoader.getInstance().displayImage(entity.imgArr.get(0).dynamicImg,mImage,new DisplayImageOptions.Builder().displayer(new FadeInBitmapDisplayer(200)).build(),new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							
						}
						
						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							
						}
						
						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							// Dynamic types 2 and 4 are the ones whose tap plays
							// entity.getDynamicVideo(), so only they get the play overlay once the
							// picture has loaded.
							if(entity.getDynamicType()==2||entity.getDynamicType()==4){
							 first();}
						}
						
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							
						}
					});
			    	// The tap adds a PlayVideoFragment over the hidden picture only for types 2
			    	// and 4; for other types it does nothing.
			    	mImage.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(entity.getDynamicType()==2||entity.getDynamicType()==4){
							// isPlayer is set before the fragment is added, so removeVideo can
							// take it out later.
							isPlayer=1;
							mImage.setVisibility(View.GONE);
							mVideoFragment=new PlayVideoFragment();
							mVideoFragment.path=entity.getDynamicVideo();
							mVideoFragment.mEnd=mOnVideoEnd;
							FragmentManager fm = getSupportFragmentManager();
							FragmentTransaction fragmentTransaction = fm.beginTransaction();
							fragmentTransaction.add(mFrameLayout.getId(), mVideoFragment,"video");
							fragmentTransaction.commit();
							}
						}
					});
			    }
			    // The follow button is made visible again on every load, then hidden if ifFocus is
			    // 1.
			    mFansButton.setVisibility(View.VISIBLE);
			    /* 判断用户关注状态*/
			    if(entity.ifFocus==1){
			    	mFansButton.setVisibility(View.GONE);
			    	mFansButton.setText("已关注");
			    }
			    mFansButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Follows when ifFocus is 0 and unfollows otherwise, then reloads so
						// ifFocus and the button reflect the server's state.
						if(entity.ifFocus==0){
			    			mFansButton.setVisibility(View.GONE);
			    			mFansButton.setText("已关注");
			    			AddFucusTask task=new AddFucusTask(mContext, UserUtil.getUserId(mContext), entity.getUserId());
							task.execute(null,null,null);
							removeVideo();
	     					initData();
			    		}else{
			    			mFansButton.setText("关注");
			    			DeleteFuorTask task=new DeleteFuorTask(mContext, entity.getUserId());
		     				task.execute(null, null, null);
		     				removeVideo();
		     				initData();
			    		}
					}
				});
			    // The count label and the gallery tap are set up only for more than one picture; a
			    // single gif gets neither.
			    if(entity.imgArr.size()>1){
			    	mImageCountTv.setVisibility(View.VISIBLE);
			    	mImageCountTv.setText(entity.imgArr.size()+"图");
			    	mImageLin.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(mContext,ImagePageActivity.class);
							intent.putStringArrayListExtra("images", mImages);
							startActivity(intent);
							DynamicInfoActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						}
					});
			    }
			    
			    mShareLin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
					    System.gc();
						Share share = new Share();
						// Share text has three cases: video types 2 and 4, posts with pictures
						// (which also attach the picture URL), and text-only posts.
						if(entity.getDynamicType()==2||entity.getDynamicType()==4){
							share.setContent("【篮球热】我刚发现了一个很有趣的视频，你也来看看吧。");
							share.setTitle("【篮球热】我刚发现了一个很有趣的视频，你也来看看吧。");
						}else{
							if(entity.imgArr.size()>0){
								share.setContent("【篮球热】我刚分享了\""+entity.getUserName()+"\"的一组图片");
								share.setTitle("【篮球热】我刚分享了\""+entity.getUserName()+"\"的一组图片");
								share.setImage(entity.getDynamic_img());
							}else{
								share.setContent("【篮球热】我觉得这个段子不错，你也来看看吧！");
								share.setTitle("【篮球热】我觉得这个段子不错，你也来看看吧！");
							}
						}
						// The shared link carries this dynamic's id so the receiver opens the same
						// post.
						share.setUrl("http://www.hoops-app.example//review/lbdynamic/DynamicDetailForShare?dynamicId="+entity.getDynamic_id());
						Intent intent = new Intent(mContext,SharedActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("extra_data", share);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			    /* 评论数*/
			    if(mData.size()>0)
			    {	 	
			    	// The count text is only written when there is at least one leave; with none
			    	// it keeps its current text.
			    	pingText.setText(mData.size()+"");
			    }
			    /* 点赞数*/
			    love=entity.getAgreeCount();
			    /* 点赞数为0 则不显示*/
			    if(love>0){
			    	// A count of zero shows an empty label rather than "0".
			    	loveText.setText(love+"");
			    }else{
			    	loveText.setText("");
			    }

			    /* 用户头像点击*/
				userImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext,UserInfoMainActivity.class);
						intent.putExtra("userid", entity.getUserId());
						startActivity(intent);
					}
				});
				
				// A new adapter is built over the freshly parsed list on every load.
				HuifuAdapter adapter=new HuifuAdapter(mData, mContext);
				mListView.setAdapter(adapter);
				Log.e("3333","适配高度");
				mListView.setFocusable(false);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The row position is used directly as the index into mData. The leave id
						// and user id become the reply target, and the hint names the user being
						// answered.
						isRpley=true;
						mEdit.requestFocus();	
						InputMethodManager  imm = (InputMethodManager)mEdit.getContext()
				                .getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							replyLeaveId=mData.get(arg2).getLeave_id()+"";
							replyUserId=mData.get(arg2).getUserId()+"";
							mEdit.setText("");
							mEdit.setHint("回复"+mData.get(arg2).getUserName());

					}
				});
				/* 发表评论*/
				smtButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 // Kept in a field because AddDynamicLeave reads it from the activity in
						 // the background.
						 content=mEdit.getText().toString();
						/* 如果内容长度为0*/
						if(TextUtils.isEmpty(content))
						{
							Toast.makeText(mContext,"还没有输入内容", 200).show();
						}
						else{
							/* 提示*/
						    dialog = new ProgressDialog(mContext);  
							dialog.setMessage("回复中...");  
							dialog.setProgress(0);
							dialog.show();
							/* 清空*/
							mEdit.setText("");
							// Each send uses a fresh task, since the progress dialog and field
							// values belong to this one send.
							AddDynamicLeave addDynamicLeave=new AddDynamicLeave();
							addDynamicLeave.execute(null, null, null);
						}
					} 
				});
				// Header fields are filled last, after all listeners are set.
				userImage.setUserImage(entity.getUserImg(), entity.getStar());
				mUserNameText.setText(entity.getUserName());
				if(!TextUtils.isEmpty(entity.getText_content())){
					mContent.setVisibility(View.VISIBLE);
					mContent.setText(entity.getText_content());
				}
				
				// Add time is formatted by Util.getTime before display.
				mDateText.setText(Util.getTime(entity.getAdd_time()));
			}
			else{
				// An empty or missing reply shows the network toast and leaves the previous
				// content on screen.
				Toast.makeText(mContext, "网络故障", 200).show();
			}
			// Reached on success and on an empty reply, so the pull-to-refresh spinner always
			// stops; the JSON error path stops it itself.
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * 
	 * 回复留言*/
	 private class AddDynamicLeave extends BaseBhTask<String>
	    {
			/**
			 * Reads content, the reply ids and entity from the activity when it runs, so they must
			 * be set before execute is called.
			 */
			@Override
			protected String doInBackground(String... arg0) {
				/**
				 * AddDynamicLeave
					//用户ID
					userId
					//用户留言内容
					leaveContent
					//动态ID
					dynamicId
					//回复的留言ID
					replyLeaveId
					//回复用户的ID
					replyUserId   */	
				mListNV.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
				mListNV.add(new BasicNameValuePair("leaveContent", content));
				mListNV.add(new BasicNameValuePair("dynamicId", entity.getDynamic_id()+""));
				mListNV.add(new BasicNameValuePair("replyLeaveId",replyLeaveId));
				mListNV.add(new BasicNameValuePair("replyUserId",replyUserId));
				Log.e("1111","LIST+="+mListNV.toString());
				return HttpToolkit.HttpPost("http://www.hoops-app.example//review/lbdynamicleave/AddDynamicLeave", mListNV);
			}
			@Override
			protected void onPostExecute(String result) {
				// The dialog created by the send button is closed first, whatever the result.
				dialog.dismiss();
				//文本输入框切换键盘
				InputMethodManager imm = (InputMethodManager)mEdit.getContext()
		                .getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggles the keyboard again after sending.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				if(TextUtils.isEmpty(result))
				{	
    				// On failure only the parameters are cleared; the reply target and hint stay,
    				// so the next send still answers the same leave.
    				mListNV.clear();
					Toast.makeText(mContext,"网络不给力..",200).show();
				}
				else{ 
					mListNV.clear();
					mEdit.setText("");
					// 回复发出后清除回复对象，下一条是普通评论
					isRpley=false;
					replyLeaveId="0";
					replyUserId="0";
					mEdit.setHint(R.string.dynamic_edit_hint);
					Log.e("1111", "回复+="+result);
					//回复成功后重新加载动态详情
	           	GetDynamicInfoTask getInfoTask=new GetDynamicInfoTask();
				// A fresh detail load redraws the comment list and count with the new leave.
				getInfoTask.execute(null, null, null);
				}
				super.onPostExecute(result);
			}
	    }
	/**
	 * Shared display options, rebuilt on each multi-picture load and reused for every picture in
	 * the strip.
	 */
	DisplayImageOptions options;
	  /**
	   * Callback a PlayVideoFragment calls when playback finishes.
	   */
	  public interface OnVideoEnd{
	    	void playEnd();
	    }
/**
 * The activity's own onDestroy runs after the loop over mGifs and the gc request.
 */
@Override
protected void onDestroy() {
	Log.d("TAG", "开始清理");

		for(GifImageView v :mGifs){
		}
		 System.gc();
	super.onDestroy();
}
	
}
