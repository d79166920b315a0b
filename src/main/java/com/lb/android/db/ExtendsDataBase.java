/*
 * Keeps one shared SQLite connection to a prebuilt database shipped as a raw resource.
 * init(context) must run first: it stores the context that every path is built from, and copies
 * the resource into the app's files directory when the file is missing or its MD5 differs from
 * DATABASE_MD5. getInstance then opens that file lazily, and getExtendsDB hands out the shared
 * connection, reopening it if close() shut it.
 */
package com.lb.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lb.andriod.R;
import com.lb.android.util.Encrypt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExtendsDataBase {
	private static final String DATABASE_NAME_NEW = "lovebasketball.db";
	/**
	 * Expected checksum of the copied file; changing the raw resource without updating this value
	 * makes every init recopy the file.
	 */
	private static final String DATABASE_MD5 = "0B4095036D534FD9DCD25344B136FBFE";

	private static Context context;
	private static ExtendsDataBase _instance;
	/**
	 * Static and shared by all instances; each constructor call overwrites it.
	 */
	private static SQLiteDatabase mDb;

	private static String getDBDir() {
		return context.getFilesDir().getAbsolutePath() + "/";
	}

	private static String getDBPath() {
		return getDBDir() + DATABASE_NAME_NEW;
	}

	private static void createDB() {
		File dbDir = new File(getDBDir());
		if (!dbDir.exists()) {
			dbDir.mkdirs();
		}
		try {
			File dbFile = new File(getDBPath());
			// copy the bundled database when missing or when the checksum differs
			if (!dbFile.exists()
					|| !Encrypt.md5(getDBPath(), true).equalsIgnoreCase(
							DATABASE_MD5)) {
				// Removes any stale copy before writing; it reports true when there was nothing to
				// delete.
				deleteOldFile(getDBPath());
				InputStream in = context.getResources().openRawResource(
						R.raw.lovebasketball);
				writeToFile(in, dbFile);
			}
		} catch (Exception e) {
			// Failures are printed and swallowed, so init still returns normally.
			e.printStackTrace();
		}

	}

	private static boolean deleteOldFile(String path) {
		File f = new File(path);
		if (f.exists() && f.isFile()) {
			return f.delete();
		}
		return true;
	}

	private static void writeToFile(InputStream ins, File file)
			throws IOException {
		System.out.println("ok,start copy extends databases");
		OutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int count = 0;
			// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
			while ((count = ins.read(buffer, 0, 1024)) != -1) {
				outStream.write(buffer, 0, count);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed here, including the resource stream the caller opened.
			if (outStream != null)
				outStream.close();
			if (ins != null)
				ins.close();
		}
	}

	private ExtendsDataBase() {
		// openOrCreateDatabase creates an empty database at the path if no copy is present.
		mDb = SQLiteDatabase.openOrCreateDatabase(getDBPath(), null);
	}

	public static ExtendsDataBase getInstance() {
		if (_instance == null) {
			_instance = new ExtendsDataBase();
		}
		return _instance;
	}

	public static void init(Context context) {
		ExtendsDataBase.context = context;
		createDB();
	}

	public static void close() {
		if (mDb.isOpen()) {
			mDb.close();
		}
	}

	public SQLiteDatabase getExtendsDB() {
		if (!mDb.isOpen()) {
			// Constructing a new instance reopens the file and reassigns the static mDb, which the
			// new instance's getExtendsDB then returns because it is now open.
			mDb = new ExtendsDataBase().getExtendsDB();
		}
		return mDb;
	}
}
