/*
 * Drives the app by hand from a JUnit run: start() brings up the backend on a free port, registers
 * it through Backend.useAsProxy, resolves and opens the launcher activity, then plays the
 * space-separated steps of the steps property and calls settle() after each one. open() and
 * settle() keep mStack and mRequestCodes in step with what Android's back stack would hold.
 * settle() runs pending work, pushes any activity started meanwhile, pops a finished one and hands
 * its result to the one below, and prints the screen left on top. Conscrypt is off, so https goes
 * through the JVM's own TLS.
 */
package com.lb.android;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import backend.Backend;

/**
 * The host's part, for the README's start command: starts the backend stand-in on a free port
 * with stubs/backend/data, starts the manifest's launcher activity as Android would, follows the
 * activities it starts (handing each result back), and prints the text each screen shows. -Dsteps="swipe tap:ID type:ID=text back"
 * acts on the screen in between (a leftward swipe, a tap on the view of that id or showing that
 * text, text typed into it, the back key).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class })
public class StartApp {
	/** The activities on the back stack, the shown one last. */
	private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<ActivityController<? extends Activity>>();
	/** The request code each activity was started with (-1 without a result). */
	private final Map<Activity, Integer> mRequestCodes = new HashMap<Activity, Integer>();

	@Test
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, and the backend's messages are printed
		// through System.out::println beside the screen text.
		HttpServer server = Backend.start(0, new File("stubs/backend/data"), System.out::println);
		Backend.useAsProxy(server);
		try {
			// The launcher is found the way the system finds it, by ACTION_MAIN and
			// CATEGORY_LAUNCHER in this package; the first match is used, and an empty match list
			// throws here.
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(launch, 0);
			launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
			// The -1 marks the launcher as started without a result, so nothing is handed back
			// when it finishes.
			open(launch, -1);
			// An unset or blank property splits into one empty string, which is skipped below, and
			// the run then only shows the launch.
			for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
				if (step.isEmpty()) {
					continue;
				}
				System.out.println("== " + step);
				Activity activity = mStack.getLast().get();
				if (step.equals("swipe")) {
					// A leftward swipe of 250 pixels in 100 ms: down at x=300 and up at x=50 on
					// the same row, with no move events between.
					long t = SystemClock.uptimeMillis();
					activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
					activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
				} else if (step.equals("back")) {
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				} else if (step.startsWith("tap:")) {
					// getIdentifier gives 0 for a name that is not an id, and the argument is then
					// taken as the text of a shown view instead.
					int id = id(activity, step.substring(4));
					View view = id != 0 ? activity.findViewById(id) : find(activity.getWindow().getDecorView(), step.substring(4));
					tap(view);
				} else if (step.startsWith("type:")) {
					String[] field = step.substring(5).split("=", 2);
					((TextView) activity.findViewById(id(activity, field[0]))).setText(field[1]);
				}
				// Each step is followed by settle(), so the screen printed after each '==' line is
				// the one that step led to.
				settle();
			}
		} finally {
			server.stop(0);
		}
	}

	/** Starts the activity of intent, as the system would, and shows what it and its followers show. */
	@SuppressWarnings("unchecked")
	private void open(Intent intent, int requestCode) throws Exception {
		// The class comes from the intent's component; settle() only passes intents whose
		// component is set.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		mStack.add(Robolectric.buildActivity(type, intent).setup());
		// Keyed by the activity instance, which settle() reads back when that activity finishes.
		mRequestCodes.put(mStack.getLast().get(), requestCode);
		settle();
	}

	/** Lets background work and the main looper run, follows a started activity, prints the screen. */
	private void settle() throws Exception {
		// Thirty rounds of 100 ms of looper time plus 50 ms of real sleep give background threads
		// about 1.5 s to post their results to the main looper.
		for (int i = 0; i < 30; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		ActivityController<? extends Activity> shown = mStack.getLast();
		Activity activity = shown.get();
		IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
		// Only the for-result record is used; this call discards the plain record of the next
		// started activity.
		Shadows.shadowOf(activity).getNextStartedActivity();
		// the result is the one set when finish() was called, before onStop runs
		int resultCode = Shadows.shadowOf(activity).getResultCode();
		Intent result = Shadows.shadowOf(activity).getResultIntent();
		// A finishing activity is popped and destroyed; one that only started another is paused
		// and stopped but stays beneath it on the stack.
		if (activity.isFinishing()) {
			mStack.removeLast();
			shown.pause().stop().destroy();
		} else if (next != null) {
			shown.pause().stop();
		}
		// An activity started meanwhile is opened with its request code and takes over the top; a
		// screen that finishes while starting another is replaced by it, and because open()
		// settles again, chains of starts are followed.
		if (next != null && next.intent.getComponent() != null) {
			open(next.intent, next.requestCode);
			return;
		}
		if (activity.isFinishing()) {
			System.out.println("(" + activity.getClass().getSimpleName() + " finished)");
			if (!mStack.isEmpty()) {
				// The code saved at open() decides delivery: -1, as for the launcher, means
				// onActivityResult is not called.
				int requestCode = mRequestCodes.remove(activity);
				// restart() then resume() takes the uncovered activity through onRestart, onStart
				// and onResume, with the result delivered in between, before onResume as Android
				// does.
				mStack.getLast().restart();
				if (requestCode >= 0) {
					Shadows.shadowOf(mStack.getLast().get()).callOnActivityResult(requestCode, resultCode, result);
				}
				mStack.getLast().resume();
				// Settling again lets a result that makes this activity finish too cascade further
				// down the stack, as the location picker's levels do.
				settle();
			}
			return;
		}
		System.out.println("[" + activity.getClass().getSimpleName() + "]");
		print(activity.getWindow().getDecorView());
	}

	private static int id(Activity activity, String name) {
		// Returns 0 when the package has no id of that name.
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	/** Taps view as a finger would: its first clickable ancestor (unless disabled), or the list row it stands in. */
	private static void tap(View view) {
		// Walks from view up through its View parents; a null view, or a root reached without a
		// match, does nothing.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			// The clickable test comes first, so a clickable child inside a list row gets its own
			// click rather than the row's item click, and a disabled clickable view swallows the
			// tap.
			if (v.isClickable() && !(v instanceof AdapterView)) {
				if (v.isEnabled()) {
					v.performClick();
				}
				return;
			}
			// A row is a direct child of the AdapterView, so its position comes from
			// getPositionForView and its id from the adapter.
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
		}
	}

	/** The shown view whose text is text, for a view without an id (MainActivity's tabs). */
	private static View find(View view, String text) {
		// Only shown TextViews, buttons included, match; the search is depth-first, so the first
		// visible match in tree order wins.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void print(View view) {
		// A hidden view hides its whole subtree, so tabs and pages that are not on screen are not
		// printed.
		if (!view.isShown()) {
			return;
		}
		// EditText is tested first because it is also a TextView; the hint is printed too, so
		// empty fields still appear.
		if (view instanceof EditText) {
			System.out.println("  [" + ((EditText) view).getText() + "|" + ((EditText) view).getHint() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
