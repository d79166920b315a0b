/*
 * Settings screen whose title bar shows the current city and opens CitySelectActivity; the chosen
 * name is saved under SELECTED_CITY and kept in cidy. List rows are handled by position: court
 * list for cidy, feedback, sharing the app, and a dialog to turn off push. The exit button logs
 * out.
 */
package com.lb.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lb.andriod.R;
import com.lb.android.bh.adapter.SetUpListAdapter;
import com.lb.android.entity.City;
import com.lb.android.entity.Share;
import com.lb.android.entity.UserCity;
import com.lb.android.util.PreferencesUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;
import com.lb.android.widget.TitleLayout;
import com.umeng.fb.FeedbackAgent;

import java.util.Set;

public class SetUpActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to accept a city from CitySelectActivity.
     */
    public static final int REQUEST_CITY = 16;
    public ListView mList;
    public Button mButton;
    public String cidy = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        setTitle("设置");
        UserCity userCity = UserUtil.getUserAddress(mContext);
        // getUserAddress must return a non-null UserCity here, because its field is read directly.
        // A city picked here before (SELECTED_CITY) comes first, then the located city; with
        // neither, "上海市" is shown. cidy is later passed to BallCourtActivity and replaced when
        // a city is picked.
        cidy = TextUtils.isEmpty(userCity.mCity) ? "上海市" : userCity.mCity;
        String selected = PreferencesUtil.getInstance(this).getString(PreferencesUtil.SELECTED_CITY);
        cidy = TextUtils.isEmpty(selected) ? cidy : selected;
        mTitleLayout.setOperation(cidy, R.drawable.arrow_d);
        mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {

            @Override
            public void onRightClick() {
                Intent i = new Intent(SetUpActivity.this, CitySelectActivity.class);
                startActivityForResult(i, REQUEST_CITY);
            }

            @Override
            public void onLeftOnClick() {
                onBackPressed();
            }

        });
        mList = (ListView) findViewById(R.id.pull_setup_listview);
        mButton = (Button) findViewById(R.id.exit_button);
        SetUpListAdapter adapter = new SetUpListAdapter(mContext);
        mList.setAdapter(adapter);
        Util.setListViewHei(mList);
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 删除用户信息 退出登录
                UserUtil.exitUser(mContext);
                // Logout clears the stored user data, then closes MainActivity through its static
                // reference, which must be non-null at this point (guanbi opens InMainActivity
                // again), and finally this screen.
                MainActivity.mainActitv.guanbi();
                finish();
            }
        });

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cases depend only on the row position, so reordering the adapter's rows changes
                // which action runs; positions outside 0 to 3 do nothing.
                switch (position) {
                    case 0:
                        Intent i = new Intent();
                        i.setClass(mContext, BallCourtActivity.class);
                        // The court screen gets its title, this screen's title for its back label,
                        // and the current city name as "extra_data".
                        i.putExtra("extra_title", "球场");
                        i.putExtra("extra_up_title", getTitle().toString());
                        i.putExtra("extra_data", cidy);
                        SetUpActivity.this.startActivity(i);
                        break;
                    case 1:// 问题与反馈
                        FeedbackAgent agent = new FeedbackAgent(mContext);
                        agent.startFeedbackActivity();
                        break;
                    case 2:// 推荐应用
                        Share shareData = new Share();
                        shareData.setContent("快来下载【篮球热】App吧");
                        shareData.setTitle("快来下载【篮球热】App吧");
                        shareData.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.lb.andriod&g_f=991653");

                        Intent share = new Intent(mContext,SharedActivity.class);       
                        Bundle bundle = new Bundle();
                        // The Share travels serialized in the bundle under "extra_data", the key
                        // SharedActivity is given.
                        bundle.putSerializable("extra_data", shareData);
                        share.putExtras(bundle);
                        startActivity(share);
                        break;
                    case 3://关闭推送
                        AlertDialog.Builder  builder = new AlertDialog.Builder(mContext);
                        builder.setTitle( "推送设置");
                        builder.setMessage("您想在关闭推送吗？在下次登录前都有效哦~");
                        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The push alias is set to "0"; a callback code of 0 counts as
                                // success and any other code shows the failure toast.
                                JPushInterface.setAlias(mContext, "0", new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String alias, Set<String> tags) {
                                        if(responseCode == 0){
                                            Toast.makeText(mContext, "推送关闭成功", 110).show();
                                        }else
                                            Toast.makeText(mContext, "推送关闭失败", 110).show();
                                    }
                                });
                            }
                        });builder.setNegativeButton("取消", null);
                        // Tapping "取消" only closes the dialog, since its listener is null.
                        builder.show();
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY) {
            // Checks for null data and a missing extra, e.g. when the picker is closed without a
            // choice.
            if (data != null && data.hasExtra("extra_data")) {
                City city = (City) data.getSerializableExtra("extra_data");
                if (city != null) {
                    // The title, the stored preference and cidy all change together, so the next
                    // launch and the court list both use the chosen name.
                    mTitleLayout.setOperation(city.getName(), R.drawable.arrow_d);
                    PreferencesUtil.getInstance(this).putString(PreferencesUtil.SELECTED_CITY, city.getName());
                    cidy = city.getName();
                }
            }
            if (requestCode == 255) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
