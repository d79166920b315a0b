package com.lb.android.app;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.qiniu.android.storage.UploadManager;

import com.lb.android.db.ExtendsDataBase;
import com.lb.android.util.DIR;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存全局Context，并做其他地方都不做的初始化。
 */
public class LBApp extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		DIR.init(context);
		ExtendsDataBase.init(context);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.Builder(context)
						.defaultDisplayImageOptions(options).build());
		JPushInterface.init(context);
		UploadManager.init(context);
	}
}
