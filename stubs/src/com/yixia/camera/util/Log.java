// Stand-in for the yixia VCamera SDK's logger (com.yixia.camera.util.Log): not the real library.
// It writes to android.util.Log.
package com.yixia.camera.util;

public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
