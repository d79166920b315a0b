/*
 * Blocking HTTP helpers over HttpURLConnection. Every request goes through request or
 * requestBytes: these call open to send the GET or the url-encoded POST, readBody to check the
 * status and collect the bytes, and charsetOf to decode text. The instance methods doGet and
 * doPost turn failures into "timeout" or "", while the static HttpPost, httpGet and httpImage
 * return null or an empty array instead. doResult and getResult read the "result" field of
 * answers. The upload methods take a token from getToken and wait on the Qiniu callback with a
 * latch.
 */
package com.lb.android.http;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 网络请求工具：表单 POST、GET、下载图片、七牛上传。
 * All requests go through HttpURLConnection, so the JVM proxy settings (http.proxyHost /
 * http.proxyPort) apply to them. Every method blocks: call it off the main thread.
 */
public class HttpToolkit {

	private static final String TAG = "HttpToolkit";

	/**
	 * The connect limit is 10 s. The 20 s read limit applies to each blocking read, not to the
	 * whole download.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 20 * 1000;
	/** 七牛上传最长等待时间（秒） */
	private static final int UPLOAD_TIMEOUT = 60;

	/** 获取七牛上传凭证，返回 {"result":token} */
	private static final String TOKEN_URL = "https://www.app.example//review/lbutilaction/GetQiNiuToken";

	/** doGet / doPost 超时时返回的内容 */
	private static final String TIMEOUT = "timeout";

	private static final String CHARSET = "UTF-8";

	private static HttpToolkit sInstance;

	/**
	 * One UploadManager is shared by all uploads and created on first use.
	 */
	private static UploadManager sUploadManager;

	private HttpToolkit() {
	}

	public static synchronized HttpToolkit getInstance() {
		if (sInstance == null) {
			sInstance = new HttpToolkit();
		}
		return sInstance;
	}

	/**
	 * GET 请求
	 *
	 * @return the body; "timeout" on a timeout; "" on any other failure. Never null.
	 */
	public String doGet(String url) {
		try {
			String body = request(url, null);
			return body == null ? "" : body;
		} catch (SocketTimeoutException e) {
			Log.w(TAG, "GET timeout " + url);
			return TIMEOUT;
		} catch (Exception e) {
			Log.w(TAG, "GET failed " + url + ": " + e);
			return "";
		}
	}

	/**
	 * 表单 POST 请求
	 *
	 * @param params 表单字段，可以为 null（不带字段）
	 * @return the body; "timeout" on a timeout; "" on any other failure. Never null.
	 */
	public String doPost(String url, List<NameValuePair> params) {
		try {
			String body = request(url, formBody(params));
			return body == null ? "" : body;
		} catch (SocketTimeoutException e) {
			Log.w(TAG, "POST timeout " + url);
			return TIMEOUT;
		} catch (Exception e) {
			Log.w(TAG, "POST failed " + url + ": " + e);
			return "";
		}
	}

	/**
	 * 表单 POST 请求（UTF-8）
	 *
	 * @return the body, or null on any failure (no connection, timeout, HTTP error)
	 */
	public static String HttpPost(String url, List<NameValuePair> params) {
		try {
			// Timeouts are not singled out here: any failure gives null.
			return request(url, formBody(params));
		} catch (Exception e) {
			Log.w(TAG, "POST failed " + url + ": " + e);
			return null;
		}
	}

	/**
	 * GET 请求
	 *
	 * @return the body, or null on any failure
	 */
	public static String httpGet(String url) {
		try {
			return request(url, null);
		} catch (Exception e) {
			Log.w(TAG, "GET failed " + url + ": " + e);
			return null;
		}
	}

	/**
	 * 下载图片（如 GIF）的原始字节
	 *
	 * @return the bytes, or no bytes on any failure (GifDrawable then throws the IOException its
	 *         caller catches)
	 */
	public static byte[] httpImage(String url) {
		try {
			return requestBytes(url, null);
		} catch (Exception e) {
			Log.w(TAG, "GET image failed " + url + ": " + e);
			return new byte[0];
		}
	}

	/**
	 * 获取七牛上传凭证
	 *
	 * @return the token ("result" of the answer), or null on failure. Callers retry at once on null,
	 *         so a failure waits a second before returning.
	 */
	public static String getToken() {
		String token = null;
		// httpGet gives null on failure, which TextUtils.isEmpty treats as empty, so the parse is
		// skipped and the pause below still applies.
		String body = httpGet(TOKEN_URL);
		if (!TextUtils.isEmpty(body)) {
			try {
				// A missing "result" gives null rather than an empty string.
				token = new JSONObject(body).optString("result", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(token)) {
			try {
				// Restoring the interrupt flag lets the caller's thread still see the
				// interruption.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return null;
		}
		return token;
	}

	/**
	 * 上传球队图片到七牛，等上传结束才返回。
	 *
	 * @param token 七牛上传凭证
	 * @param path  本地文件路径
	 * @param key   存储的文件名
	 * @return true when the upload succeeded
	 */
	public static boolean teamImg(Context context, String token, String path, String key) {
		// Takes the same upload path as uploadImg; only the token, path and key reach upload.
		return upload(token, path, key);
	}

	/**
	 * 上传学校图片到七牛，等上传结束才返回。
	 *
	 * @param path 本地文件路径
	 * @param key  存储的文件名
	 * @return true when the upload succeeded
	 */
	public static boolean uploadImg(Context context, String token, String path, String key,
			Fragment fragment) {
		return upload(token, path, key);
	}

	/**
	 * 服务器是否返回失败：body 为空、不是 JSON 对象、没有 "result"，或 "result" 为空、"0"、负数、"false"。
	 *
	 * @return true 表示失败
	 */
	public static boolean doResult(String json) {
		if (TextUtils.isEmpty(json)) {
			return true;
		}
		try {
			// opt returns null for a missing key and JSONObject.NULL for an explicit null; both
			// count as failure.
			Object value = new JSONObject(json).opt("result");
			if (value == null || value == JSONObject.NULL) {
				return true;
			}
			String result = value.toString().trim();
			if (result.length() == 0 || "false".equalsIgnoreCase(result)) {
				return true;
			}
			try {
				// Numbers decide by sign: "1" and "3.5" succeed, while "0" and "-2" fail. A
				// boolean true becomes the text "true", which is not numeric, so it counts as
				// success.
				return Double.parseDouble(result) <= 0;
			} catch (NumberFormatException e) {
				// a non-numeric result (an id, a token, ...) is a success
				return false;
			}
		} catch (JSONException e) {
			// Text that is not a JSON object, such as an array or plain text, counts as failure.
			return true;
		}
	}

	/**
	 * 取返回 JSON 对象里的 "result"
	 *
	 * @return the "result" value (String, Number, JSONObject, JSONArray, ...), or "" when the text
	 *         is not a JSON object or has no "result". Never null.
	 */
	public static Object getResult(String json) {
		if (TextUtils.isEmpty(json)) {
			return "";
		}
		try {
			// nextValue accepts any JSON value, so a top-level array or string parses without
			// error and then falls through to "".
			Object value = new JSONTokener(json).nextValue();
			if (value instanceof JSONObject) {
				Object result = ((JSONObject) value).opt("result");
				if (result != null && result != JSONObject.NULL) {
					return result;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static synchronized UploadManager getUploadManager() {
		if (sUploadManager == null) {
			sUploadManager = new UploadManager();
		}
		return sUploadManager;
	}

	/**
	 * 用七牛 UploadManager 上传，等完成回调（在主线程）后返回结果；最多等 UPLOAD_TIMEOUT 秒。
	 */
	private static boolean upload(String token, String path, String key) {
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
			return false;
		}
		final CountDownLatch latch = new CountDownLatch(1);
		// A one-element array lets the anonymous handler write the result. The latch's countDown
		// and await make that write visible to the waiting thread.
		final boolean[] ok = new boolean[1];
		getUploadManager().put(path, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				ok[0] = info != null && info.isOK();
				Log.i(TAG, "upload " + key + ": " + info);
				latch.countDown();
			}
		}, null);
		try {
			// The handler counts down on the main thread, so calling this method on the main
			// thread would wait the full 60 s and return false.
			if (!latch.await(UPLOAD_TIMEOUT, TimeUnit.SECONDS)) {
				Log.w(TAG, "upload " + key + " did not finish in " + UPLOAD_TIMEOUT + "s");
				return false;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
		// Example: if info.isOK() is true within 60 s the method returns true; a handler that
		// never fires gives false after the timeout.
		return ok[0];
	}

	private static String formBody(List<NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				// Null pairs and pairs without a name are skipped; a null value still sends the
				// name with an empty value.
				if (pair == null || pair.getName() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Example: ("q", "a b") and ("n", null) give "q=a+b&n=", because URLEncoder writes
				// spaces as +.
				sb.append(URLEncoder.encode(pair.getName(), CHARSET)).append('=');
				if (pair.getValue() != null) {
					sb.append(URLEncoder.encode(pair.getValue(), CHARSET));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * @param form null for GET, the url-encoded form for POST
	 * @return the body as text
	 */
	private static String request(String url, String form) throws IOException {
		HttpURLConnection conn = open(url, form);
		try {
			return new String(readBody(conn), charsetOf(conn));
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] requestBytes(String url, String form) throws IOException {
		HttpURLConnection conn = open(url, form);
		try {
			return readBody(conn);
		} finally {
			conn.disconnect();
		}
	}

	private static HttpURLConnection open(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		conn.setRequestProperty("Accept-Charset", CHARSET);
		if (form == null) {
			conn.setRequestMethod("GET");
		} else {
			byte[] data = form.getBytes(CHARSET);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			// Must be called before getOutputStream. The body is then sent unbuffered with exactly
			// this many bytes as its Content-Length.
			conn.setFixedLengthStreamingMode(data.length);
			// The body is fully written here, so the request is complete by the time readBody asks
			// for the status.
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}
		}
		return conn;
	}

	/**
	 * @throws IOException also for an HTTP status other than 2xx
	 */
	private static byte[] readBody(HttpURLConnection conn) throws IOException {
		// For a GET that was only opened, getResponseCode is what connects and sends it; it then
		// waits for the status line.
		int code = conn.getResponseCode();
		// Example: 404 or 500 throws here, while 204 passes the check.
		if (code < 200 || code >= 300) {
			throw new IOException("HTTP " + code + " for " + conn.getURL());
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static String charsetOf(HttpURLConnection conn) {
		String type = conn.getContentType();
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.toLowerCase(Locale.US).startsWith("charset=")) {
					// Example: "text/html; charset=\"GBK\"" yields GBK when the platform supports
					// it; every other case falls back to UTF-8.
					String charset = part.substring("charset=".length()).replace("\"", "").trim();
					try {
						// isSupported throws IllegalCharsetNameException, a kind of
						// IllegalArgumentException, for malformed names.
						if (charset.length() > 0 && Charset.isSupported(charset)) {
							return charset;
						}
					} catch (IllegalArgumentException e) {
						// an illegal charset name falls back to UTF-8
					}
				}
			}
		}
		return CHARSET;
	}
}
