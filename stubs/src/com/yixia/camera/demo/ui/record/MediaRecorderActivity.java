// Stand-in for the yixia VCamera video recorder screen
// (com.yixia.camera.demo.ui.record.MediaRecorderActivity): not the real library. There is no
// camera here: the screen says so and finishes at once. It is started with the extras "adId" (int)
// and "circleId" (String).
package com.yixia.camera.demo.ui.record;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class MediaRecorderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("MediaRecorder", "no camera (stand-in): adId=" + getIntent().getIntExtra("adId", 0)
				+ " circleId=" + getIntent().getStringExtra("circleId"));
		Toast.makeText(this, "录制视频暂不可用", Toast.LENGTH_SHORT).show();
		finish();
	}
}
