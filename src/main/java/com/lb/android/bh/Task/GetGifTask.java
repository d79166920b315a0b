/*
 * Downloads image bytes from a URL off the UI thread, then on the UI thread decodes them as an
 * animated GIF, starts it, sets it as the view's background and centres the view horizontally.
 * doInBackground only fills the shared arr field and onPostExecute reads it, so the decode relies
 * on that call order.
 */
package com.lb.android.bh.Task;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.lb.android.http.HttpToolkit;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GetGifTask extends BaseBhTask<String> {

	public GifImageView mGifView;
	public Context mContext;
	public String url;
	public byte[] arr;

	public GetGifTask(GifImageView mGifView, Context mContext, String url) {
		super();
		this.mGifView = mGifView;
		this.mContext = mContext;
		this.url = url;
	}

	@Override
	protected String doInBackground(String... params) {
		HttpToolkit.getInstance();
		// The bytes are kept in arr rather than returned; the empty string returned carries
		// nothing.
		arr = HttpToolkit.httpImage(url);
		return "";
	}

	@Override
	protected void onPostExecute(String result) {

		GifDrawable gifFromUrl = null;
		try {
			gifFromUrl = new GifDrawable(arr);
			gifFromUrl.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mGifView.setBackgroundDrawable(gifFromUrl);

		// 设置mGifView居中显示
		int width = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		int imgWidth = 660;
		// Equal side margins centre the fixed 660-pixel-wide box: on a 1080-pixel-wide display,
		// (1080 - 660) / 2 = 210 on each side.
		int margin = (width - imgWidth) / 2;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				imgWidth, 480);
		param.setMargins(margin, 20, margin, 20);
		mGifView.setLayoutParams(param);

		super.onPostExecute(result);
	}
}
