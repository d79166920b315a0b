/*
 * Full-screen viewer for the image URLs passed as the "images" extra, with one ViewPager page per
 * URL. initPage builds each page: URLs containing ".gif" are fetched with HttpToolkit into a
 * GifView, and others are loaded by ImageLoader into MyImageView. Either way the decoded bitmap is
 * stored in mBitss under its URL. seveImage writes the bitmap for an index to external storage,
 * and finish recycles every stored bitmap before closing.
 */
package com.lb.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.lb.andriod.R;
import com.lb.android.bh.adapter.GuidePagerAdapter;
import com.lb.android.http.HttpToolkit;
import com.lb.android.widget.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片多页查看浏览类
 */
public class ImagePageActivity extends BaseActivity {
	public ViewPager mPager;//展示容器
	public ArrayList<String> Images = new ArrayList<String>();//图片地址数据
	public ArrayList<View> mViews = new ArrayList<View>();//展示的 视图容器
	public ArrayList<Bitmap> mBits = new ArrayList<Bitmap>();//保存的bitmap图片址集合
	/**
	 * Bitmaps by image URL, filled as each load completes; a missing entry means that load has not
	 * finished or failed.
	 */
	public Map<String, Bitmap> mBitss = new HashMap<String, Bitmap>();
	/**
	 * Zero-based index of the selected page, updated by onPageSelected.
	 */
	public int page=0;//当前的页面
	public TextView countText,seveText,exitText;//分别是显示页号的textview，保存按钮，退出按钮
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_page);
		// mTitleLayout comes from BaseActivity; hiding it leaves the whole screen to the viewer.
		mTitleLayout.setVisibility(View.GONE);
		mPager=(ViewPager) findViewById(R.id.imagesPage_vp);
		seveText=(TextView) findViewById(R.id.seve_text);
		exitText=(TextView) findViewById(R.id.exit_text);
		countText=(TextView) findViewById(R.id.image_count);
		Images=getIntent().getStringArrayListExtra("images");
		countText.setText("1/"+Images.size());
		if(Images.size()==0){
			finish();
		}
		//入口 加载图片容器
		initPage();
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				page=arg0;
				// The caption is one-based: selecting index 2 of 5 shows "3/5".
				countText.setText((arg0+1)+"/"+Images.size());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		exitText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	//加载 图片列表
	private void initPage() {
	for (String pash : Images) {
		// Inflated with a null parent; the pager adapter attaches each view later.
		View view=LayoutInflater.from(mContext).inflate(R.layout.page_image_view, null);
		MyImageView image=(MyImageView) view.findViewById(R.id.page_imageview);
		final GifView mGifView=(GifView) view.findViewById(R.id.page_igifimg);
 		// Any URL containing ".gif" is downloaded into the GifView at a fixed 640x480. All others
 		// are loaded by ImageLoader into MyImageView.
 		if(pash.contains(".gif")){
 			image.setVisibility(View.GONE);
			mGifView.setVisibility(View.VISIBLE);
			mGifView.setShowDimension(640, 480);
			
			image.setVisibility(View.GONE);
			final String gif=pash;
			new AsyncTask<String, Void, byte[]>() {
				@Override
				protected byte[] doInBackground(String... params) {
					return HttpToolkit.httpImage(gif);
				}

				@Override
				protected void onPostExecute(byte[] result) {
					mGifView.setGifImage(result);
					// The same downloaded bytes are also decoded to a Bitmap so a GIF page has an
					// mBitss entry like other images.
					mBitss.put(gif, BitmapFactory.decodeByteArray(result, 0, result.length));
				}
			}.execute();

 		}else{
        ImageLoader.getInstance().displayImage(pash, image,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1,
					Bitmap arg2) {
				// a copy, since finish() recycles what mBitss holds and the loader's cache keeps arg2
				mBitss.put(arg0, arg2.copy(arg2.getConfig(), false));
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				
			}
		});
 		}
		mViews.add(view);
	}

        // Pages follow the order of Images, so page index i maps to Images.get(i) in seveImage and
        // finish.
        GuidePagerAdapter adapter=new GuidePagerAdapter(mViews);
        mPager.setAdapter(adapter);
	}
	
	
	
	
	//保存当前显示在屏幕中的图片
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/downloadBh/";
	public void seveImage(int index){
		File file=new File(ALBUM_PATH);
		if(!file.exists()){
			file.mkdirs();
		}
		// A timestamp in the name keeps each save distinct; the delete below covers a name clash.
		File f = new File(ALBUM_PATH + System.currentTimeMillis()+ "bh.jpg");
	    if (f.exists()) {
	            f.delete();
	    }
	    try {
	    	FileOutputStream out = new FileOutputStream(f);
	    	// Compressed as PNG, which is lossless, so the quality argument 90 has no effect.
	    	mBitss.get(Images.get(index)).compress(Bitmap.CompressFormat.PNG, 90, out);
	    	out.flush();
	    	out.close();
	    	Toast.makeText(mContext, "文件保存在"+f.getAbsolutePath(), 100).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void finish() {
		int i=0;
		// Each URL's stored bitmap is recycled; URLs whose load never finished have no entry and
		// are skipped.
		for (String s : Images) {
			Bitmap bit=mBitss.get(Images.get(i));
			if(bit!=null){
				bit.recycle();
			}
			i++;
		}
		System.gc();
		super.finish();
		// Applied after finish so the fade replaces the default closing animation.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
 }
