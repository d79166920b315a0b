/*
 * Checks the first launch and the logged-in launch. With fresh preferences InMainActivity starts
 * the guide, the guide shows its button only after four leftward swipes, and the button then
 * starts InMainActivity and finishes the guide. A second InMainActivity stays put and registers
 * itself as InMainActivity.mainActivity. With the guide preference set and a login id stored,
 * InMainActivity goes straight to MainActivity.
 */
package com.lb.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lb.andriod.R;

public class StartTest extends BackendTest {

	@Test
	public void firstRunShowsGuideThenHome() {
		InMainActivity launcher = Robolectric.buildActivity(InMainActivity.class).setup().get();
		assertEquals(InGuideMainActivity.class.getName(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		InGuideMainActivity guide = Robolectric.buildActivity(InGuideMainActivity.class).setup().get();
		View button = guide.findViewById(R.id.in_guide_button);
		// The button is asserted hidden before each swipe, so it may only appear after the fourth;
		// the touches go straight to onTouchEvent, from x=300 to x=50.
		for (int i = 0; i < 4; i++) {
			assertEquals(View.GONE, button.getVisibility());
			long t = SystemClock.uptimeMillis();
			guide.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
			guide.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 300, 0));
		}
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertEquals(InMainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// A new launcher built after the guide starts nothing, so the guide has recorded that it
		// was seen.
		InMainActivity home = Robolectric.buildActivity(InMainActivity.class).setup().get();
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		assertEquals(home, InMainActivity.mainActivity);
	}

	@Test
	public void loggedInUserGoesToMainActivity() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		context.getSharedPreferences("Guide", 0).edit().putString("v2", "111").commit();
		context.getSharedPreferences("userInfo", 0).edit().putString("userLogin", "12").commit();
		InMainActivity launcher = Robolectric.buildActivity(InMainActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}
}
