/*
 * Lets the user tag an image whose file path arrives in the "data" extra. Typed tags go both into
 * the selected row and into a history row. The history names are kept as a JSON array under
 * "tagJson" in the "Tags" preferences and reloaded on start. Tapping a history tag copies it into
 * the selected row while that row holds fewer than five, and tapping a selected tag removes it.
 * Touching the image records the point and opens TagListActivity, whose reply places a text tag
 * there. "Done" returns the selected tags as JSON with result code 186.
 */
package com.lb.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.andriod.R;
import com.lb.android.entity.TagSumt;
import com.lb.android.widget.TagImageView;
import com.lb.android.widget.TagLinearLayout;
import com.lb.android.widget.TitleLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AddTagActivity  extends BaseActivity implements View.OnTouchListener{

	public TagImageView mTagImageView;
	public ImageView  mImageView;
	public TagLinearLayout mSelectLayout;
	public TagLinearLayout mTagListLayout;
	public EditText mEdit;
	public TextView mAddTagButton;
	public ArrayList<TagSumt> mTags=new ArrayList<TagSumt>();
	
	/**
	 * History of typed tag names. initTag replaces it with the stored list, and the whole list is
	 * rewritten to preferences on each add. Duplicates are appended again.
	 */
	public ArrayList<String> mTagNames=new ArrayList<String>();
	public String path;
	public int battleId;
	public int adId;
	
	public GestureDetector ges;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_tag);
		
		setTitle("标签");
		
		mTitleLayout.setOperation("完成",0);
		
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
			
			@Override
			public void onRightClick() {
				
				Intent intent=getIntent();
				// tagJson is added only when at least one tag is selected. The caller always gets
				// code 186 with the launching intent's other extras.
				if(mSelectLayout.mTags.size()>0)
				 intent.putExtra("tagJson", new Gson().toJson(mSelectLayout.mTags));
				setResult(186,intent);
				finish();
			}
			
			@Override
			public void onLeftOnClick() {
				onBackPressed();
			}
		});
		initView();
		initData();
	}
	
	
	private void initData() {
		path=getIntent().getStringExtra("data");
		ImageLoader.getInstance().displayImage("file://" + path, mImageView);
		// Left at -1 when the launcher gave no adId.
		adId=getIntent().getIntExtra("adId", -1);
		
		initTag();
	}

	private void initView() {
		
		mTagImageView=(TagImageView) findViewById(R.id.addtag_image_lin);
		
		mImageView=(ImageView) findViewById(R.id.addtag_image_img);
		
		mSelectLayout=(TagLinearLayout) findViewById(R.id.select_tag_lin);
		mTagListLayout=(TagLinearLayout) findViewById(R.id.hot_tag_lin);
		
		mEdit=(EditText) findViewById(R.id.tag_add_edit);
		mAddTagButton=(TextView) findViewById(R.id.tag_add_button);
		mAddTagButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input is ignored. A non-empty tag is put in the selected row straight
				// away, saved to history and shown in the history row.
				if(mEdit.getText().toString().length()>0){
					final String tempTag=mEdit.getText().toString();
					mTagNames.add(tempTag);
					mSelectLayout.setTag(tempTag);
					mSelectLayout.addTag(tempTag,new TagLinearLayout.OnClickTagListener() {
						
						@Override
						public void onClick(View view) {
							String tag=(String) view.getTag();
							Log.e("TAG", "移除"+tag);
							mSelectLayout.romoveTag(tag);
						}
					});
					
					
					SharedPreferences preferences=getSharedPreferences("Tags", Context.MODE_PRIVATE);
					// commit writes synchronously and overwrites the whole stored array with the
					// current list.
					preferences.edit().putString("tagJson",new Gson().toJson(mTagNames)).commit();
					
					
					
					mTagListLayout.addTag(tempTag,new TagLinearLayout.OnClickTagListener() {
						
						@Override
						public void onClick(View view) {
							String tag=(String) view.getTag();
							Log.e("TAG", "添加"+tag);
							// Tapping a history tag adds it only while fewer than five are
							// selected. For example, with five already selected the tap does
							// nothing.
							if(mSelectLayout.mTags.size()<5){
							mSelectLayout.addTag(tag,new TagLinearLayout.OnClickTagListener() {
							
							@Override
							public void onClick(View view) {
								String tag=(String) view.getTag();
								Log.e("TAG", "移除"+tag);
								mSelectLayout.romoveTag(tag);
							}
						});
							}
						
						}
						
					});
				}
			}
		});
		
		
		
		
	    mTagImageView.setOnTouchListener(this);
	}
	
	
	public void initTag(){
		SharedPreferences preferences=getSharedPreferences("Tags",Context.MODE_PRIVATE);
		String tagJson=preferences.getString("tagJson", "");
		if(!TextUtils.isEmpty(tagJson)){
		// An absent or empty preference leaves the empty initial list and an empty history row.
		mTagNames=new Gson().fromJson(tagJson, new TypeToken<ArrayList<String>>(){}.getType());
		for(String tag:mTagNames){
		mTagListLayout.addTag(tag,new TagLinearLayout.OnClickTagListener() {
			
			@Override
			public void onClick(View view) {
				String tag=(String) view.getTag();
				Log.e("TAG", "添加"+tag);
				if(mSelectLayout.mTags.size()<5){
				mSelectLayout.addTag(tag,new TagLinearLayout.OnClickTagListener() {
				
				@Override
				public void onClick(View view) {
					String tag=(String) view.getTag();
					Log.e("TAG", "移除"+tag);
					mSelectLayout.romoveTag(tag);
				}
			    });
				}
			
			}
			
		});
		}
		}
	}

	/**
	 * Touch position saved on ACTION_DOWN and used when the tag picker returns.
	 */
	public int x;
	public int y;
	/**
	 * Request code for TagListActivity. onActivityResult checks only the result code 0x42, not
	 * this value.
	 */
	public static int TAG=0x37;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final Intent i=new Intent(mContext,TagListActivity.class);
			x=(int) event.getX();
			y=(int) event.getY();
			startActivityForResult(i,TAG);
		}
		// Returns false so the touch is not consumed and the view still gets its normal handling.
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode==0x42) {
			mTagImageView.addTextTag(data.getStringExtra("tag"),x,y,0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	

}
