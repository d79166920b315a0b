/*
 * Asks the system ConnectivityManager whether there is an active network that is connected right
 * now.
 */
package com.lb.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * 当前网络是否可用。A null context or a missing ConnectivityManager counts as no network.
	 * Needs the ACCESS_NETWORK_STATE permission.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		// With no active network this is null, which counts as offline; a network that is still
		// connecting also returns false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
