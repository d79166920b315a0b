// Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifDrawable): not the real library. It
// does not animate: it is the GIF's first frame as a still picture. Like the real one it throws a
// NullPointerException for null bytes and an IOException for bytes that are no GIF.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * A BitmapDrawable here, where the real GifDrawable extends Drawable directly, so type checks
 * against BitmapDrawable differ.
 */
public class GifDrawable extends BitmapDrawable {

	public GifDrawable(byte[] bytes) throws IOException {
		super(null, firstFrame(bytes));
	}

	private static Bitmap firstFrame(byte[] bytes) throws IOException {
		if (bytes == null) {
			throw new NullPointerException("Source is null");
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null || bytes.length < 6 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F') {
			throw new IOException("not a GIF (" + bytes.length + " bytes)");
		}
		return bitmap;
	}

	/** A still picture: there is nothing to run. */
	public void start() {
	}
}
