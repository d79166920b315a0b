package com.lb.android.school;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.lb.android.BackendTest;

/** Shared steps of the school area's tests: user 1 is logged in; the request lines asked. */
public abstract class SchoolBase extends BackendTest {

	@Before
	public void loginAsUser1() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("userLogin", "1").commit();
	}

	/** Whether a request line starting with line went to the backend. */
	protected boolean asked(String line) {
		for (String r : requests()) {
			if (r.startsWith(line)) {
				return true;
			}
		}
		return false;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
