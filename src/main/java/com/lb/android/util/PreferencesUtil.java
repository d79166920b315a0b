/*
 * Wraps the default SharedPreferences file in one shared instance that holds the application
 * context, and gives simple get and put calls for strings and ints. The key constants name the
 * selected city and the last located address, city and coordinates.
 */
package com.lb.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用的偏好设置（默认 SharedPreferences 文件）
 */
public class PreferencesUtil {

	/** 用户在设置里选的城市名 */
	public static final String SELECTED_CITY = "pref_selected_city";
	/** 定位得到的地址 */
	public static final String LOCATED_ADDR = "pref_located_addr";
	/** 定位得到的城市名 */
	public static final String LOCATED_CITY = "pref_located_city";
	/** 定位得到的纬度 */
	public static final String LOCATED_LATITUDE = "pref_located_latitude";
	/** 定位得到的经度 */
	public static final String LOCATED_LONGITUDE = "pref_located_longitude";

	/**
	 * Shared by every caller; getInstance replaces it only when the application context is
	 * different.
	 */
	private static PreferencesUtil sInstance;

	private final Context mContext;
	private final SharedPreferences mPrefs;

	private PreferencesUtil(Context context) {
		mContext = context;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * One instance per application context; a new application context gets a new instance.
	 */
	public static synchronized PreferencesUtil getInstance(Context context) {
		// Holding the application context and not an Activity keeps the shared instance from
		// keeping a finished Activity alive.
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// The identity check rebuilds the instance when a different application context comes in,
		// so it never reads through a stale context.
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new PreferencesUtil(app);
		}
		return sInstance;
	}

	/**
	 * @return "" when the key is missing
	 */
	public String getString(String key) {
		return mPrefs.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit() writes to disk on the calling thread before returning, so a get right after a
		// put sees the new value.
		mPrefs.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		// Also committed synchronously, like putString.
		mPrefs.edit().putInt(key, value).commit();
	}
}
