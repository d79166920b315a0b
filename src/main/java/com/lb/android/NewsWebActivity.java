/*
 * Shows one basketball news page in a WebView and lets the user comment on it and share it. The
 * page link comes from a News object passed in the intent, or, if that link is empty, from the
 * first record GetNewsDetailTask returns for a detail id. startLoading turns the link into a full
 * URL and takes the news id from its "resourceId=" part. The submit button and MyWebViewClient
 * both depend on that id. MyWebChromeClient handles fullscreen video by swapping the WebView for a
 * custom view in mFullScreenView, and the back key and lifecycle methods all check that state.
 */
package com.lb.android;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lb.andriod.R;
import com.lb.android.bh.Task.AddNewsLeave;
import com.lb.android.entity.News;
import com.lb.android.entity.Share;
import com.lb.android.http.request.RequestMap;
import com.lb.android.task.BaseTask;
import com.lb.android.task.GetNewsDetailTask;
import com.lb.android.util.NetworkUtil;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.LoadingLayout;
import com.lb.android.widget.TitleLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 篮球新闻——详情界面
 * 
 */
public class NewsWebActivity extends BaseActivity {
    /**
     * Detail-id extra. It is only read when the "extra_data" News is missing or has an empty
     * resource link; the record is then fetched by this id.
     */
    public static final String EXTRA_DETAIl_ID = "extra_detail_id";
    /**
     * Link that a page taps to ask for the comment list; shouldOverrideUrlLoading intercepts it
     * instead of loading it.
     */
    private static final String ARGUMENT_URL = "gap://argument.net";// argument
    private WebView mWebView = null;
    private MyWebChromeClient mWebChromeClient = null;
    private FrameLayout mFullScreenView = null;
    /**
     * Non-null exactly while a fullscreen view from the WebView is shown; onKeyDown and
     * onShowCustomView use it to decide how to act.
     */
    private View mCustomView = null;
    private WebChromeClient.CustomViewCallback mCustomViewCallback = null;
    private LoadingLayout mLoadingView = null;
    private News mNews = null;
    private EditText mEditText;
    private Button mSmtButton;
    /**
     * Set only in startLoading from the "resourceId=" part of the URL. Until then it is null,
     * which keeps the submit button inert.
     */
    public String newsId;
    public String userId = "";

    /**
     * Page link of the current news, possibly relative. Empty means nothing to load, and both
     * startLoading and the share button check that.
     */
    private String mToUrl = "";

    private int isNew = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // At least one of the two extras is required. Without either, the screen closes before any
        // view is built.
        if (intent == null || !(intent.hasExtra("extra_data") || intent.hasExtra(EXTRA_DETAIl_ID))) {
            this.finish();
            return;
        }
        setContentView(R.layout.activity_news_web);
        initView();
        // If "extra_data" is absent, mNews is null and the getResourceHref call throws. The catch
        // leaves mToUrl empty, so the id lookup below is used.
        try {
            mNews = (News) intent.getSerializableExtra("extra_data");
            isNew = intent.getIntExtra("isNew", 0);
            mToUrl = mNews.getResourceHref();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mToUrl)) {
            loadingDataByID(intent.getStringExtra(EXTRA_DETAIl_ID));
        } else {
            startLoading(mToUrl);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mEditText = (EditText) findViewById(R.id.news_edit);
        mSmtButton = (Button) findViewById(R.id.news_edit_button);
        mSmtButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posts only when a news id has been parsed and the box is non-empty. The reply
                // fields are fixed at "0", and the user id comes from UserUtil.
                if (!TextUtils.isEmpty(newsId) && mEditText.getText().toString().length() > 0) {
                    ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
                    list.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
                    list.add(new BasicNameValuePair("replyLeaveId", "0"));
                    list.add(new BasicNameValuePair("resourceId", newsId));
                    list.add(new BasicNameValuePair("leaveContent", mEditText.getText().toString()));
                    list.add(new BasicNameValuePair("replyUserId", "0"));
                    Log.e("TAG", list.toString());
                    ProgressDialog dialog = new ProgressDialog(mContext);
                    dialog.setMessage("回复中...");
                    dialog.show();
                    // The text is cleared only after its content has been copied into the request
                    // list, so the posted comment is not lost.
                    mEditText.setText("");
                    AddNewsLeave task = new AddNewsLeave(mContext, list, dialog);
                    task.execute(null, null, null);
                }
            }
        });

        // Right title button becomes the share icon. It does nothing until mNews and mToUrl are
        // both set.
        mTitleLayout.setOperation("", R.drawable.share_selector);
        mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {

            @Override
            public void onRightClick() {
                if (mNews != null && !TextUtils.isEmpty(mToUrl)) {
                    Intent intent = new Intent(NewsWebActivity.this, SharedActivity.class);

                    Share data = new Share();
                    String url = mToUrl;
                    // A relative link gets the site prefix plus a report flag. For example,
                    // "news/1.html" becomes prefix + "news/1.html?report=report", and "a.html?x=1"
                    // ends in "&report=report". Links already holding the prefix are shared
                    // unchanged.
                    if (!url.contains("http://www.app-host.example/")) {
                        url = "http://www.app-host.example/" + url;
                        if (url.contains("?")) {
                            url += "&report=report";
                        } else {
                            url += "?report=report";
                        }
                    }

                    data.setUrl(url);
                    data.setTitle(mNews.getName());
                    data.setImage(mNews.getImg());
                    data.setContent(mNews.getName());

                    intent.putExtra("extra_data", data);
                    startActivity(intent);
                }
            }

            @Override
            public void onLeftOnClick() {
                onBackPressed();
            }
        });

        mFullScreenView = (FrameLayout) findViewById(R.id.news_web_fullscreen_layout);
        mWebView = (WebView) findViewById(R.id.news_webview);
        // JavaScript, a wide viewport with overview mode, and plugins are enabled so the page fits
        // the screen width and its embedded media can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 长按禁止 WebView
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Kept in a field so hideCustomView can call onHideCustomView directly.
        mWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mWebChromeClient);

        mLoadingView = (LoadingLayout) findViewById(R.id.loading_layout);
        // Tapping the loading or error layout retries with the current mToUrl, for example after a
        // network error.
        mLoadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startLoading(mToUrl);
            }
        });
    }

    private void loadingDataByID(String id) {
        // Shows the spinner while the detail request runs; the result callback hides it again.
        mLoadingView.showLoading(true);
        RequestMap params = new RequestMap();
        params.put("id", id);

        GetNewsDetailTask task = new GetNewsDetailTask(this, params, new BaseTask.OnResultListener<ArrayList<News>>() {

            @Override
            public void onResult(boolean success, String errorMessage, ArrayList<News> result) {
                mLoadingView.showLoading(false);
                // Only the first record is used. On failure or an empty list the spinner is simply
                // hidden and no error is shown.
                if (success && result != null && result.size() > 0) {
                    mNews = result.get(0);
                    mToUrl = result.get(0).getResourceHref();
                    startLoading(mToUrl);
                }
            }
        });

        TaskUtil.execute(task, new Void[0]);
    }

    private void startLoading(String url) {
        // Tests mToUrl rather than the argument; every caller passes mToUrl, so both are the same.
        if (!TextUtils.isEmpty(mToUrl)) {
            // 网络不可用时
            if (!NetworkUtil.isNetworkAvailable(this)) {
                mLoadingView.setBackgroundColor(getResources().getColor(R.color.all_bg_color));
                mLoadingView.showError(getString(R.string.network_err));
            } else {
                // Only one fixed link is loaded as given. Any other link has a leading "/" removed
                // and the site prefix added if absent, so "/news/1.html" becomes prefix +
                // "news/1.html".
                if (!url.equals("http://mp.weixin.qq.com/s?__biz=MzAxMjY0Mzg3Ng==&mid=211469556&idx=1&sn=ce047e363b15d83e76835beed2f25b64#rd")) {
                    if (url.startsWith("/")) {
                        url = url.substring(1);
                    }

                    if (!url.contains("http://www.app-host.example/")) {
                        url = "http://www.app-host.example/" + url;
                    }
                }
                // Each split piece overwrites newsId, leaving the text after the last
                // "resourceId=". For example, "x.html?resourceId=42" splits into ["x.html?",
                // "42"], so newsId becomes "42".
                if(url.contains("resourceId=")){
                	String s[]=url.split("resourceId=");
                	for(String ss:s){
                		Log.e("TAG", ss);
                		newsId=ss;
                	}
                }
                
                // The layout turns transparent and shows the spinner over the page;
                // MyWebChromeClient.onReceivedTitle hides it once a title arrives.
                mLoadingView.setBackgroundColor(Color.TRANSPARENT);
                mLoadingView.showLoading(true);
                mWebView.loadUrl(url);
                // A new MyWebViewClient is attached on every load, which routes the special links
                // handled in shouldOverrideUrlLoading.
                mWebView.setWebViewClient(new MyWebViewClient());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through the WebView history first and leaves the activity only when there is
        // none.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Orientation is forced back to portrait here as well, even when no custom view was showing.
     */
    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
        // Keeps landscape when a fullscreen video requested it, so resuming does not rotate the
        // video away.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        // pauseTimers and resumeTimers apply to all WebViews in the process, not just this one.
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Detaches the WebView from its parent and clears its clients before destroy(). Any
            // exception is only printed, so teardown never stops the activity from closing.
            mFullScreenView.removeAllViews();
            FrameLayout mWebLayout = (FrameLayout) findViewById(R.id.news_web_layout);
            mWebLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: close a fullscreen view, then go back in the page history, else blank
        // the page and finish. The last case returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCustomView != null) {
                hideCustomView();
                return true;
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                mWebView.loadUrl("about:blank");
                this.finish();
            }
        }
        return false;
    }

    /**
     * Bridges the WebView's fullscreen video requests to mFullScreenView and shares mCustomView
     * and mCustomViewCallback with the activity.
     */
    public class MyWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener {

        private View mProgress;

        /**
         * 视频播放相关的方法
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The orientation variant ignores the requested orientation and reuses the
            // two-argument version, which always chooses landscape.
            onShowCustomView(view, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("2222", "TITLE=" + title);
            // A received title counts as the page being loaded. The spinner is hidden, and the
            // screen title is set to a fixed string whatever the page title is.
            mLoadingView.showLoading(false);
            NewsWebActivity.this.setTitle("篮球热");
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.e("webview", "onShowCustomView--->");
            // Rotation and hiding of the title and WebView happen before the duplicate check
            // below.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setTitleVisibility(View.GONE);
            mWebView.setVisibility(View.INVISIBLE);

            // A second request while one view is already shown is refused at once through its own
            // callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mFullScreenView.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mFullScreenView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // The title bar is restored even when there is no custom view to remove.
            setTitleVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            mCustomView.setVisibility(View.GONE);
            mFullScreenView.removeView(mCustomView);
            mCustomView = null;
            mFullScreenView.setVisibility(View.GONE);
            // Tells the WebView the fullscreen view is gone so it can resume inline playback.
            mCustomViewCallback.onCustomViewHidden();
            mWebView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once on first request and reused for every later video.
            if (mProgress == null) {
                mProgress = LayoutInflater.from(NewsWebActivity.this).inflate(R.layout.video_loading_progress, null);
            }
            return mProgress;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e("webview", "onError--->" + what);
            // Returning false leaves error handling to the default MediaPlayer behaviour; the
            // listener methods here only log.
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.e("webview", "onCompletion--->" + mp);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.e("webview", "onPrepared--->" + mp);
        }
    }

    /**
     * Catches the page's special links and turns them into screens of the app; other links stay
     * inside this WebView.
     */
    private class MyWebViewClient extends WebViewClient {

        public MyWebViewClient() {
            Log.e("TAG", "新闻资讯绑定事件");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e("TAG", "新闻资讯出错");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The comment-list link opens NewsLeaveListActivity for the parsed newsId, and true
            // stops the WebView from loading it.
            if (url.equals(ARGUMENT_URL)) {
                Intent intent = new Intent(mContext, NewsLeaveListActivity.class);
                intent.putExtra("newsId", newsId);
                startActivity(intent);
                Log.e("TAG", "新闻资讯点击" + url);
                return true;
            } else if (url.contains("specialId=")) {
                ArrayList<String> list = new ArrayList<String>();
                String s[] = url.split("&");
                for (String string : s[0].split("=")) {
                    list.add(string);
                }
                for (String string1 : s[1].split("=")) {
                    list.add(string1);
                }
                Intent intent = new Intent(mContext, NewsMainActivity.class);
                intent.putExtra("specialId", list.get(1));
                try {
                    intent.putExtra("specialName", URLDecoder.decode(list.get(3), "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                Log.e("TAG", "新闻资讯1点击" + list.toString());
                startActivity(intent);
                return true;
            } else if (url.contains("gap://getUserId=")) {
                Log.e("TAG", "新闻资讯1点击" + url);
                String s[] = url.split("=");
                for (String string : s) {
                    Log.e("TAG", string);
                    userId = string;
                }
                Intent intent = new Intent(mContext, UserInfoMainActivity.class);
                intent.putExtra("userid", userId);
                mContext.startActivity(intent);
                return true;
            } else {
                Log.e("TAG", "新闻资讯点击" + url);
                // Any other link gets a trailing "/" and is loaded into this same WebView, then
                // false is returned.
                url += "/";
                mWebView.loadUrl(url);
            }
            return false;
        }
    }
}
