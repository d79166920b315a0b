// Stand-in for the Qiniu SDK (com.qiniu.android.http.ResponseInfo): not the real library.
package com.qiniu.android.http;

public class ResponseInfo {
	private final int mStatusCode;
	private final String mError;

	public ResponseInfo(int statusCode, String error) {
		mStatusCode = statusCode;
		mError = error;
	}

	public boolean isOK() {
		return mStatusCode == 200 && mError == null;
	}

	@Override
	public String toString() {
		return "ResponseInfo{status=" + mStatusCode + ", error=" + mError + "}";
	}
}
