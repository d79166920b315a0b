/*
 * Shows a single web page: onCreate inflates the layout, then iniView finds the WebView and loads
 * the fixed url field into it.
 */
package com.lb.android;

import android.os.Bundle;
import android.webkit.WebView;

import com.lb.andriod.R;

public class RegProtocolMainActivity extends BaseActivity {
	public String url = "http://www.court.example/html/private_article.html";
	public WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_protocol_main);
		iniView();

	}

	private void iniView() {
		this.web = (WebView) this.findViewById(R.id.reg_protocol_view);
		this.web.loadUrl(url);
	}
}
