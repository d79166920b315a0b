/*
 * Per-key text cache on disk. put writes one file per key holding an expiry stamp line and then
 * the value, and getAsString reads it back, deleting files that are expired or malformed. get
 * hands out one shared instance for the cache directory. Both instance methods synchronize on that
 * instance, so a read never sees a half-written file from the same instance.
 */
package com.lb.android.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件缓存：每个 key 一个文件，放在 context.getCacheDir() 下的 file_cache 目录。
 * 文件的第一行是过期时间（毫秒时间戳，0 为不过期），其后是内容（UTF-8）。
 */
public class FileCache {

	private static final String DIR_NAME = "file_cache";

	private static FileCache sInstance;

	private final File mDir;

	private FileCache(File dir) {
		mDir = dir;
	}

	/**
	 * One instance per cache directory; a context with another cache directory gets a new instance.
	 */
	public static synchronized FileCache get(Context context) {
		File dir = new File(context.getCacheDir(), DIR_NAME);
		// Replaces the shared instance when the context's cache directory differs; callers that
		// hold the old instance keep using it.
		if (sInstance == null || !sInstance.mDir.equals(dir)) {
			sInstance = new FileCache(dir);
		}
		return sInstance;
	}

	/**
	 * @return the stored value, or null when there is none or it has expired (the expired file is
	 *         deleted)
	 */
	public synchronized String getAsString(String key) {
		File file = getFile(key);
		if (file == null || !file.isFile()) {
			return null;
		}
		String content;
		try {
			content = read(file);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Only the first newline separates the stamp, so values that contain newlines come back
		// intact.
		int lineEnd = content.indexOf('\n');
		// A file without a newline is treated as damaged and removed.
		if (lineEnd < 0) {
			file.delete();
			return null;
		}
		long expireAt;
		try {
			expireAt = Long.parseLong(content.substring(0, lineEnd));
		} catch (NumberFormatException e) {
			file.delete();
			return null;
		}
		// Example: a value stored at 1,000,000 ms for 60 s gets a stamp of 1,060,000, and any read
		// from 1,060,000 ms on deletes the file and returns null. A stamp of 0 never expires.
		if (expireAt > 0 && System.currentTimeMillis() >= expireAt) {
			file.delete();
			return null;
		}
		return content.substring(lineEnd + 1);
	}

	/**
	 * 保存内容
	 *
	 * @param seconds 有效时间（秒）；0 或负数为不过期
	 */
	public synchronized void put(String key, String value, int seconds) {
		File file = getFile(key);
		// A null value leaves any existing entry untouched.
		if (file == null || value == null) {
			return;
		}
		if (!mDir.exists()) {
			mDir.mkdirs();
		}
		// The long multiplication keeps large spans from overflowing int; for example, 3,000,000
		// seconds would exceed the int range in milliseconds.
		long expireAt = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0;
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write((expireAt + "\n" + value).getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			// Removes a partly written file so that a later read does not see truncated data.
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private File getFile(String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		return new File(mDir, key);
	}

	private static String read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
