// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): not the real library. There is
// no push service here: the alias is only kept, and every setAlias answers success (code 0) on the
// main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public class JPushInterface {
	private static final String TAG = "JPush";
	private static String sAlias;

	/** Called once by the Application. */
	public static void init(Context context) {
		Log.i(TAG, "init (stand-in, no push service)");
	}

	public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
		// Kept unchecked, unlike the real SDK, which answers an invalid alias with a non-zero
		// code.
		sAlias = alias;
		Log.i(TAG, "alias set to " + sAlias);
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, alias, Collections.<String>emptySet());
				}
			});
		}
	}
}
