/*
 * Reads device facts: IMEI, display metrics and density, screen width and height, and the app
 * version name and code; it also hides the soft keyboard. Width and height are cached in
 * preferences under the two PREF keys. The first call measures through the Activity's window
 * manager, or through the system window service for other contexts. It stores the value only when
 * it is positive, and later calls return the stored number without measuring.
 */
package com.lb.android.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class DeviceInfo {
    private static final String PREF_DEVICE_WIDTH = "pref_device_width";

    private static final String PREF_DEVICE_HEIGHT = "pref_device_height";

    /**
     * Reading the device id needs the phone-state permission; without it, the SecurityException
     * reaches the caller.
     */
    public static String getIMEI(Context context) throws SecurityException {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 取屏幕密度
     */
    public static int getDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.densityDpi;
    }

    /**
     * 获取屏幕宽度，并缓存到偏好设置
     */
    public static int getWidth(Context context) {
        // 0 means unknown: a null context or a failed measurement returns 0 and stores nothing.
        int width = 0;
        if (context != null) {
            width = PreferencesUtil.getInstance(context).getInt(PREF_DEVICE_WIDTH, 0);
            // A stored 0, which is also the default for a key never saved, triggers a fresh
            // measurement.
            if (width <= 0) {
                if (context instanceof Activity) {
                    width = ((Activity) context).getWindowManager()
                            .getDefaultDisplay().getWidth();
                } else {
                    width = getWidthBySystemService(context);
                }
                if (width > 0) {
                    PreferencesUtil.getInstance(context).putInt(PREF_DEVICE_WIDTH, width);
                }
            }
        }
        return width;
    }

    /**
     * 获取屏幕高度，并缓存到偏好设置
     */
    public static int getHeight(Context context) {

        int height = 0;
        if (context != null) {
            height = PreferencesUtil.getInstance(context).getInt(PREF_DEVICE_HEIGHT, 0);
            // Same caching flow as getWidth, but under the height key.
            if (height <= 0) {
                if (context instanceof Activity) {
                    height = ((Activity) context).getWindowManager()
                            .getDefaultDisplay().getHeight();
                } else {
                    height = getHeightBySystemService(context);
                }
                if (height > 0) {
                    PreferencesUtil.getInstance(context).putInt(PREF_DEVICE_HEIGHT, height);
                }
            }
        }
        return height;
    }

    /**
     * Returns 0 when the window service lookup or the display read throws, and getHeight then
     * declines to store it.
     */
    private static int getHeightBySystemService(Context context) {
        int height = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            height = wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    private static int getWidthBySystemService(Context context) {
        int width = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            width = wm.getDefaultDisplay().getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * 获取版本号
     */
    public static String getVersionName(Context context) {
        // When package info can't be read, the version name comes back as "".
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }


    /**
     * 获取内部版本号
     */
    public static int getVersionCode(Context context) {
        // When package info can't be read, the version code defaults to 1.
        int versionCode = 1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }


    /**
     * 隐藏软键盘
     */
    public static void hideIme(Activity act) {
        if (act != null) {
            // peekDecorView gives null when the window has no decor view yet; there is then no
            // window token, so nothing is hidden.
            View view = act.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) act
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
