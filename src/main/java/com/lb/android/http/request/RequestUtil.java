/*
 * Helpers for building HTTP requests: genParams turns a RequestMap into a URL-encoded query
 * string, and buildKey turns a URL into a hex MD5 name through Encrypt.md5. Both methods are
 * static and keep no state.
 */
package com.lb.android.http.request;

import com.lb.android.util.Encrypt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class RequestUtil {

	/**
	 * 把参数拼成 GET 的查询串："?k1=v1&k2=v2"，顺序同 map，键和值按 UTF-8 编码，null 值当作 ""。
	 *
	 * @return "" for a null or empty map
	 */
	public static String genParams(RequestMap params) {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder("?");
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (!first) {
				sb.append('&');
			}
			first = false;
			// Keys and values are encoded separately, so '=' and '&' inside them cannot break the
			// pairs; for example {q="a b", n=null} becomes "?q=a+b&n=".
			sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
		}
		return sb.toString();
	}

	/**
	 * 缓存的 key：url 的 MD5（小写十六进制），可以直接作文件名
	 */
	public static String buildKey(String url) {
		// A null url is hashed the same as an empty one, so this never passes null on to
		// Encrypt.md5.
		return Encrypt.md5(url == null ? "" : url, false);
	}

	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported
			return value;
		}
	}
}
