/*
 * Lets the user crop the image at the intent's "path" with ClipImageLayout. The cropped result
 * goes to ImageOptionActivity as JPEG bytes, with a positive "adId" passed along when one was
 * given.
 */
package com.lb.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.widget.ClipImageLayout;

import java.io.ByteArrayOutputStream;

public class ImageOpActivity extends Activity {
	public ClipImageLayout layout;  //裁剪布局
	public TextView smtText;    //提交裁剪后的图片 按钮
	public ImageView breakImg;   //点击 退出当前裁剪页面的按钮
	public String phth;  //图片的路径
	public int adId=-1; //判断的标识符 -1为不传

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_op);
		//获取控件
		phth=getIntent().getStringExtra("path");
		// Defaults to -1 when the extra is absent; only values above 0 are forwarded.
		adId=getIntent().getIntExtra("adId", -1);
		layout=(ClipImageLayout) findViewById(R.id.image_clip_layout);
		smtText=(TextView) findViewById(R.id.image_smt);
		breakImg=(ImageView) findViewById(R.id.image_break);  
		//设置图片路径 以及控件属性
		layout.setImage(phth);
		smtText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bit = null;
				try {
					// An out-of-memory error while clipping leaves bit null, and the check below
					// then ends the click without leaving the screen.
					bit=layout.clip();
				} catch (OutOfMemoryError e) {
				}
				// 裁剪失败时不继续处理
				if (bit == null) {
					return;
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Quality 100 keeps the crop at full JPEG quality; the bytes travel in the intent
				// extra "data".
				bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] datas = baos.toByteArray();
				Intent i = new Intent(ImageOpActivity.this, ImageOptionActivity.class);
				// Recycled only after its bytes were copied into datas, so the array stays usable.
				bit.recycle();
				System.gc();
				if(adId>0){
					i.putExtra("adId", adId);
				}
				i.putExtra("data", datas);
				startActivity(i);
				finish();
				// Called right after finish so the slide animation applies to leaving this screen.
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
		breakImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
	}

}
