/*
 * Lists the eight training video categories with icons and, on a tap, opens TeachVideoActivity for
 * that category's code. The static mVideoTypes list fixes the order. buildMenus pairs each entry
 * with a drawable chosen by position, and the click handler maps a tapped row back to the same
 * list.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lb.andriod.R;
import com.lb.android.adapter.MenuAdapter;
import com.lb.android.entity.MenuItem;
import com.lb.android.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 训练视频分类
 */
public class TeachVideoCategroyActivity extends BaseActivity {

    /**
     * Shared by every instance; its index order must match the drawable numbering in buildMenus
     * and the row order the click handler expects.
     */
    public static ArrayList<TYPE> mVideoTypes;
    protected PullToRefreshListView mListView=null;
    protected MenuAdapter mAdapter=null;
    static {
        mVideoTypes=new ArrayList<>();
        mVideoTypes.add(TYPE.YUNQIU);
        mVideoTypes.add(TYPE.SHANGLAN);
        mVideoTypes.add(TYPE.TOULAN);
        mVideoTypes.add(TYPE.JINGGONG);
        mVideoTypes.add(TYPE.FANGSHOU);
        mVideoTypes.add(TYPE.LANBAN);
        mVideoTypes.add(TYPE.TANGTIAO);
        mVideoTypes.add(TYPE.JIEQIU);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_teach);
        initView();
        setListener();
    }

    private ArrayList<MenuItem> buildMenus() {
        ArrayList<MenuItem> datas = new ArrayList<MenuItem>();
        int i;
        for (i=0;i<mVideoTypes.size();i++) {
            // Icons are found by name: index 0 uses teach_video_1 and index 7 uses teach_video_8;
            // getIdentifier returns 0 when no such drawable exists.
            int icon = getResources().getIdentifier("teach_video_" + (i + 1), "drawable", getPackageName());
            datas.add(new MenuItem(mVideoTypes.get(i).getName(), icon));
        }
        return datas;
    }
    private void initView() {
        mListView= (PullToRefreshListView) findViewById(R.id.listview);
        mAdapter=new MenuAdapter(this,buildMenus());
        mListView.setAdapter(mAdapter);
    }
    private void setListener()
    {
        // Pull-to-refresh and load-more are both turned off, as the list is fixed.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift positions, so they are subtracted: with one header, position 1
                // maps to index 0, YUNQIU, and taps outside the range, such as on the header, are
                // ignored.
                int index=position-mListView.getHeaderViewsCount();
                if(index>=0&&index<mVideoTypes.size())
                {
                    TYPE type=mVideoTypes.get(index);
                    Intent mIntent=new Intent(TeachVideoCategroyActivity.this,TeachVideoActivity.class);
                    mIntent.putExtra("extra_title",type.getName());
                    mIntent.putExtra("extra_up_title", getTitleStr());
                    // TeachVideoActivity sees this extra and shows TeachVideoFragment for the
                    // code.
                    mIntent.putExtra(TeachVideoActivity.EXTRA_VIDEO_TYPE, type.getCode());
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Each constant packs a display name and a code as "name:code"; for "运球:0501", getName gives
     * "运球" and getCode gives "0501".
     */
    public enum TYPE{
        YUNQIU("运球:0501"),
        SHANGLAN("上篮:0502"),
        TOULAN("投篮:0503"),
        JINGGONG("进攻:0504"),
        FANGSHOU("防守:0505"),
        LANBAN("篮板:0506"),
        TANGTIAO("弹跳:0507"),
        JIEQIU("街球:0508");
        TYPE(String t)
        {
            this.type=t;
        }
        private String type="";
        public String getName() {
            return type.split(":")[0];
        }
        public String getCode() {
            return type.split(":")[1];
        }
        @Override
        public String toString() {
            return type;
        }
    }
}
