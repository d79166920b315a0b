/*
 * Computes MD5 digests as lowercase hex, either of a file's contents read in chunks or of a
 * string's UTF-8 bytes. Any failure is printed and turned into an empty string, and the stream is
 * closed in every case.
 */
package com.lb.android.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Encrypt {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * MD5 摘要，小写十六进制。
	 *
	 * @param pathOrText isFile 为 true 时是文件路径，摘要文件内容；否则摘要这段文字的 UTF-8 字节
	 * @return "" when the file cannot be read (so a comparison with a known digest fails)
	 */
	public static String md5(String pathOrText, boolean isFile) {
		if (pathOrText == null) {
			return "";
		}
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			if (isFile) {
				in = new FileInputStream(pathOrText);
				// The file is read in 8 KB pieces, so even a large file never has to fit in memory
				// at once.
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					digest.update(buffer, 0, count);
				}
			} else {
				digest.update(pathOrText.getBytes("UTF-8"));
			}
			return toHex(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			// The stream is closed here so it is also released when reading or hashing throws.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each byte becomes two hex digits, high nibble first, so a 16-byte MD5 gives 32 characters.
	 */
	private static String toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The & 0x0f mask is needed because Java bytes are signed: for byte -91 (0xA5), >> 4
			// sign-extends to -6, and masking gives 10, so the pair is "a5".
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}
