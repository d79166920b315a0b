/*
 * Shows a two-tab school screen: a paged list of schools and a school ranking, under a header for
 * the user's home court school. BhSchoolTask posts userId, the page number, a page size of 20 and
 * the province. It merges the returned page into mData and fills the header. BhSchoolRankTask
 * fetches the ranking into mRankData, and dataTab starts both tasks. Pull-down resets mCurrentPage
 * to 1 and pull-up increments it before calling dataTab, while onStop cancels both tasks and
 * resets the page. A header image picked in another screen comes back through onActivityResult, is
 * uploaded through ImageUtil and posted as the home court cover, and then a refresh starts.
 */
package com.lb.android.bh.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.ImagesActivity;
import com.lb.android.SearchSchoolMainActivity;
import com.lb.android.analysis.Analysis;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.BhSchoolBhAdapter;
import com.lb.android.bh.adapter.BhSchoolRankBhAdapter;
import com.lb.android.entity.School;
import com.lb.android.entity.SchoolListentity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.ImageUtil;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 学校首页，包含学校列表和学校排行
 * 
 */
public class SchoolBhFragment extends BaseBhFragment
{
    /**
     * Holds the list task started by dataTab so onStop can cancel it. After dataTab runs, the
     * inherited task field holds the rank task, but after initView it holds a list task.
     */
    public BhSchoolTask task1;
    /**
     * Accumulates school pages across pull-ups and is cleared only when a response arrives while
     * mCurrentPage is 1. Item clicks index into it by position, so it must match the rows given to
     * the adapter.
     */
    public ArrayList<School>          mData      = new ArrayList<School>();
    /**
     * Replaced as a whole by each ranking response rather than appended to; the ranking click
     * listener reads it at click time.
     */
    public ArrayList<School>          mRankData  = new ArrayList<School>();
    /**
     * Holds the latest list response. The bgImg click handler reads its homeCourtInfo to choose
     * between picking a school and picking an image.
     */
    public SchoolListentity           entity     = new SchoolListentity();
    public ArrayList<TextView>        texts      = new ArrayList<TextView>();
    public ImageView                  bgImg;
    /**
     * The result code onActivityResult must see before it reads an "images" string list from the
     * returned intent.
     */
    public static int                  ImageCode  = 196;
    public TextView                   titleText;
    public TextView                   infoText;
    public ListView                   schoolList, rankList;
    /**
     * 处理图片上传结果：3为上传完成，2为上传失败
     */
    public Handler handler = new Handler()
                    {
                        @Override
                        public void handleMessage(android.os.Message msg)
                        {
                            if (msg.arg1 == 3)
                            {// 上传完成
                                // dataTab ignores its argument, so a finished upload reloads both
                                // the school list and the ranking.
                                dataTab("school");
                            } else
                                if (msg.arg1 == 2 && getActivity() != null)
                                {// 上传失败
                                    // The activity check covers a fragment that was detached while
                                    // the upload thread was still running.
                                    Toast.makeText(
                                                    getActivity(),
                                                    "图片上传失败..",
                                                    200).show();
                                }
                        };
                    };

    /**
     * 初始化学校fragment的布局
     */
    @Override
    protected View setFragmentView()
    {
        Analysis.onEvent("enter_school_list");
        View v = null;
        // dialog is an inherited field. When the fragment is not attached, both steps are skipped
        // and a null view is returned.
        if (getActivity() != null)
        {
            dialog = new ProgressDialog(getActivity());
        }
        if (getActivity() != null)
        {
            v = LayoutInflater.from(getActivity()).inflate(
                            R.layout.fragment_school_view, null);
        }
        return v;
    }

    public void onResume()
    {
        // onStop narrows the mode to pull-from-end, so this line restores pull-down refresh each
        // time the screen comes back.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        super.onResume();
    };

    /**
     * 关闭时取消请求并重置页码
     */
    @Override
    public void onStop()
    {
        // Cancelling both tasks keeps their onPostExecute from updating views after the screen
        // stops. Resetting mCurrentPage makes the next load replace mData instead of appending to
        // it.
        if (TaskUtil.isTaskRunning(task))
        {
            TaskUtil.cancel(task);
        }
        if (TaskUtil.isTaskRunning(task1))
        {
            TaskUtil.cancel(task1);
        }
        mCurrentPage = 1;
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        super.onStop();
    }

    public void updataText()
    {
        // Sets every registered label back to black.
        for (TextView t : texts)
        {
            t.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * 同时请求学校列表和学校排行数据
     * 
     * @param tabId
     */
    public void dataTab(String tabId)
    {
        // Both tasks are created fresh on each call. The list task reads mCurrentPage when it
        // runs, so callers set the page first. The rank task sends no page, so it always returns
        // the full ranking.
        task1 = new BhSchoolTask();
        task1.execute(null, null, null);
        task = new BhSchoolRankTask();
        task.execute(null, null, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Acts only when resultCode equals ImageCode; requestCode is not compared.
        if (resultCode == ImageCode)
        {
            final ArrayList<String> images = data
                            .getStringArrayListExtra("images");
            // The shared ImageUtil instance is given the image list before updataImages starts the
            // upload and later calls end with the results.
            final ImageUtil imageUtil = ImageUtil.getInstance();
            imageUtil.setUpdataImages(images);
            // This local dialog shadows the inherited dialog field and is dismissed in the end
            // callback whatever the outcome.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("上传中");
            dialog.show();
            imageUtil.updataImages(new ImageUtil.OnUpdataImageEnd()
                        {
                            public void end(final ArrayList<String> Images,
                                            ArrayList<String> defults)
                            {
                                dialog.dismiss();
                                // An empty result list means nothing was uploaded, so the cover
                                // post and the refresh are skipped.
                                if (Images.isEmpty())
                                {
                                    Toast.makeText(getActivity(), "图片上传失败..", 200).show();
                                    return;
                                }
                                // The cover post runs on its own thread because it is a blocking
                                // network call; its response is not read.
                                new Thread()
                                {
                                    ArrayList<NameValuePair>    list = new ArrayList<NameValuePair>();

                                    public void run()
                                    {
                                        list.add(new BasicNameValuePair(
                                                        "userId",
                                                        UserUtil.getUserId(getActivity())));
                                        // The cover uses the last uploaded URL. For example, with
                                        // two URLs returned, index 1 is sent.
                                        list.add(new BasicNameValuePair(
                                                        "homeCourtImg",
                                                        Images.get(Images
                                                                        .size() - 1)));
                                        Log.e("1111",
                                                        Images.get(0)
                                                                        + "***图片地址");
                                        HttpToolkit
                                                        .HttpPost(
                                                                        "http://www.court-app.example//review/court/school/AddHomeCourtCover",
                                                                        list);
                                    }
                                }.start();
                                // Runs at once, without waiting for the post thread, and puts the
                                // pull-to-refresh view into its refreshing state so its listener
                                // reloads the data.
                                scrollView.setRefreshing();
                            };
                        });
        }
    }

    /****
     * 用于上传图片
     * 
     * @param path 上传的本地路径
     * @param name 文件名称
     */
    public void uploadImgth(final String path, final String name)
    {
        new Thread()
        {
            public void run()
            {
                // Repeats HttpToolkit.getToken until it returns a non-null token; there is no
                // delay between tries and no retry limit.
                String token = null;
                while (token == null)
                {
                    token = HttpToolkit.getToken();
                }
                boolean isUploud = HttpToolkit.uploadImg(getActivity(), token,
                                path, name, SchoolBhFragment.this);
                // The upload result is passed as arg1 (3 on success, 2 on failure) so the handler,
                // not this worker thread, reacts to it.
                Message msg = new Message();
                msg.arg1 = isUploud == true ? 3 : 2;
                handler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    protected void initView(View v)
    {
        scrollView = (PullToRefreshScrollView) v
                        .findViewById(R.id.pull_refresh_scrollview);
        tabHost = (TabHost) v.findViewById(R.id.school_tab);
        schoolList = (ListView) v.findViewById(R.id.school_bh_listview);
        rankList = (ListView) v.findViewById(R.id.schoolrank_bh_listview);
        bgImg = (ImageView) v.findViewById(R.id.macth_top_bg_iv);
        titleText = (TextView) v.findViewById(R.id.team_name);
        infoText = (TextView) v.findViewById(R.id.team_coutent);
        // The handler reads entity at click time, so the choice follows the most recent list
        // response.
        bgImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 未设置主场学校时先选择学校，否则选择背景图片
                if (TextUtils.isEmpty(entity.homeCourtInfo.getSchoolName()))
                {
                    Intent intent = new Intent(getActivity(),
                                    SearchSchoolMainActivity.class);
                    // Started through the activity, so the result goes to the activity's
                    // onActivityResult rather than this fragment's.
                    getActivity().startActivityForResult(intent, 255);
                } else
                {
                    Intent intent = new Intent(getActivity(),
                                    ImagesActivity.class);
                    // An empty JSON array is passed as the starting selection, and maxCount limits
                    // the choice to one image.
                    intent.putExtra("images", "[]");
                    intent.putExtra("maxCount", 1);
                    // Started through the fragment, so the result comes back to this fragment's
                    // onActivityResult.
                    startActivityForResult(intent, 189);
                }
            }
        });
        scrollView
                        .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()
                        {
                            @Override
                            public void onPullDownToRefresh(
                                            PullToRefreshBase<ScrollView> refreshView)
                            {
                                // Page 1 makes the list task clear mData before adding the new
                                // rows.
                                mCurrentPage = 1;
                                Log.e("1111", "下拉了");
                                dataTab(tabName);
                            }

                            @Override
                            public void onPullUpToRefresh(
                                            PullToRefreshBase<ScrollView> refreshView)
                            {
                                // Advancing the page makes the next response append to mData. For
                                // example, after page 1 gives 20 schools, page 2 adds the next 20,
                                // making 40.
                                mCurrentPage += 1;
                                dataTab(tabName);
                            }
                        });
        // Shows the refreshing state while the first list load started at the end of initView is
        // under way.
        scrollView.setRefreshing(true);
        // setup must come before addTab for a TabHost inflated from a layout.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("school").setIndicator("学校")
                        .setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("rank").setIndicator("排行")
                        .setContent(R.id.tab2));
        tabWidget = tabHost.getTabWidget();
        // Gives every tab indicator a white background.
        for (int i = 0; i < tabWidget.getChildCount(); i++)
        {
            View view = tabWidget.getChildAt(i);// 获取tabWidget的第i个tab
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        tabHost.setCurrentTab(0);
        updateTab(tabHost);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
            @Override
            public void onTabChanged(String tabId)
            {
                Util.setFoucView(bgImg);
                tabHost.setCurrentTabByTag(tabId);
                updateTab(tabHost);
                // 切换标签从第一页重新加载
                mCurrentPage = 1;
                // The tab id is passed on, but dataTab reloads both lists whichever tab is
                // selected.
                dataTab(tabId);
            }
        });
        schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id)
            {
                // The School at the clicked position is serialized to JSON and passed to goSchool.
                UserUtil.goSchool(getActivity(),
                        new Gson().toJson(mData.get(position)));
            }
        });
        // The first load runs only the list task; the ranking is fetched on the first later call
        // to dataTab.
        task = new BhSchoolTask();
        task.execute(null, null, null);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Fetches the ranking with a GET that has no parameters and parses the body as a JSON array of
     * School.
     */
    class BhSchoolRankTask extends BaseBhTask<String>
    {
        private Gson gs = new Gson();

        @Override
        protected String doInBackground(String... params)
        {
            String get = HttpToolkit
                            .httpGet("http://www.court-app.example//review/court/school/GetSchoolRank");
            return get;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Parsing is skipped when the body is empty or the fragment is detached.
            // onRefreshComplete below runs in every case, so the refresh indicator always stops.
            if (!TextUtils.isEmpty(result) && getActivity() != null)
            {
                Log.e("1111", "排行信息" + result);
                gs = new Gson();
                mRankData = gs.fromJson(result,
                    new TypeToken<ArrayList<School>>()
                    {}.getType());
                // Scrolling to 0,0 and making both lists non-focusable keep the scroll view at the
                // top after the new adapter is set.
                scrollView.scrollTo(0, 0);
                rankList.setFocusable(false);
                schoolList.setFocusable(false);
                rankList.setAdapter(new BhSchoolRankBhAdapter(getActivity(),
                    mRankData));
                Util.setListViewHei(rankList);
                // The listener reads mRankData when an item is clicked, so it always indexes the
                // ranking shown last.
                rankList.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id)
                    {
                        UserUtil.goSchool(getActivity(), new Gson()
                            .toJson(mRankData.get(position)));
                    }
                });
            }
            scrollView.onRefreshComplete();
        }
    }

    class BhSchoolTask extends BaseBhTask<String>
    {
        /**
         * Each task instance starts with an empty list, so parameters do not pile up across loads.
         */
        private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        private Gson gs = new Gson();

        @Override
        protected String doInBackground(String... params)
        {
            // When the fragment is detached, no parameters are added and the post is sent with an
            // empty list.
            if (getActivity() != null)
            {
                list.add(new BasicNameValuePair("userId", UserUtil
                                .getUserId(getActivity())));
                // With mCurrentPage 3 this sends pageNo "3". With the fixed pageSize of 20, page n
                // covers items 20(n-1)+1 through 20n.
                list.add(new BasicNameValuePair("pageNo", "" + mCurrentPage));
                list.add(new BasicNameValuePair("pageSize", "20"));
                list.add(new BasicNameValuePair(
                                "province",
                                UserUtil.getUserAddress(getActivity()).mProvince));
            }
            String httpPost = HttpToolkit
                            .HttpPost(
                                            "http://www.court-app.example//review/court/school/GetSchoolList",
                                            list);
            return httpPost;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (!TextUtils.isEmpty(result))
            {
                Log.e("1111", result);
                entity = gs.fromJson(result, SchoolListentity.class);
                // Page 1 replaces the list and later pages append to it, matching the page changes
                // made by the refresh listener.
                if (mCurrentPage == 1)
                {
                    mData.clear();
                }
                for (School school : entity.schoolList)
                {
                    mData.add(school);
                }
                // 页面可能已经退出，这里要判断
                if (getActivity() != null)
                {
                    // A new adapter is built over the whole of mData on every response, so earlier
                    // pages stay visible after an append.
                    BhSchoolBhAdapter aatapter = new BhSchoolBhAdapter(
                                    getActivity(), mData);
                    scrollView.scrollTo(0, 0);
                    schoolList.setFocusable(false);
                    schoolList.setAdapter(aatapter);
                    // 这里一定要判空的，页面退出后在这里会有空指针
                    if (getActivity() != null)
                    {
                        Util.setListViewHei(schoolList);
                    }
                    // The background is loaded only when a URL is present; otherwise bgImg keeps
                    // its current image.
                    if (!TextUtils.isEmpty(entity.homeCourtInfo.getSchoolImg()))
                    {
                        com.nostra13.universalimageloader.core.ImageLoader
                                        .getInstance()
                                        .displayImage(
                                                        entity.homeCourtInfo
                                                                        .getSchoolImg(),
                                                        bgImg);
                    }
                    if (TextUtils.isEmpty(entity.homeCourtInfo.getSchoolName()))
                    {
                        titleText.setText("请设置主场学校");
                    } else
                    {
                        Log.e("1111",
                                        "更改学校名字："
                                                        + entity.homeCourtInfo
                                                                        .getSchoolName());
                        // The regex matches either a carriage return or a line feed, so the school
                        // name is shown on a single line.
                        titleText.setText(entity.homeCourtInfo.getSchoolName()
                                        .replaceAll("\r|\n", ""));
                        // The click handler is set only when a home school name exists. It reads
                        // entity when clicked, so it opens the latest home court.
                        titleText.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                School school = entity.homeCourtInfo;
                                UserUtil.goSchool(getActivity(),
                                                new Gson().toJson(school));
                            }
                        });
                    }
                    // 主场有球员则显示球员人数，否则隐藏
                    if (entity.homeCourtInfo.getSchoolUserCount() > 0)
                    {
                        Log.e("1111",
                                        "主场球员="
                                                        + entity.homeCourtInfo
                                                                        .getSchoolUserCount());
                        infoText.setText(entity.homeCourtInfo
                                        .getSchoolUserCount() + "名球员");
                    } else
                    {
                        Log.e("1111",
                                        "主场球员无球员="
                                                        + entity.homeCourtInfo
                                                                        .getSchoolUserCount());
                        infoText.setVisibility(View.GONE);
                    }
                    // The base onPostExecute runs only when the fragment is still attached.
                    super.onPostExecute(result);
                }
                // Ends the pull-to-refresh state whenever a non-empty response arrives, whether or
                // not the fragment is still attached.
                scrollView.onRefreshComplete();
            } else
            {
                if (getActivity() != null)
                {
                    Toast.makeText(getActivity(),
                                    "网络连接超时，请检查网络连接...",
                                    200).show();
                }
            }
        }
    }
}
