// Stand-in for the Qiniu SDK (com.qiniu.android.storage.UploadManager): not the real library. The
// Qiniu cloud cannot be had here: put() copies the file into the app's files folder
// (Context.getFilesDir()/key) instead, on the calling thread, and answers through the handlers on
// the main thread, as the real SDK does: progress (0..1) if the options carry a progress handler,
// then complete(key, info, response) with info.isOK() and response {"key": key}, or
// not OK (response null) when the file cannot be read or written. The token is not checked.
// The Application must call UploadManager.init(Context) first.
package com.qiniu.android.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadManager {
	private static final String TAG = "Qiniu";
	private static Context sContext;

	private final Handler mMain = new Handler(Looper.getMainLooper());

	/** Gives the stand-in the app's files folder. Called once by the Application. */
	public static void init(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public UploadManager() {
	}

	public void put(String filePath, final String key, String token, final UpCompletionHandler completionHandler,
			UploadOptions options) {
		final UpProgressHandler progress = options == null ? null : options.progressHandler;
		ResponseInfo info;
		JSONObject response = null;
		if (sContext == null) {
			// Without init there is no folder to copy into, so every put fails here with -1; the
			// real Qiniu UploadManager needs no such call.
			info = new ResponseInfo(-1, "UploadManager.init(Context) was not called");
		} else if (key == null || key.length() == 0) {
			info = new ResponseInfo(400, "no key");
		} else if (filePath == null || !new File(filePath).isFile()) {
			info = new ResponseInfo(-3, "file " + filePath + " cannot be read");
		} else {
			File to = new File(sContext.getFilesDir(), key);
			try {
				copy(new File(filePath), to, key, progress);
				info = new ResponseInfo(200, null);
				response = new JSONObject();
				response.put("key", key);
			} catch (IOException e) {
				to.delete();
				info = new ResponseInfo(-3, "file " + filePath + " cannot be copied: " + e);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		Log.i(TAG, "put " + filePath + " as " + key + ": " + info);
		final ResponseInfo answer = info;
		final JSONObject body = response;
		mMain.post(new Runnable() {
			@Override
			public void run() {
				if (completionHandler != null) {
					completionHandler.complete(key, answer, body);
				}
			}
		});
	}

	private void copy(File from, File to, String key, UpProgressHandler progress) throws IOException {
		to.getParentFile().mkdirs();
		long size = from.length();
		long done = 0;
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buf = new byte[64 * 1024];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					postProgress(progress, key, (double) done / size);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		if (size == 0) {
			postProgress(progress, key, 1.0);
		}
	}

	private void postProgress(final UpProgressHandler progress, final String key, final double percent) {
		if (progress == null) {
			return;
		}
		mMain.post(new Runnable() {
			@Override
			public void run() {
				progress.progress(key, percent);
			}
		});
	}
}
