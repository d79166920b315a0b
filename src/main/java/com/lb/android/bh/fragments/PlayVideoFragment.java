/*
 * Plays the video at path with the Vitamio VideoView and shows buffering progress. path must be
 * set before initView runs, since an empty path only shows a toast and leaves the player and the
 * button without listeners. The fragment is its own info and buffering listener: buffering start
 * pauses playback and shows the spinner and rate texts, buffering end resumes and hides them, and
 * rate and percent updates fill the two texts. On completion it calls mEnd.playEnd, and stopVideo
 * lets the owner stop playback.
 */
package com.lb.android.bh.fragments;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lb.andriod.R;
import com.lb.android.DynamicInfoActivity;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

public class PlayVideoFragment extends BaseBhFragment implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
	public String path = "";
	/**
	 * Called when playback completes, so it must be set before the video reaches its end.
	 */
	public DynamicInfoActivity.OnVideoEnd mEnd;
	// The uri
	private Uri uri;

	// The VideoView
	private VideoView mVideoView;

	// The progress bar
	private ProgressBar pb;

	// The text show the loading percent
	private TextView downloadRateView, loadRateView;
	public Button mButton;
	@Override
	protected void initView(View view) {
		mVideoView=(VideoView)view.findViewById(R.id.buffer);
		pb = (ProgressBar) view.findViewById(R.id.probar);
		downloadRateView = (TextView) view.findViewById(R.id.download_rate);
		loadRateView = (TextView) view.findViewById(R.id.load_rate);
		mButton=(Button)view.findViewById(R.id.stabutton);
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(getActivity(), "播放地址有误，暂时不能播放", Toast.LENGTH_LONG).show();
		} else {
			uri = Uri.parse(path);
			mVideoView.setVideoURI(uri);
			mVideoView.requestFocus();

			// Set the on info listener
			mVideoView.setOnInfoListener(this);

			// Set the on buffering update listener
			mVideoView.setOnBufferingUpdateListener(this);

			/*
			 * Set the on prepared listener to set the playback speed
			 */
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mediaPlayer) {
					// Once the player is prepared, playback runs at normal speed (1.0).
					mediaPlayer.setPlaybackSpeed(1.0f);
				}
			});

			mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mEnd.playEnd();
				}
			});

			mButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The single button toggles between pause and play based on the current
					// playing state.
					if (mVideoView.isPlaying()) {
						mVideoView.pause();
					} else {
						mVideoView.start();
					}

				}
			});
		}
	}

	@Override
	protected View setFragmentView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.videobuffer, null);
	}
	

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The buffered share arrives as a whole percent, so 45 shows "45%".
		loadRateView.setText(new StringBuilder().append(percent).append("%").toString());
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
          
			
			// The indicators appear only if the video was playing when buffering began, while
			// buffering end below always calls start, so a paused video resumes once buffering
			// ends.
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				pb.setVisibility(View.VISIBLE);
				downloadRateView.setText("");
				loadRateView.setText("");
				downloadRateView.setVisibility(View.VISIBLE);
				loadRateView.setVisibility(View.VISIBLE);

			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
   
			mVideoView.start();
			pb.setVisibility(View.GONE);
			downloadRateView.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			// For this event extra holds the download rate, so 120 shows "120kb/s" followed by two
			// spaces.
			downloadRateView.setText(extra + "kb/s" + "  ");
			break;
		}
		// Returning true marks every info event as handled, including ones no case matches.
		return true;
	}
	
	public void stopVideo(){
		// Lets the hosting screen stop playback, for example when it leaves the video.
		mVideoView.stopPlayback();
	}
	
}
