/*
 * Uploads local images to Qiniu storage through one shared instance. Callers set paths, then
 * updataImages starts one background token fetch per path, and each fetched token starts an upload
 * under a generated key. Keys join mImageUrls when queued and move to mIsNoUrls on failure. A
 * shared counter, reset to 0 at the start, counts finished uploads; when it reaches the number of
 * paths, the listener gets copies of both key lists.
 */
package com.lb.android.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.http.HttpToolkit;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUtil {
    /**
     * The paths to upload. The list setter replaces this list with the caller's own list, and the
     * single-path setter appends to it.
     */
    private ArrayList<String> mPaths = new ArrayList<>();
    private ArrayList<String> mImageUrls = new ArrayList<>();

    private ArrayList<String> mIsNoUrls = new ArrayList<>();

    private UploadManager uploadManager = new UploadManager();

    private static ImageUtil imageUtil;

    private OnUpdataImageEnd mOnUpdataImageEnd;

    public interface OnUpdataImageEnd {
        void end(ArrayList<String> okupload, ArrayList<String> noupload);
    }

    /**
     * 单利模式
     */
    public static ImageUtil getInstance() {
        if (imageUtil == null) {
            imageUtil = new ImageUtil();
        }
        return imageUtil;
    }

    /**
     * 设置上传图片集合
     */
    public void setUpdataImages(ArrayList<String> pashs) {
        // A null list is ignored, and the previous paths remain.
        if (pashs != null) {
            // The caller's list object is kept, so later changes to it change both what is
            // uploaded and the count the end check compares against.
            mPaths = pashs;
        }
    }

    /**
     * 设置上传单个图片
     */
    public void setUpdataImages(String pash) {
        if (!TextUtils.isEmpty(pash)) {
            mPaths.add(pash);
        }
    }

    /**
     * 获取七牛token
     */
    public String getToken() {
        // Returns "" when the reply has no result field or cannot be parsed as JSON; otherwise it
        // returns the result string.
        String test = HttpToolkit.getInstance().doGet("https://www.app.example//review/lbutilaction/GetQiNiuToken");
        JSONObject json = null;
        try {
            json = new JSONObject(test);
            if (TextUtils.isEmpty(json.optString("result"))) {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json == null ? "" : json.optString("result");
    }

    /**
     * 上传图片
     */
    public void updataImages(OnUpdataImageEnd end) { // 弄个回调
        // A null listener keeps the listener from an earlier call.
        if (end != null)
            mOnUpdataImageEnd = end;
        // Resetting the counter here is what lets a new batch reach the end check again.
        mIndex = 0;
        for (String pash : mPaths) {
            updata(pash);
        }
    }

    /**
     * Counts completed uploads. It is -1 before the first batch, 0 at the start of each batch, and
     * reaching mPaths.size() ends the batch.
     */
    private int mIndex = -1;

    /**
     * 上传单个图片
     */
    public void updata(final String filePath) {
        Random random = new Random(10000);
        double days = 1 + Math.random() * 1000;
        String ii = (int) days + "";
        // Example: a time of 1,000,000 ms plus the whole number 421 (from 1 + 0.42 * 1000) gives
        // 1000421. With the path a/photo.jpg, the key is 1000421.jpg. Paths therefore need at
        // least four characters.
        long auto = System.currentTimeMillis() + Integer.parseInt(ii);
        // 文件名：时间戳加随机数，保留原文件的后四位扩展名
        final String key = auto + "" + filePath.substring(filePath.length() - 4, (filePath.length()));
        // Every key is recorded before uploading, in path order. A failed key is taken out of the
        // ok list again and goes to mIsNoUrls.
        mImageUrls.add(key);
        new BaseBhTask<String>() {

            @Override
            protected String doInBackground(String... params) {
                return HttpToolkit.getInstance().doGet(
                        "https://www.app.example//review/lbutilaction/GetQiNiuToken");
            }

            @Override
            protected void onPostExecute(String result) {
                // If the token reply is not JSON, the token stays "" and the upload is still
                // attempted.
                String token = "";
                try {
                    JSONObject json = new JSONObject(result);
                    token = json.optString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                uploadManager.put(filePath, key, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info,
                                                 JSONObject res) {
                                if (info.isOK()) {
                                } else {
                                    mImageUrls.remove(key);
                                    mIsNoUrls.add(key);
                                }
                                // Every completion, successful or not, advances the counter, so
                                // the end check fires once, after the last of the mPaths.size()
                                // uploads.
                                mIndex += 1;

                                Log.e("TAG", "第" + mIndex + "张上传完毕");

                                if (mIndex == mPaths.size()) {
                                    if (mOnUpdataImageEnd != null) {
                                        // Copies are handed over because the shared lists are
                                        // emptied right after the callback returns.
                                        ArrayList<String> oks = new ArrayList<>();
                                        ArrayList<String> nos = new ArrayList<>();
                                        for (String p : mImageUrls) {
                                            oks.add(p);
                                        }
                                        for (String p : mIsNoUrls) {
                                            nos.add(p);
                                        }
                                        mOnUpdataImageEnd.end(oks, nos);
                                        // The lists are cleared, and the paths let go, only
                                        // when a listener is set.
                                        mImageUrls.clear();
                                        mIsNoUrls.clear();
                                        mPaths = new ArrayList<>();
                                    }
                                }
                            }
                        }, new UploadOptions(null, null, false,
                                new UpProgressHandler() {
                                    @Override
                                    public void progress(String key, double percent) {
                                        Log.e("1111", key + "***" + percent);
                                    }
                                }, null));

                super.onPostExecute(result);
            }
        }.execute(null, null, null);

    }

    /**
     * 测量View的宽度
     */
    public static int getWidth(View view) {
        // UNSPECIFIED specs let the view report the size it wants, not a size limited by a parent;
        // this runs a measure pass on the view.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        @SuppressWarnings("unused")
        int hei = view.getMeasuredHeight();
        int wid = view.getMeasuredWidth();
        return wid;
    }

    /**
     * 测量View的高度
     */
    public static int getHeight(View view) {
        // Same measure pass as getWidth, but returning the measured height.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        int hei = view.getMeasuredHeight();
        @SuppressWarnings("unused")
        int wid = view.getMeasuredWidth();
        return hei;
    }
}
