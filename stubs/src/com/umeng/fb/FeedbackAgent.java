// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent): not the real library. The
// feedback service cannot be had here: starting it only says so.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class FeedbackAgent {
	private final Context mContext;

	public FeedbackAgent(Context context) {
		mContext = context;
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "feedback service not available (stand-in)");
		Toast.makeText(mContext, "反馈功能暂不可用", Toast.LENGTH_SHORT).show();
	}
}
