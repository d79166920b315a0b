/*
 * Compresses a bitmap to JPEG in memory and returns the bytes as one Base64 line, ready to send as
 * a text field.
 */
package com.lb.android.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	/**
	 * 图片转成字符串上传：JPEG (quality 80) bytes as Base64 without line breaks. A null bitmap gives "".
	 */
	public static String bitmaptoString(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole image is held in memory twice, once as JPEG bytes and once as Base64 text, so
		// large bitmaps cost about double their compressed size.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
