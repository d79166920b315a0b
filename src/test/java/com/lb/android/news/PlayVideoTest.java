/*
 * Opens a post's detail screen from a canned detail answer that carries a video URL, then taps the
 * post's picture and checks the result. The tap must attach a fragment tagged "video" with that
 * URL and hide the picture, and the fragment's play button must flip the player's state and flip
 * it back. Buffering progress is then fed straight to the fragment to check its percent label.
 */
package com.lb.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.lb.andriod.R;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.bh.fragments.PlayVideoFragment;

import io.vov.vitamio.widget.VideoView;

/** Job 10: a post's video plays in place on the player stand-in, with its own play button. */
public class PlayVideoTest extends NewsBase {

	@Test
	public void playButtonTogglesTheVideoAndBufferingShowsPercent() throws Exception {
		loggedIn("9");
		serve("review/lbdynamic/CircleDynamicDetail", "{\"dynamicInfo\":{\"dynamicId\":101,\"userId\":\"21\","
				+ "\"dynamicType\":2,\"dynamicVideo\":\"http://video.example/v.mp4\","
				+ "\"imgArr\":[{\"dynamicImg\":\"http://img.example/a.jpg\"}]},\"dynamicLeave\":[],\"dynamicTag\":[]}");
		Intent i = new Intent(app(), DynamicInfoActivity.class).putExtra("dynamicId", 101);
		DynamicInfoActivity a = Robolectric.buildActivity(DynamicInfoActivity.class, i).setup().get();
		ListView comments = (ListView) a.findViewById(R.id.comm_hot_huifu_llview);
		// The adapter appears only once the detail answer has been parsed and bound, so the
		// picture's click below has a video path to use.
		waitFor(() -> comments.getAdapter() != null);

		a.findViewById(R.id.status_img).performClick();
		// The fragment is added through the fragment manager and not at once, so both it and its
		// view must exist before anything inside it is looked up.
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("video") != null
				&& a.getSupportFragmentManager().findFragmentByTag("video").getView() != null);
		PlayVideoFragment video = (PlayVideoFragment) a.getSupportFragmentManager().findFragmentByTag("video");
		assertEquals("http://video.example/v.mp4", video.path);
		assertEquals(View.GONE, a.findViewById(R.id.status_img).getVisibility());
		VideoView player = (VideoView) video.getView().findViewById(R.id.buffer);
		// The starting state is read instead of assumed, so the test holds whether or not the
		// player starts by itself; two clicks must bring it back to the same state.
		boolean playing = player.isPlaying();
		video.mButton.performClick();
		assertNotEquals(playing, player.isPlaying());
		video.mButton.performClick();
		assertEquals(playing, player.isPlaying());

		// Passing null for the player works only if the handler reads nothing but the percentage;
		// 45 must show as "45%".
		video.onBufferingUpdate(null, 45);
		assertEquals("45%", ((TextView) video.getView().findViewById(R.id.load_rate)).getText().toString());
	}
}
