/*
 * Posts the given pairs to the school-list endpoint in the background, parses the JSON reply into
 * a SchoolListentity with Gson, and stores it as obj on the MainActivity passed as context. The
 * two constructors that take views set RES_TYPE, so the home-court school's name,
 * registered-player count and image are shown. The list-only constructor sets INIT_TYPE and does
 * no view work. An empty reply changes nothing, including a running swipe refresh.
 */
package com.lb.android.task.school;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lb.android.MainActivity;
import com.lb.android.entity.SchoolListentity;
import com.lb.android.http.HttpToolkit;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * @category get Match info
 */
public class GetMatchInfoTask extends AsyncTask<String, String, String> {
    public TextView mTitleText;
    public TextView mInfoText;
    public ImageView mBgimg;
    public ArrayList<NameValuePair> mList;
    public Context mContext;
    public SchoolListentity entity;
    public static final int RES_TYPE = 0;
    public static final int INIT_TYPE = 1;
    /**
     * Chooses what onPostExecute does: RES_TYPE fills the views and INIT_TYPE only parses. Every
     * constructor replaces the -1.
     */
    public int htttType = -1;

    /**
     * Stays null unless the second constructor is used; when it is set, the refresh spinner is
     * stopped after a non-empty reply.
     */
    protected SwipeRefreshLayout swipeRefreshLayout = null;

    //获取更新比赛信息，学校信息
    public GetMatchInfoTask(Context context,
                            TextView title, TextView info, ImageView mBg, ArrayList<NameValuePair> list) {
        this.mContext = context;
        this.mTitleText = title;
        this.mInfoText = info;
        this.mBgimg = mBg;
        mList = list;
        htttType = RES_TYPE;
    }

    //获取更新比赛信息，学校信息
    public GetMatchInfoTask(Context context,
                            TextView title, TextView info, ImageView mBg, ArrayList<NameValuePair> list, SwipeRefreshLayout swipeRefreshLayou) {
        this.mContext = context;
        this.mTitleText = title;
        this.mInfoText = info;
        this.mBgimg = mBg;
        mList = list;
        htttType = RES_TYPE;
        this.swipeRefreshLayout = swipeRefreshLayou;
    }

    /**
     * No views and no context are given here, so this constructor uses INIT_TYPE and the view
     * updates and the activity's obj are skipped.
     */
    public GetMatchInfoTask(ArrayList<NameValuePair> list) {
        mList = list;
        htttType = INIT_TYPE;
    }


    @Override
    protected String doInBackground(String... params) {
        return HttpToolkit.HttpPost("http://www.app.example//review/court/school/GetSchoolList",
                mList);
    }


    @Override
    protected void onPostExecute(String result) {
        if (!TextUtils.isEmpty(result)) {
            Log.e("1111", "上传完或者刷新的回调：" + result);
            // 刷新 完成的回调
            Gson gs = new Gson();
            entity = gs.fromJson(result, SchoolListentity.class);
            // The cast requires the context to be a MainActivity.
            if (mContext != null)
                ((MainActivity) mContext).obj = entity;
            if (htttType == GetMatchInfoTask.RES_TYPE) {
                // A missing school name shows a prompt to set a home school instead.
                if (entity.homeCourtInfo.getSchoolName() == null) {
                    mTitleText.setText("请设置主场学校");
                } else {
                    Log.e("1111", "更改学校名字：" + entity.homeCourtInfo.getSchoolName());
                    mTitleText.setText(entity.homeCourtInfo.getSchoolName());
                }
                Log.e("1111", "更改球员：" + entity.homeCourtInfo.getSchoolUserCount());
                mInfoText.setText(entity.homeCourtInfo.getSchoolUserCount() + "名注册球员");
                // With no image URL the load is skipped, and the background keeps whatever it
                // showed before.
                if (!TextUtils.isEmpty(entity.homeCourtInfo.getSchoolImg())) {
                    Log.e("1111", "下载图片：" + entity.homeCourtInfo.getSchoolImg());
                    ImageLoader.getInstance().displayImage(entity.homeCourtInfo.getSchoolImg(), mBgimg);
                }

            }
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
        }

        super.onPostExecute(result);
    }

}
