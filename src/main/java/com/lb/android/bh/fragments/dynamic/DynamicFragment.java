/*
 * Shows the detail page for one dynamic (a post): the post itself, its images or video, its like
 * and comment counts, and its comment list. GetDynamicInfoTask posts mId and userId, parses the
 * JSON reply with Gson into entity, mData and mTags, and then binds every view and installs the
 * follow, share, like, reply, gallery and play listeners. A comment or reply is sent through
 * AddDynamicLeave, which on success clears the reply target and starts GetDynamicInfoTask again.
 * Tapping the play link for a video type hides the cover, sets isPlayer to 1 and calls playVideo;
 * when the video completes, mOnVideoEnd calls removeVideo, which restores the cover. Loading is
 * gated by isClaer: initData either starts the load or leaves it for inView, and stopFragment sets
 * isClaer back to 1 so the next initData reloads.
 */
package com.lb.android.bh.fragments.dynamic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.ImagePageActivity;
import com.lb.android.SharedActivity;
import com.lb.android.UserInfoMainActivity;
import com.lb.android.bh.Task.AddFucusTask;
import com.lb.android.bh.Task.AddLoveTask;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.Task.DeleteFuorTask;
import com.lb.android.bh.adapter.HuifuAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.bh.fragments.PlayVideoFragment;
import com.lb.android.entity.Dynamic;
import com.lb.android.entity.DynamicImg;
import com.lb.android.entity.Leave;
import com.lb.android.entity.Share;
import com.lb.android.entity.TagEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;
import com.lb.android.widget.MyListView;
import com.lb.android.widget.TagLinearLayout;
import com.lb.android.widget.UserImageLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicFragment extends BaseBhFragment implements MediaPlayer.OnInfoListener,MediaPlayer.OnBufferingUpdateListener{
	/**
	 * Sent as dynamicId in the detail request and used as the key for the like check and
	 * AddLoveTask. It must be set before the view is built, because inView reads it for
	 * UserUtil.isLove.
	 */
	public int mId=0;//动态的ID
	public Dynamic entity;
	public ArrayList<Leave> mData;
	public String path="";
	/**
	 * Sent with the detail request. Likes, follows and comments use the id from UserUtil.getUserId
	 * instead.
	 */
	public String userId="";
	//创建滚动视图
	public PullToRefreshScrollView scrollView;
	//视频播放/暂停按钮
		public Button mButton;
	//提交评论按钮
	public Button smtButton;
	public TextView pingText;
		public LinearLayout mPlayLin,mLeaveLin,mLoveLin,mPingLin;
	  /**关注按钮*/
	  public Button mFansButton;
	  /** 用户头像 */
	  public UserImageLayout mUserImg;
	  /** 动态照片 */
	  public ImageView mImage;
	  public ImageView loveIcon;
	  public TextView loveText;
	  /**
	   * Shown like count. Each load resets it from entity.getAgreeCount(), and a tap on the like
	   * area raises it by one before the server answers.
	   */
	  public int love=0;
	  /** 用户姓名 */
	  public TextView mUserNameText;
	  /** 动态时间*/
	  public TextView mDateText;
	  /** 回复内容 */
	  public EditText mEdit;
	  public ProgressDialog dialog;
	/**
	 * 1 means the page still needs loading; 0 means a load was started or requested. initData sets
	 * it to 0, and stopFragment sets it back to 1.
	 */
	public int isClaer=1;
	  /** 动态内容 */
	  public TextView mContent;
	  /** 动态回复列表*/
	  public MyListView mListView;
	  /** 分享布局 */
	  public LinearLayout mShareLin;
	  /**添加图片容器*/
	  public LinearLayout mImagesLin;
	  /** 视频布局 */
	  public FrameLayout mFrameLayout;
	    /**
	     * Last parsed video address; it is replaced on each playVideo call with a non-empty path.
	     */
	    private Uri uri;
	    /**判断是否是回复*/
	    public boolean isRpley=false;
	    /**
	     * Text captured by the submit button and read later by AddDynamicLeave on its background
	     * thread.
	     */
	    public String content;
	  	/**
	  	 * Parameter list shared by AddDynamicLeave. doInBackground fills it, and onPostExecute
	  	 * clears it on both the failure and the success branch, so it starts empty for the next
	  	 * completed request.
	  	 */
	  	public ArrayList<NameValuePair> mListNV=new ArrayList<NameValuePair>();
	  	 private  VideoView mVideoView;
	  	  /**回复的leaveId*/
	  	public String replyLeaveId="0";
	  	/**回复的userId*/
	  	public String replyUserId="0";
	    /**  播放器页面 */
	    public PlayVideoFragment mVideoFragment;
	    /**    视频播放布局*/
	    public RelativeLayout videoLin;
	    /**缓冲进度条*/
	    private ProgressBar pb;
	    /**下载速度和缓冲百分比*/
	    private TextView downloadRateView,loadRateView;
	/**
	 * Image URLs taken from entity.imgArr. The list is rebuilt on every load and handed to
	 * ImagePageActivity.
	 */
	public ArrayList<String> mImages=new ArrayList<String>();
	public ArrayList<TagEntity> mTags;
	public TagLinearLayout mTagLinearLayout;//标签视图
	public TextView mImageCountTv;
	/**
	 * Created in inView and called by the completion listener in playVideo to tear the player
	 * down.
	 */
	public DynamicInfoActivity.OnVideoEnd mOnVideoEnd;
	/**判断是否开启播放*/
	public int isPlayer=0;

	/**
	 * All view lookup and listener setup happens in inView.
	 */
	@Override
	protected void initView(View view) {
		inView(view);
	}

	

	/**
	 * Supplies the layout whose children inView looks up by id.
	 */
	@Override
	protected View setFragmentView() {
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.activity_dynamic_info, null);
		return v;
	}
	private void inView(View v) {
		scrollView = (PullToRefreshScrollView)v. findViewById(R.id.dyinfo_pull_refresh_scrollview);
		smtButton = (Button)v.findViewById(R.id.dynamic_edit_button);
		mUserImg = (UserImageLayout)v. findViewById(R.id.status_userimg);
		mImage = (ImageView)v. findViewById(R.id.status_img);
		// Lets first() read the currently shown cover bitmap through getDrawingCache.
		mImage.setDrawingCacheEnabled(true);
		mUserNameText = (TextView)v. findViewById(R.id.status_username);
		mDateText = (TextView)v. findViewById(R.id.status_date);
		mImageCountTv=(TextView)v.findViewById(R.id.images_count_info);
		mEdit = (EditText)v. findViewById(R.id.dynamic_edit);
		mContent = (TextView)v.findViewById(R.id.status_content);
		mListView = (MyListView)v. findViewById(R.id.comm_hot_huifu_llview);
		mLoveLin=(LinearLayout)v.findViewById(R.id.status_love);
		mFrameLayout=(FrameLayout)v.findViewById(R.id.status_video_fragment);
		mShareLin=(LinearLayout)v.findViewById(R.id.status_share);
		pingText=(TextView)v.findViewById(R.id.status_text);
		mPlayLin=(LinearLayout)v.findViewById(R.id.play_lin);
		mImagesLin=(LinearLayout)v.findViewById(R.id.dy_info_image_lin);
		loveIcon=(ImageView)v.findViewById(R.id.status_love_icon);
		loveText=(TextView)v.findViewById(R.id.status_love_text);
		mFansButton=(Button)v.findViewById(R.id.addfansbtn);
		videoLin=(RelativeLayout)v.findViewById(R.id.dyvideo_lin);
		mLeaveLin=(LinearLayout)v.findViewById(R.id.comm_hot_huifu_textlin);
		mVideoView=(VideoView)v.findViewById(R.id.buffer);
		pb=(ProgressBar)v.findViewById(R.id.probar);
		downloadRateView=(TextView)v.findViewById(R.id.download_rate);
		loadRateView=(TextView)v.findViewById(R.id.load_rate);
		mButton=(Button)v.findViewById(R.id.stabutton);
		mTagLinearLayout=(TagLinearLayout)v.findViewById(R.id.info_mytaglin);
		// Routes the end of playback to removeVideo, which hides the video layout and shows the
		// cover again.
		mOnVideoEnd=new DynamicInfoActivity.OnVideoEnd() {
			
			@Override
			public void playEnd() {
				removeVideo();
			}
		};
		mPingLin=(LinearLayout)v.findViewById(R.id.status_status);
		mPingLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Focuses the comment box and toggles the soft keyboard so the user can start
				// typing at once.
				mEdit.requestFocus(); 
				InputMethodManager imm = (InputMethodManager) mEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		
		// The like listener is installed only when this post is not already liked. Otherwise the
		// icon shows the liked state, and taps on mLoveLin do nothing.
		if (!UserUtil.isLove(getActivity(), mId+"")) {
			mLoveLin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// entity stays null until the first load succeeds, so taps before that are
					// ignored.
					if (entity==null) {
						return;
					}
					loveIcon.setImageResource(R.drawable.status_liked);
					// Updates the count on screen before AddLoveTask runs. Disabling the view
					// stops a second like from this page, but the next load overwrites love with
					// the server count.
					love=love+1;
					loveText.setText(love+"");
					AddLoveTask task=new AddLoveTask(getActivity(), mId+"", entity.getUserId(),UserUtil.getUserId(getActivity()));
					task.execute(null,null,null);
					v.setEnabled(false);
				}
			});
			}else{
				loveIcon.setImageResource(R.drawable.status_liked);
			}
		//下拉刷新监听器
			scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
					// Playback is stopped first because the reload rebinds the cover, the play
					// link and their listeners.
					removeVideo();
					// 在这里实现刷新
				    GetDynamicInfoTask task=new GetDynamicInfoTask();
					task.execute(null,null,null);

					
				}
			});
		// Reaching here with 0 means initData ran before scrollView existed and skipped the load,
		// so the load starts now.
		if (isClaer==0) {
			GetDynamicInfoTask task=new GetDynamicInfoTask();
			task.execute(null,null,null);
		}

	}

	public void initData(int i){
		//判断该页面是否是第一次实例化。或者是切换页面重新实例化
		if (isClaer==1||i==1) {
			Log.e("3333", "执行了初始化");
			// 页面视图还没建好时先记下，建好后在inView里加载
			if (scrollView != null) {
				GetDynamicInfoTask task=new GetDynamicInfoTask();
				task.execute(null,null,null);
			}
			// Set even when no task was started, which is what lets inView start the pending load
			// later.
			isClaer=0;
		}else{
			Log.e("3333", "没执行初始化");
		}
	}

	/**
	 * An empty path only shows a toast. Otherwise the URI and the info, buffering, completion and
	 * button listeners are set again on every call, replacing earlier ones. Playback resumes
	 * through onInfo's buffering-end case or through mButton.
	 */
	public void playVideo(String path){
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(getActivity(), "播放地址有误，暂时不能播放", Toast.LENGTH_LONG).show();
		}else{
			uri=Uri.parse(path);
			mVideoView.setVideoURI(uri);
			mVideoView.requestFocus();
			mVideoView.setOnInfoListener(this);
			mVideoView.setVideoQuality(-16);
			mVideoView.setOnBufferingUpdateListener(this);
			mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override public void onCompletion(MediaPlayer mp) {
				// Stops the player and hands off to mOnVideoEnd, which calls removeVideo to
				// restore the cover and the play link.
				mVideoView.stopPlayback();
				mOnVideoEnd.playEnd();
				}
			});
			mButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // The same button toggles between pause and resume depending on the current
					 // state.
					 if (mVideoView.isPlaying()) { 
					      mVideoView.pause(); 
					     } else { 
					      mVideoView.start(); 
					     }
				}
			});
		 }
		}
	/**
	 * 停止正在运行的Task
	 */
	public void stopFragment(){
		// Back to 1 so the next initData call loads again. The cover bitmap is cleared, and task
		// is cancelled if TaskUtil reports it is still running.
		isClaer=1;
		mImage.setImageBitmap(null);
		Log.e("1111", "执行了stopFragment");
		if (TaskUtil.isTaskRunning(task)) {
			//打断下载进程
			TaskUtil.cancel(task);
		}
	}

	public void stopVideo(){

		// Only acts after a video was started. removeVideo checks isPlayer again itself.
		Log.e("1111", "stopVideo()");
		//删除视频
		if (isPlayer==1) {
			removeVideo();
		}
	}
	/**
	 * 删除缓冲
	 */
	public void removeVideo(){
		// isPlayer becomes 1 on the first tap of the play link, and nothing here sets it back to
		// 0, so after that every call runs this teardown.
		if (isPlayer==1) {
		      Log.e("TAG", "执行清除");
			  mVideoView.stopPlayback();
		 	  videoLin.setVisibility(android.view.View.GONE);
		 	 mImage.setVisibility(android.view.View.VISIBLE);
 		 	 mPlayLin.setVisibility(android.view.View.VISIBLE);	
		}
	}

	/**
	 * Draws a grey overlay at about half opacity over the currently shown cover and centres the
	 * play icon on it. For a 400x300 cover and a 100x100 icon, the icon lands at (150, 100).
	 * Because of Math.abs, an icon wider than the cover still gets a non-negative offset: an
	 * 80-wide cover and a 100-wide icon give x = 10. Without a drawing cache, the default image is
	 * shown instead.
	 */
	public void first(){
		if(getActivity()==null){
			return;
		}
		 Bitmap currentCaptureBitmap = mImage.getDrawingCache();
		 Bitmap	 finishPlayBitmap = ((BitmapDrawable) getResources().getDrawable(
	                  R.drawable.play)).getBitmap();
		 if(currentCaptureBitmap!=null ){
	   Bitmap   bitmap = Bitmap.createBitmap(currentCaptureBitmap);
	      Canvas canvas = new Canvas(bitmap);  
	      Paint paint = new Paint();  
	      int width1 = currentCaptureBitmap.getWidth();  
	     int height1 = currentCaptureBitmap.getHeight();  
	    
	    int width2 = finishPlayBitmap.getWidth();  
	    int height2 = finishPlayBitmap.getHeight();  
	    paint.setColor(Color.GRAY);
	    // Alpha 125 out of 255 lets roughly half of the cover show through the grey.
	    paint.setAlpha(125);
   	    canvas.drawRect(0, 0, currentCaptureBitmap.getWidth(), currentCaptureBitmap.getHeight(), paint);
	    
	    paint = new Paint();  
	    canvas.drawBitmap(finishPlayBitmap,  
	            Math.abs(width1 - width2) / 2,  
	            Math.abs(height1 - height2) / 2, paint);  
	    canvas.save(Canvas.ALL_SAVE_FLAG);  
	    canvas.restore();
	    	mImage.setImageBitmap(bitmap);
		 }else{
		    	mImage.setImageResource(R.drawable.defultimg);

		 }
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent is the buffered share reported by the player, shown as, for example, "42%".
		loadRateView.setText(percent+"%");
	}



	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
	     switch (what) { 
	       case MediaPlayer.MEDIA_INFO_BUFFERING_START: 
	        // The indicators appear only if playback is running, so buffering before the first
	        // start leaves them hidden.
	        if (mVideoView.isPlaying()) { 
	         mVideoView.pause(); 
	         pb.setVisibility(View.VISIBLE); 
	         downloadRateView.setText(""); 
	         loadRateView.setText(""); 
	         downloadRateView.setVisibility(View.VISIBLE); 
	         loadRateView.setVisibility(View.VISIBLE); 
	         
	        } 
	        break; 
	       case MediaPlayer.MEDIA_INFO_BUFFERING_END: 
	        // Always calls start, so playback continues after buffering even if the user had
	        // paused it.
	        mVideoView.start(); 
	        pb.setVisibility(View.GONE); 
	        downloadRateView.setVisibility(View.GONE); 
	        loadRateView.setVisibility(View.GONE); 
	        break; 
	        case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED: 
	       downloadRateView.setText("" + extra + "kb/s" + "  ");
	        break; 
	       } 
	        return true;
	}
	/**
	 * Inflates one image item, loads the URL into it asynchronously, tags the view with the URL
	 * and appends it to mImagesLin. It returns early when the fragment is detached.
	 */
	public void addImage(String Path){
		if (getActivity()==null) {
			return;
		}
		View convertView =LayoutInflater.from(getActivity()) .inflate(R.layout.dymic_imageview ,null);
		ImageView image=(ImageView)convertView.findViewById(R.id.dy_info_imgview);

		ImageLoader.getInstance().displayImage(Path, image);
		image.setTag(Path);
		mImagesLin.addView(convertView);
	}
	//添加评论
	private class AddDynamicLeave extends BaseBhTask<String>{
		@Override
		protected String doInBackground(String... params) {
			// Reads content, entity and the reply ids at run time. The submit listener is
			// installed only after a successful load, so entity is set by then.
			mListNV.add(new BasicNameValuePair("userId", UserUtil.getUserId(getActivity())));
			  mListNV.add(new BasicNameValuePair("leaveContent",content));
			  mListNV.add(new BasicNameValuePair("dynamicId",entity.getDynamic_id()+""));
			  mListNV.add(new BasicNameValuePair("replyLeaveId",replyLeaveId));
			  mListNV.add(new BasicNameValuePair("replyUserId",replyUserId));
			  Log.e("1111", "LIST+="+mListNV.toString());
			 String result=	HttpToolkit.HttpPost("http://www.hoopsapp.example//review/lbdynamicleave/AddDynamicLeave", mListNV);
			return result;
		}
		/**
		 * dialog is created by the submit handler just before this task starts, so it exists here.
		 */
		protected void onPostExecute(String result) {dialog.dismiss();
		//收起键盘
		InputMethodManager imm = (InputMethodManager) mEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	
		// An empty result counts as failure. The reply target is kept, but the typed text was
		// already cleared when the user submitted.
		if (TextUtils.isEmpty(result)) {
			mListNV.clear();
			Toast.makeText(getActivity(), "网络不给力..", 200).show();
				}else{
			mListNV.clear();
			mEdit.setText("");
			// 回复发出后清除回复对象，下一条是普通评论
			isRpley=false;
			replyLeaveId="0";
			replyUserId="0";
			mEdit.setHint(R.string.dynamic_edit_hint);
			Log.e("1111", "回复+="+result);
			GetDynamicInfoTask task=new GetDynamicInfoTask();
			task.execute(null,null,null);
				}
			super.onPostExecute(result);
		}
	}
	/**
	 * Posts mId and userId and, on the UI thread, rebuilds the whole page from the reply. It is
	 * started by initData, inView, pull-to-refresh, follow taps and successful comments.
	 */
	public  class GetDynamicInfoTask extends BaseBhTask<String>{

			@Override
			protected String doInBackground(String... params) {
				ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("dynamicId", mId+""));
				list.add(new BasicNameValuePair("userId", userId));
				Log.e("TAG", list.toString());
				String result=HttpToolkit.HttpPost("http://www.hoopsapp.example//review/lbdynamic/CircleDynamicDetail", list);
				return result;
			}
			protected void onPostExecute(String result){
				JSONObject json = null;
				// An empty reply shows a toast. JSON that fails to parse shows the same toast,
				// ends the refresh and returns before any view is touched.
				if (!TextUtils.isEmpty(result)) {
					try {
						json = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
						if (getActivity()!= null) {
							Toast.makeText(getActivity(), "网络故障",200).show();
						}
						scrollView.onRefreshComplete();
						return;
					}
					entity=new Gson().fromJson(json.optString("dynamicInfo"), Dynamic.class);
					mData = new Gson().fromJson(json.optString("dynamicLeave"), new TypeToken<ArrayList<Leave>>() {
					}.getType());
					// mLeaveLin is hidden once there is at least one comment. Nothing here shows
					// it again if a later load has none.
					if (mData.size()>0) {
						mLeaveLin.setVisibility(android.view.View.GONE);
					}
					mTags=new Gson().fromJson(json.optString("dynamicTag"), new TypeToken<ArrayList<TagEntity>>() {
					}.getType());
					//添加标签
					mTagLinearLayout.initTag();
				 //添加图片路径
					mImagesLin.removeAllViews();
					mImages.clear();
					for(DynamicImg path:entity.imgArr){
					mImages.add(path.dynamicImg);
					}
					// The button is made visible first, then hidden again when ifFocus is 1. A tap
					// with ifFocus 0 follows the author; otherwise it unfollows. Both paths stop
					// the video and reload to pick up the new ifFocus.
					mFansButton.setVisibility(android.view.View.VISIBLE);
					if (entity.ifFocus==1) {
						mFansButton.setText("已关注");
						mFansButton.setVisibility(android.view.View.GONE);
					}else{
						mFansButton.setText("关注TA");	
					}
					mFansButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (entity.ifFocus==0) {
								mFansButton.setVisibility(android.view.View.GONE);
								mFansButton.setText("已关注");
								AddFucusTask task=new AddFucusTask(getActivity(), UserUtil.getUserId(getActivity()), entity.getUserId());
								task.execute(null,null,null);
								removeVideo();
								GetDynamicInfoTask reloadTask=new GetDynamicInfoTask();
								reloadTask.execute(null,null,null);
							}else{
								mFansButton.setText("关注TA");	
								DeleteFuorTask task=new DeleteFuorTask(getActivity(), entity.getUserId());
								task.execute(null,null,null);
								removeVideo();
								GetDynamicInfoTask reloadTask=new GetDynamicInfoTask();
								reloadTask.execute(null,null,null);
							}
						}
					});
					  mShareLin.setOnClickListener(new View.OnClickListener() {	
							@Override
							public void onClick(View v) {		
				    			// Dynamic types 2 and 4 are the ones treated as video here and in
				    			// the play-link checks. The Share carries the cover image and a
				    			// link that contains the dynamic id, and it is passed to
				    			// SharedActivity as the serializable "extra_data".
				    			System.gc();//调用分享的时候提前做一遍垃圾回收
					              Share share=new Share();
					            if(entity.getDynamicType()==2||entity.getDynamicType()==4){
					              share.setContent("【篮球热】我刚发现了一个很有趣的视频，你也来看看吧。");
					              share.setTitle("【篮球热】我刚发现了一个很有趣的视频，你也来看看吧。");
					            }else{
					              share.setContent("【篮球热】我刚发现了一张很有趣的照片，你也来看看吧。");
					              share.setTitle("【篮球热】我刚发现了一张很有趣的照片，你也来看看吧。");
					            }
						          share.setImage(entity.getDynamic_img());
						          share.setUrl("http://www.hoopsapp.example//review/lbdynamic/DynamicDetailForShare?dynamicId="+entity.getDynamic_id());
			    	            Intent intent = new Intent( getActivity(), SharedActivity.class);
			    	            Bundle bundle = new Bundle();
			    	            bundle.putSerializable("extra_data", share);
			    	            intent.putExtras(bundle);
			    	            startActivity(intent);
							}
						});
					// The count is written only when it is above zero; with no comments, the
					// previous text stays.
					if (mData.size()>0) {
					pingText.setText(mData.size()+"");
				 	}
					// Replaces any optimistic like increment with the server count. Zero shows
					// empty text rather than "0".
					love=entity.getAgreeCount();
					if (love>0) {
						loveText.setText(love+"");
					}else{
						loveText.setText("");
					}
				 // Opens the author's page with the "userid" extra and stops any playing video.
				 mUserImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						   Intent intent=new Intent(getActivity(), UserInfoMainActivity.class);
							intent.putExtra("userid", entity.getUserId());
							startActivity(intent);
							stopVideo();
					}
				});
					
					
			// A new adapter is built on every load from the freshly parsed mData.
			HuifuAdapter adapter=new HuifuAdapter(mData,getActivity());
			mListView.setAdapter(adapter);
			Log.e("3333", "适配高度");
			mListView.setFocusable(false);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Choosing a comment makes the next submit a reply to it. The hint names
						// the author, and any text already typed is cleared.
						isRpley=true;
						replyLeaveId=mData.get(position).getLeave_id()+"";
						replyUserId=mData.get(position).getUserId()+"";
						mEdit.setText("");
						mEdit.setHint("回复"+mData.get(position).getUserName());
				}
			});	
			
					smtButton.setOnClickListener(new View.OnClickListener() {	
						@Override
						public void onClick(View v) {
							// Empty input only shows a toast. Otherwise a progress dialog is
							// shown, and the box is cleared before AddDynamicLeave reads the saved
							// content.
							content = mEdit.getText().toString();
							if (TextUtils.isEmpty(content)) {
								Toast.makeText(getActivity(), "还没有输入内容", 200).show();
							} else {
								dialog = new ProgressDialog(getActivity());//实例化对象  
								dialog.setMessage("加载中");//设置显示内容  	
								dialog.setProgress(0);	
								dialog.show();//显示   
								mEdit.setText("");		
								  AddDynamicLeave task=new AddDynamicLeave();
								  task.execute(null,null,null);
							}
						}
					});
					mUserImg.setUserImage(entity.getUserImg(),entity.getStar());
					 mUserNameText.setText(entity.getUserName());
				  // The text view is shown only when there is content. A later load with empty
				  // content leaves it in its previous state.
				  if(!TextUtils.isEmpty(entity.getText_content())){
				  mContent.setVisibility(android.view.View.VISIBLE);
				   mContent.setText("");
				  mContent.setText(entity.getText_content());
				  }
				  mDateText.setText(Util.getTime(entity.getAdd_time()));
			   		// Loads the cover with a 200 ms fade. For video types, the play link appears
			   		// only once the image has finished loading.
			   		ImageLoader.getInstance().displayImage(
							entity.getDynamic_img(),
							mImage,
							new DisplayImageOptions.Builder()
									.displayer(new FadeInBitmapDisplayer(200))
									.build(), new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {

								}

								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {

								}

								@Override
								public void onLoadingComplete(String imageUri, View view,
										Bitmap loadedImage) {
									if(entity.getDynamicType()==2||entity.getDynamicType()==4){
									mPlayLin.setVisibility(android.view.View.VISIBLE);
									}
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {

								}
							});
					 // The count label and the gallery tap are set up only when there are two or
					 // more images. For a post with 3 images, the label reads "3图".
					 if (entity.imgArr.size()>1) {
                        mImageCountTv.setVisibility(android.view.View.VISIBLE);
						 mImageCountTv.setText(entity.imgArr.size()+"图");
						 mImage.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
									Intent i=new Intent(getActivity(), ImagePageActivity.class);
									i.putStringArrayListExtra("images",mImages);
									startActivity(i);
									getActivity().overridePendingTransition(android.R.anim.fade_in,
											android.R.anim.fade_out);
							}
						});	 
					 }
					 // With no cover URL, the cover view is hidden.
					 if (TextUtils.isEmpty(entity.getDynamic_img())) {
						 
						 mImage.setVisibility(android.view.View.GONE);
					}
					 // Only video types start playback: isPlayer is set to 1, the cover and play
					 // link are swapped for the video layout, and entity.getDynamicVideo() is
					 // passed to playVideo.
					 mPlayLin.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
							//判断文件类型是否为视频
							 if(entity.getDynamicType()==2||entity.getDynamicType()==4){
							 isPlayer=1;	
							 mImage.setVisibility(android.view.View.GONE);
							 mPlayLin.setVisibility(android.view.View.GONE);
							 videoLin.setVisibility(android.view.View.VISIBLE);
							playVideo(entity.getDynamicVideo());
							}
						}});
				} else {
				 if (getActivity()!= null) {
						Toast.makeText(getActivity(), "网络故障",200).show();
					}
				}
				// Ends the pull-to-refresh spinner on both the empty-reply and success paths; a
				// parse failure ended it earlier.
				scrollView.onRefreshComplete();
				super.onPostExecute(result);
			}
		
	}
}
