// Stand-in for the local-picture loader com.imageloader.util.ImageLoader: not the real library; a
// small replacement written from its one caller. loadImage decodes a picture file on a worker
// thread, sampled down to about the view's size (or the screen's), and sets it on the view on the
// main thread. Newest requests are served first (LIFO); when a view is asked for twice, only the
// last path is shown.
package com.imageloader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {

	public enum Type {
		LIFO
	}

	private static ImageLoader sInstance;

	private final ThreadPoolExecutor mPool;
	private final Handler mMain = new Handler(Looper.getMainLooper());
	/** The last path asked for each view. Touched on the main thread only. */
	private final Map<ImageView, String> mWanted = new WeakHashMap<>();

	private ImageLoader(int threadCount) {
		int n = Math.max(1, threadCount);
		// Requests go in at the head and workers take from the head: last in, first out.
		LinkedBlockingDeque<Runnable> stack = new LinkedBlockingDeque<Runnable>() {
			@Override
			public boolean offer(Runnable r) {
				return offerFirst(r);
			}
		};
		mPool = new ThreadPoolExecutor(n, n, 30, TimeUnit.SECONDS, stack);
		mPool.allowCoreThreadTimeOut(true);
	}

	/** The first call fixes the number of worker threads. */
	public static synchronized ImageLoader getInstance(int threadCount, Type type) {
		if (sInstance == null) {
			sInstance = new ImageLoader(threadCount);
		}
		return sInstance;
	}

	/** Call on the main thread. An unreadable file leaves the view as it is. */
	public void loadImage(final String path, final ImageView imageView) {
		if (path == null || imageView == null) {
			return;
		}
		mWanted.put(imageView, path);
		DisplayMetrics dm = imageView.getResources().getDisplayMetrics();
		final int width = imageView.getWidth() > 0 ? imageView.getWidth() : dm.widthPixels;
		final int height = imageView.getHeight() > 0 ? imageView.getHeight() : dm.heightPixels;
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, width, height);
				mMain.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && path.equals(mWanted.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
