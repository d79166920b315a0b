/*
 * Shows the page named by the "url" extra in a JavaScript-enabled WebView placed in the base
 * frame's content area.
 */
package com.lb.android;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lb.andriod.R;

/**
 * 网页：在WebView中打开 extra "url" 指向的页面。
 */
public class H5Activity extends BaseActivity {
	public WebView mWebView;
	public String mUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5);
		mUrl = getIntent().getStringExtra("url");
		mWebView = (WebView) findViewById(R.id.h5_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本页打开
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(mUrl);
	}
}
