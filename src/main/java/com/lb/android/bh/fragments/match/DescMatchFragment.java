/*
 * Shows a web page for a match: initView loads the URL in path into a WebView and installs
 * MyWebViewClient. That client hides the loading layout when a page finishes and shows the error
 * layout when loading fails.
 */
package com.lb.android.bh.fragments.match;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lb.andriod.R;
import com.lb.android.bh.fragments.BaseBhFragment;

public class DescMatchFragment extends BaseBhFragment {

	public WebView mWebView;
	public LinearLayout mLodingLin;
	/**
	 * URL loaded once in initView, so it must be assigned before the view is created.
	 */
	public String path;
	public LinearLayout mErrLin;

	@Override
	protected void initView(View view) {
		mWebView = (WebView) view.findViewById(R.id.match_web_desc);
		mLodingLin=(LinearLayout) view.findViewById(R.id.match_desc_loding);
		mErrLin=(LinearLayout) view.findViewById(R.id.match_desc_errr);
		mWebView.loadUrl(path);
		mWebView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	protected View setFragmentView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.desc_match_view, null);
	}
	
	private class MyWebViewClient extends WebViewClient{

		@Override
		public void onPageFinished(WebView view, String url) {
			mLodingLin.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Only the error layout is made visible here; the loading layout is hidden separately
			// by onPageFinished.
			mErrLin.setVisibility(View.VISIBLE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		
		
	}
	

}
