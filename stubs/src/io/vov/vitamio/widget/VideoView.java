// Stand-in for the Vitamio video player (io.vov.vitamio.widget.VideoView): not the real library.
// Nothing is decoded or drawn. The view keeps its URI and play state and calls the listeners as a
// stream would: once a URI is set it is prepared on the next main-looper turn (onPrepared, starts
// playing, buffering start, 100% buffered, buffering end), and after CLIP_MS of playing time it
// completes (onCompletion). pause() stops that clock, start() runs it on.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends FrameLayout {
	/** How long every stand-in clip plays. */
	private static final long CLIP_MS = 10000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Uri mUri;
	private MediaPlayer mPlayer;
	private boolean mPrepared;
	private boolean mPlaying;
	private long mPlayedMs;
	private long mStartedAt;

	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private MediaPlayer.OnInfoListener mOnInfoListener;

	private final Runnable mPrepare = new Runnable() {
		@Override
		public void run() {
			mPrepared = true;
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mPlayer);
			}
			if (!mPrepared) {
				return;
			}
			// Playback always starts after preparing here, even if start() was never called;
			// Vitamio's VideoView starts only when start() was asked for.
			start();
			// A listener may stop the stream; then the rest is not sent.
			info(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
			if (mPrepared && mOnBufferingUpdateListener != null) {
				mOnBufferingUpdateListener.onBufferingUpdate(mPlayer, 100);
			}
			info(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		}
	};

	private final Runnable mComplete = new Runnable() {
		@Override
		public void run() {
			mPlaying = false;
			mPlayedMs = CLIP_MS;
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(mPlayer);
			}
		}
	};

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoURI(Uri uri) {
		stopPlayback();
		mUri = uri;
		mPlayer = new MediaPlayer(getContext());
		mHandler.post(mPrepare);
	}

	/** Nothing is decoded, so the quality changes nothing. */
	public void setVideoQuality(int quality) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	/** Before the stream is prepared, or without a URI, this does nothing (preparing starts it anyway). */
	public void start() {
		if (mUri == null || !mPrepared || mPlaying) {
			return;
		}
		if (mPlayedMs >= CLIP_MS) {
			mPlayedMs = 0;
		}
		mPlaying = true;
		mStartedAt = SystemClock.uptimeMillis();
		mHandler.postDelayed(mComplete, CLIP_MS - mPlayedMs);
	}

	public void pause() {
		if (!mPlaying) {
			return;
		}
		mHandler.removeCallbacks(mComplete);
		mPlayedMs += SystemClock.uptimeMillis() - mStartedAt;
		mPlaying = false;
	}

	/** Stops and releases the stream; the URI is kept, but playing again needs setVideoURI. */
	public void stopPlayback() {
		mHandler.removeCallbacks(mPrepare);
		mHandler.removeCallbacks(mComplete);
		mPlaying = false;
		mPrepared = false;
		mPlayedMs = 0;
		mPlayer = null;
	}

	private void info(int what, int extra) {
		if (mPrepared && mOnInfoListener != null) {
			mOnInfoListener.onInfo(mPlayer, what, extra);
		}
	}
}
