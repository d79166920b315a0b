/*
 * Shows a short toast, skipping the call when there is no context or nothing to show.
 */
package com.lb.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * 短时间显示一条提示。A null context or empty text shows nothing.
	 */
	public static void show(Context context, CharSequence msg) {
		if (context == null || msg == null || msg.length() == 0) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
