/*
 * Application start-up. It stores the application context in the static context field, then sets
 * up storage directories, the database, the image loader and the push and upload libraries. Last,
 * it records the device's last known location into preferences. The static field stays null until
 * onCreate has run.
 */
package com.lb.android.app;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import cn.jpush.android.api.JPushInterface;

import com.qiniu.android.storage.UploadManager;

import com.lb.android.db.ExtendsDataBase;
import com.lb.android.util.DIR;
import com.lb.android.util.PreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 应用入口：保存全局Context，并做其他地方都不做的初始化。
 */
public class LBApp extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first because every init call below and locate() use it.
		context = getApplicationContext();
		DIR.init(context);
		ExtendsDataBase.init(context);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		// The image loader is configured here, once, before any adapter calls
		// ImageLoader.getInstance().displayImage.
		ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.Builder(context)
						.defaultDisplayImageOptions(options).build());
		JPushInterface.init(context);
		UploadManager.init(context);
		locate();
	}

	/** 取设备最近一次定位，存下经纬度、城市和地址；没有定位时什么都不存 */
	private void locate() {
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		try {
			Location loc = null;
			// Walks the enabled providers in the order LocationManager lists them and keeps the
			// first non-null last known fix; later providers are still visited but ignored.
			for (String provider : lm.getProviders(true)) {
				if (loc == null) {
					loc = lm.getLastKnownLocation(provider);
				}
			}
			if (loc == null) {
				return;
			}
			PreferencesUtil prefs = PreferencesUtil.getInstance(context);
			// Coordinates are stored as strings; for example, 31.2 becomes "31.2".
			prefs.putString(PreferencesUtil.LOCATED_LATITUDE, loc.getLatitude() + "");
			prefs.putString(PreferencesUtil.LOCATED_LONGITUDE, loc.getLongitude() + "");
			List<Address> addresses = new Geocoder(context, Locale.CHINA)
					.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
			// City and address are written only when the geocoder finds a match; latitude and
			// longitude are already stored by then.
			if (addresses != null && !addresses.isEmpty()) {
				prefs.putString(PreferencesUtil.LOCATED_CITY, addresses.get(0).getLocality());
				prefs.putString(PreferencesUtil.LOCATED_ADDR, addresses.get(0).getAddressLine(0));
			}
		} catch (SecurityException | IOException e) {
			e.printStackTrace();
		}
	}
}
