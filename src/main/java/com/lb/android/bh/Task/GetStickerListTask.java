/*
 * Fetches the sticker list with a GET request and, on the UI thread, adds one inflated image view
 * per sticker to mLin. Each ImageView is also appended to the mImgs list of the hosting
 * ImageOptionActivity, so the context passed in must be that activity or the cast fails with
 * ClassCastException. An empty reply shows a toast and adds nothing.
 */
package com.lb.android.bh.Task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.andriod.R;
import com.lb.android.ImageOptionActivity;
import com.lb.android.entity.Sticker;
import com.lb.android.http.HttpToolkit;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 获取贴纸 **/
public class GetStickerListTask extends BaseBhTask<String> {

	public ArrayList<Sticker> mData;
	public Context mContext;
	public LinearLayout mLin;
	public ArrayList<ImageView> mImgs = new ArrayList<ImageView>();

	public GetStickerListTask(Context mContext, LinearLayout mLin) {
		super();
		this.mContext = mContext;
		this.mLin = mLin;
	}

	@Override
	protected String doInBackground(String... params) {
		String url = "http://www.app-server.example/" + "/review/lbdynamic/GetStickerList";
		return HttpToolkit.httpGet(url);
	}

	@Override
	protected void onPostExecute(String result) {
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(mContext, "贴纸获取失败..", 200).show();
		} else {
			// Replaces mData with the parsed list; each Sticker's stickerImg is used as its image
			// URL.
			mData = new Gson().fromJson(result,new TypeToken<ArrayList<Sticker>>() {}.getType());
			for (Sticker obj : mData) {
				View v = LayoutInflater.from(mContext).inflate(R.layout.stucker_img_view,null);
				ImageView img = (ImageView) v.findViewById(R.id.stucker_img);
				ImageLoader.getInstance().displayImage(obj.stickerImg, img);
				((ImageOptionActivity) mContext).mImgs.add(img);
				// Views are appended in list order, the same order their ImageViews were added to
				// the activity's list.
				mLin.addView(v);
			}

		}
		super.onPostExecute(result);
	}
}
