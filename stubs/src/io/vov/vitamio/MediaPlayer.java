// Stand-in for the Vitamio video player (io.vov.vitamio.MediaPlayer): not the real library. It only
// carries the listener interfaces and info codes; the stand-in VideoView does the "playing".
package io.vov.vitamio;

import android.content.Context;
import android.util.Log;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	/** extra holds the download rate in kb/s. */
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	private float mSpeed = 1.0f;

	public MediaPlayer(Context context) {
	}

	public void setPlaybackSpeed(float speed) {
		// The speed is only stored and logged, unlike Vitamio, which changes the playback rate.
		mSpeed = speed;
		Log.i("Vitamio", "playback speed " + mSpeed);
	}
}
