/*
 * Base for the school area's Robolectric tests, built on BackendTest's served answers and recorded
 * request lines. Before each test, user 1 is written into the userInfo preferences, so the screens
 * send userId=1. The asked method scans the recorded lines, idle and quiet drain the main looper,
 * and tapTab and host drive or host the screens under test.
 */
package com.lb.android.school;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;

import com.lb.android.BackendTest;

/** Shared steps of the school area's tests: user 1 is logged in; the request lines asked. */
public abstract class SchoolBase extends BackendTest {

	@Before
	public void loginAsUser1() {
		// commit writes synchronously, so the login is stored before any activity built later in
		// the test reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("userLogin", "1").commit();
	}

	/** Whether a request line starting with line went to the backend. */
	protected boolean asked(String line) {
		for (String r : requests()) {
			// This is a prefix match. A line holding only the method and path matches any body, so
			// each caller chooses how many leading fields to pin.
			if (r.startsWith(line)) {
				return true;
			}
		}
		return false;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the answers to the requests already sent come in and be shown. */
	protected static void quiet() throws InterruptedException {
		// The fixed half-second sleep gives background work time to post its results before idle
		// runs them on the main looper.
		Thread.sleep(500);
		idle();
	}

	/** A finger's tap on tab index of the TabHost tabs. */
	protected static void tapTab(Activity a, int tabs, int index) {
		((TabHost) a.findViewById(tabs)).getTabWidget().getChildAt(index).performClick();
	}

	/** A page that nothing in the app hosts, shown alone. */
	protected static FragmentActivity host(Fragment f) {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment before returning, so its views can be found as soon as
		// host returns.
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return a;
	}
}
