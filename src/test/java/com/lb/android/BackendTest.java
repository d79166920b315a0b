/*
 * Base class for Robolectric tests that starts the HTTP backend once per test class, on a free
 * port with a temporary directory of response files, and registers it through Backend.useAsProxy.
 * Before each test, the recorded requests and every served file are cleared. Each test therefore
 * calls serve for the paths it needs, drives the UI, and then checks requests(). drag, dragUp and
 * pullUp build finger gestures from motion events. waitFor keeps pumping the main looper while
 * background work completes.
 */
package com.lb.android;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import backend.Backend;

/**
 * Robolectric tests whose app talks to the backend stand-in, started in-process on a free port;
 * each test serves its own documents. The backend's TLS tunnel needs the JDK's TLS, not Conscrypt.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class })
public abstract class BackendTest {
	// A thread-safe list, because the backend appends through REQUESTS::add while the test thread
	// reads and clears it.
	private static final List<String> REQUESTS = new CopyOnWriteArrayList<String>();
	private static HttpServer server;
	private static File dataDir;

	@BeforeClass
	public static void startBackend() throws Exception {
		dataDir = Files.createTempDirectory("backend").toFile();
		// Port 0 asks for any free port, and every request line the backend sees is appended to
		// REQUESTS.
		server = Backend.start(0, dataDir, REQUESTS::add);
		Backend.useAsProxy(server);
	}

	@AfterClass
	public static void stopBackend() {
		server.stop(0);
	}

	@Before
	public void clearBackend() throws IOException {
		REQUESTS.clear();
		// Deletes only files and leaves the directories in place; the stream from Files.walk must
		// be closed, hence the try-with-resources.
		try (var files = Files.walk(dataDir.toPath())) {
			files.map(java.nio.file.Path::toFile).filter(File::isFile).forEach(File::delete);
		}
	}

	/** The backend answers path (as after the host, e.g. "review/lbuser/UserLogin") with json. */
	protected void serve(String path, String json) throws IOException {
		// For example, review/lbs/AddCourtByUser becomes review/lbs/AddCourtByUser.json under
		// dataDir; missing parent directories are created first.
		File file = new File(dataDir, path + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** The request lines the backend has seen: method, path, decoded parameters. */
	protected List<String> requests() {
		return REQUESTS;
	}

	/** A finger's slow drag over v, upwards (dy < 0) or downwards (dy > 0), 20 steps of dy. */
	protected static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// Upward drags start 10 px above the bottom and downward ones 10 px below the top; dy -40
		// ends 800 px above the start.
		int y = dy < 0 ? v.getHeight() - 10 : 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 20; i++) {
			// Moves are 50 ms apart and the up comes at 1100 ms at the last position, so the
			// gesture is slow.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 10, y + dy * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, y + dy * 20, 0));
	}

	/** A finger's slow drag upwards over v. */
	protected static void dragUp(View v) {
		drag(v, -40);
	}

	/** A finger scrolls to the end, then pulls up. */
	protected static void pullUp(View v) {
		dragUp(v);
		// The first drag scrolls the list to its end; the second starts there and pulls past it.
		dragUp(v);
	}

	/** Runs the main looper, while background tasks work, until condition holds (10 s at most). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each pass runs the queued main-thread work, checks the condition, then sleeps 20 ms
			// so background threads can progress.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws an AssertionError, which ends the loop.
				fail("condition not reached in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
