/*
 * Shows a match's introduction as a web page in a WebView. onCreateView inflates the layout once
 * and keeps it, reads the match's national id from the arguments, and loads the introduction page
 * for that id. The LoadingLayout sits over the WebView. With no network it shows an error;
 * otherwise it shows a spinner that the chrome client hides once loading passes 90 percent.
 */
package com.lb.android.fragments.match;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lb.andriod.R;
import com.lb.android.entity.LeagueMatch;
import com.lb.android.fragments.BaseFragment;
import com.lb.android.util.NetworkUtil;
import com.lb.android.widget.LoadingLayout;

public class MatchDetailIntroFragment extends BaseFragment {

	private WebView mWebView = null;
	protected LoadingLayout mLoadingLayout = null;
	private int mMatchId = 0;
	
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view outlives view recreation, so the layout is inflated and the WebView
		// configured only the first time; later calls reuse the same views.
		if(mRootView == null){
			mRootView = inflater.inflate(getLayoutId(), null);
			initView(mRootView);
		}
		// A reused root may still hang on the container it had before, and a view can have only
		// one parent, so it is detached before being returned again.
		ViewGroup parent = (ViewGroup)mRootView.getParent();
		if(parent != null){
			parent.removeView(mRootView);
		}
		// Runs on every call and replaces the listeners on the same WebView, so they never stack
		// up.
		setListener();
		
		if(getArguments() != null && getArguments().containsKey("extra_data")){
			try{
				LeagueMatch data = (LeagueMatch)getArguments().getSerializable("extra_data");
				if(data != null){
					mMatchId = data.getNationalId();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// The id is formatted as a string, and an id of 0 is sent when no match came in. This runs
		// on each view creation, so the page is requested again every time the view is shown anew.
		startLoading(String.format("http://www.app-server.example//review/lbnational/GetLBNationalIntroduce?nationalId=%s", mMatchId + ""));
		
		return mRootView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView(View root) {
		mLoadingLayout = (LoadingLayout)root.findViewById(R.id.loading_layout);
		mWebView = (WebView)root.findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportMultipleWindows(true);
		// Wide viewport together with overview mode makes the page zoom out to fit the screen
		// width.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
	}

	private void setListener() {
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the WebView's own long-press
				// handling, such as text selection, never starts.
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress runs from 0 to 100, so the spinner goes away at 91 or more, a little
				// before the page has fully finished.
				if(newProgress > 90){
					mLoadingLayout.showLoading(false);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}
	
	private void startLoading(String url){
		// An empty url does nothing, leaving the overlay as it was.
		if(!TextUtils.isEmpty(url)){
			if(!NetworkUtil.isNetworkAvailable(getActivity())){
				// When offline, the overlay gets an opaque background to cover the blank WebView,
				// and no request is made.
				mLoadingLayout.setBackgroundColor(getResources().getColor(R.color.all_bg_color));
				mLoadingLayout.showError(getString(R.string.network_err));
			}else{
				// Transparent while loading, so the WebView shows through as it draws.
				mLoadingLayout.setBackgroundColor(Color.TRANSPARENT);
				mLoadingLayout.showLoading(true);
				mWebView.loadUrl(url);
			}
		}
	}
	
	/**
	 * A subclass may supply another layout, but it must still hold loading_layout and webview, or
	 * initView fails.
	 */
	protected int getLayoutId(){
		return R.layout.fragment_match_introduce;
	}
	
	protected void showLoading(boolean show){
		showLoading(show, "");
	}
	
	protected void showLoading(boolean show, String text){
		mLoadingLayout.showLoading(show, text);
	}
	
	protected void showError(String text){
		mLoadingLayout.showError(text);
	}
	
}
