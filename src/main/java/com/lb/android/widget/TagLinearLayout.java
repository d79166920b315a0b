/*
 * Lays out tags as a flow that wraps onto new rows by display width: this vertical layout holds
 * horizontal rows, and tags go into the last one. addTag inflates a tag view, measures its natural
 * width and that of the current row, and adds it there if the sum stays below the display width or
 * the row is empty; otherwise addLin opens a row and addTag retries. Maps keyed by the tag text
 * record each tag's view, row index and listener, and mTags keeps insertion order. romoveTag uses
 * the recorded row index to detach a view; remaining tags stay in their rows.
 */
package com.lb.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.entity.TagEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 *@描述:自定义的标签流，标签按屏幕宽度自动换行
 */
public class TagLinearLayout extends LinearLayout {

	public ArrayList<String> mTags = new ArrayList<String>();
	//每行的布局组件
	public ArrayList<LinearLayout> mLins = new ArrayList<LinearLayout>();
	//每个TAG对应的标签View
	public Map<String, View> mViews = new HashMap<String, View>();
	/**
	 * Row index into mLins, used by romoveTag to find the row holding the tag.
	 */
	public Map<String, Integer> mViewLins = new HashMap<String, Integer>();
	public Map<String, String> mTagNames = new HashMap<String, String>();//对应的TAG 每个TAG的名字
	public Map<String, OnClickTagListener> mListeners = new HashMap<String, OnClickTagListener>();
	/**
	 * Holds only the listener passed to the most recent accepted addTag call.
	 */
	private OnClickTagListener mClickTagListener;
	public LayoutInflater mInflater;

	public Context context;
	/**
	 * The last row added by addLin; addTag always places tags here.
	 */
	public LinearLayout maxLinearLayout;
	public TagLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		initTag();
	}

	public TagLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		initTag();
	}

	public TagLinearLayout(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		initTag();
	}

	/**
	 * Constructors call this so mLins and maxLinearLayout hold a row before the first addTag reads
	 * the last row.
	 */
	public void initTag() {
		removeAllViews();
		addLin();
	}

	public abstract static class OnClickTagListener {
		public abstract void onClick(View view);
	}

	/**
	 * A tag already present is ignored, so each tag text appears once.
	 */
	public void addTag(final String tag, final OnClickTagListener onCilck) {
		if (!mViews.containsKey(tag)) {
			View view = mInflater.inflate(R.layout.tag_view, null);
			view.setTag(tag);
			TextView tagName = (TextView) view.findViewById(R.id.tag_name);
			tagName.setText("#" + tag);
			mClickTagListener = onCilck;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onCilck != null) {
						onCilck.onClick(v);
					}
				}
			});
			// Measured with UNSPECIFIED specs, this is the view's natural width, independent of
			// any parent.
			int w = getWidth(view);
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// A horizontal row measured this way is as wide as its tags together, e.g. display
			// 720, row 600, tag 150: 750 is not below 720, so a new row starts.
			int linW = getWidth(mLins.get(mLins.size() - 1));
			int whosW = wm.getDefaultDisplay().getWidth();
			Log.e("TAG", "屏幕宽度：" + whosW + ",行宽=" + linW + ",字宽=" + w);
			// The sum must be strictly below the display width. A row exactly as wide as the
			// display starts a new row; an empty row takes the tag whatever its width.
			if ((linW + w) < whosW || maxLinearLayout.getChildCount() == 0) {
				TagEntity entity = new TagEntity();
				int max=100;
				int min=30;
				Random random = new Random();
				// nextInt(100) gives 0..99, modulo 71 gives 0..70, plus 30 gives 30..100, so x and
				// y fall between 0.30 and 1.00.
				int s = random.nextInt(max)%(max-min+1) + min;  
				int ss = random.nextInt(max)%(max-min+1) + min;  
				float x= s/(float)100;
				float y= ss/(float)100;
				Log.e("TAG", "x："+x+",y="+y);
				entity.setX_position(x);
				entity.setY_position(y);
				entity.setTag_name(tag);
				maxLinearLayout.addView(view);
				mViews.put(tag, view);
				mViewLins.put(tag, mLins.size()-1);
				mTagNames.put(tag,"tag");
				mListeners.put(tag, onCilck);
				mTags.add(tag);
			} else {
						// The new row is empty, so the retry always takes the first branch and the
						// recursion ends after one level.
						addLin();
						addTag(tag, onCilck);
			}
		}
	}

	/**
	 * Each new row becomes maxLinearLayout and is appended below the earlier rows.
	 */
	public void addLin() {
		LinearLayout lin = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lin.setOrientation(LinearLayout.HORIZONTAL);
		lin.setLayoutParams(params);
		mLins.add(lin);
		maxLinearLayout=lin;
		addView(lin);
	}

	/**
	 * @描述:获得View的宽度
	 */
	public int getWidth(View view) {
		// Measuring here also replaces the view's stored measured size.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int height = view.getMeasuredHeight();
		int width = view.getMeasuredWidth();
		return width;
	}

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
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	  // 高度按内容完全展开
	  int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
	                            MeasureSpec.AT_MOST);  
	  // Integer.MAX_VALUE >> 2 fits within the size bits of a MeasureSpec; with AT_MOST the height
	  // grows to fit every row even inside a scrolling parent.
	  super.onMeasure(widthMeasureSpec, expandSpec);  
	}
	public void romoveTag(String tag){
		// The tag must have been added: for an unknown tag the row lookup returns null and
		// unboxing it throws NullPointerException.
		mLins.get(mViewLins.get(tag)).removeView(mViews.get(tag));
		mViewLins.remove(tag);
		mViews.remove(tag);
		for(int i =0;i<mTags.size();i++){
			if(mTags.get(i).equals(tag)){
				mTags.remove(i);
			}
		}
	}
}
