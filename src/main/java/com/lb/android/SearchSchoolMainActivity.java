/*
 * Searches schools by name and lets the user pick one. The right title button copies the edit text
 * into schoolName and runs searchSchoolTask, which posts it as "keyName". On the main thread, that
 * task parses the reply as a JSON list of School into mData, fills mNames and shows the names in
 * the list; an empty list shows the add-school panel instead. Tapping a row stores its position in
 * Clickpos and runs selectSchoolTask, which posts the user id and the chosen school id, then
 * passes that school's JSON to UserUtil.goSchool. The add text opens AddSchoolMainActivity with
 * the typed name.
 */
package com.lb.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.andriod.R;
import com.lb.android.analysis.Analysis;
import com.lb.android.entity.School;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.TitleLayout;
import com.lb.android.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchSchoolMainActivity extends BaseActivity {
    public EditText searchEdit = null;
    public ProgressDialog dialog = null;
    public ArrayList<School> mData = new ArrayList<School>();
    public PullToRefreshListView mList;
    public TextView addText = null;
    public LinearLayout lin;
    public ArrayList<String> mNames = new ArrayList<String>();
    public String schoolName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school_main);
        mTitleLayout.setOperation("确定", 0);
        mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {

            @Override
            public void onRightClick() {
                SearchSchoolMainActivity.this.schoolName = SearchSchoolMainActivity.this.searchEdit.getText().toString();
                // Each search needs a new task object, because an AsyncTask instance can be
                // executed only once.
                searchSchoolTask task = new searchSchoolTask();
                task.execute(null, null, null);
            }

            @Override
            public void onLeftOnClick() {
                finish();
            }
        });

        searchEdit = (EditText) findViewById(R.id.srearch_edit);
        mList = (PullToRefreshListView) findViewById(R.id.search_list);
        lin = (LinearLayout) findViewById(R.id.seach_school_addlin);
        addText = (TextView) findViewById(R.id.addschool_text);

        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mContext, AddSchoolMainActivity.class);
                intent.putExtra("schoolName", searchEdit.getText().toString());
                startActivity(intent);
                finish();
            }
        });
    }

    class searchSchoolTask extends AsyncTask<String, String, String> {

        /**
         * The list is built once per task instance, and each search creates a new task, so it
         * holds just the one keyName pair.
         */
        private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

        @Override
        protected String doInBackground(String... params) {

            list.add(new BasicNameValuePair("keyName", SearchSchoolMainActivity.this.schoolName));
            return HttpToolkit.HttpPost("http://www.court.example/review/court/school/SearchSchool", list);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // 查询根据 学校名称 查询学校结果列表
        @Override
        protected void onPostExecute(String result) {
            // Null and "" both count as a network failure; the toast is skipped when mContext is
            // null.
            if (TextUtils.isEmpty(result)) {
                if(mContext!=null)
                Toast.makeText(mContext, "网络不给力", 100).show();
            } else {
                Gson gs = new Gson();
                // mData is replaced, not appended to, so list positions refer to the latest
                // results.
                mData = gs.fromJson(result, new TypeToken<ArrayList<School>>() {
                }.getType());
                if (mData.size() != 0) {
                    // mNames is cleared and refilled in the same order as mData, so adapter row i
                    // names mData.get(i).
                    mNames.clear();
                    for (School school : mData) {
                        mNames.add(school.getSchoolName());
                    }
                    ArrayAdapter<String> adpter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mNames);
                    mList.setAdapter(adpter);
                    lin.setVisibility(View.GONE);
                    mList.setVisibility(View.VISIBLE);
                    // Both pull gestures are turned off, so the list shows only this one set of
                    // results.
                    mList.setPullRefreshEnable(false);
                    mList.setPullLoadEnable(false);
                    mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Clickpos keeps the raw position from the list; selectSchoolTask
                            // reads mData.get(Clickpos - 1), so position 1 maps to the first
                            // school.
                            Clickpos = position;
                            selectSchoolTask taskk = new selectSchoolTask();
                            taskk.execute(null, null, null);
                            finish();
                        }
                    });
                } else {
                    lin.setVisibility(View.VISIBLE);
                    mList.setVisibility(View.GONE);
                }
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Stays -1 until a row is tapped; selectSchoolTask is started only from the row click, after
     * Clickpos is set.
     */
    public int Clickpos = -1;

    class selectSchoolTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String userId = UserUtil.getUserId(mContext);
            ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("userId", userId));
            Log.e("1111", mData.get(Clickpos - 1).getSchoolId() + "***schoolid");
            // The id is sent as its string form; the same mData entry is later serialized for
            // UserUtil.goSchool.
            list.add(new BasicNameValuePair("schoolId", mData.get(Clickpos - 1).getSchoolId() + ""));
            String requestUrl = "http://www.court.example//review/court/school/AddHomeCourt";
            return HttpToolkit.HttpPost(requestUrl, list);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            Intent intent = new Intent(mContext, SearchTeamlMainActivity.class);
            Analysis.onEvent("set_school_ok");
            // The result string is not read: the chosen school is passed to UserUtil.goSchool as
            // Gson JSON whatever the post returned.
            UserUtil.goSchool(mContext, new Gson().toJson(mData.get(Clickpos - 1)));
            finish();
            super.onPostExecute(result);
        }
    }

}
