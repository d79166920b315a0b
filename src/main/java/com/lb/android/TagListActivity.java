/*
 * Lets the user pick a tag from saved ones or type a new one, and returns the chosen name to the
 * caller. Saved names come as a JSON string array from the "Tags" preferences under "tagJson" and
 * go into mTagLinearLayout. Typed and confirmed names are wrapped into rows that addTag and addLin
 * build inside mLayout. Tapping any tag puts its name in the "tag" extra of the launching intent,
 * sets result code 66 and finishes, and finish writes mTagNames back to the same preference key.
 */
package com.lb.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.andriod.R;
import com.lb.android.widget.TagLinearLayout;
import com.lb.android.widget.TitleLayout;

import java.util.ArrayList;

/**
 * 话题
 */
public class TagListActivity extends BaseActivity{


    public LayoutInflater mInflater;

    public ArrayList<String> mTagNames = new ArrayList<>();
    public EditText mEditText;
    public LinearLayout mLayout;
    /**
     * Rows of tags inside mLayout, in the order they were created; addTag only ever fills the last
     * one.
     */
    public ArrayList<LinearLayout>mLins = new ArrayList<LinearLayout>();
    public TagLinearLayout mTagLinearLayout;
    /**
     * The intent that started this screen, passed back as the result so the caller's own extras
     * return along with the added "tag" extra.
     */
    public Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_list);
        setTitle("标签");
        intent = getIntent();
        mInflater = LayoutInflater.from(mContext);
        mLayout = (LinearLayout) findViewById(R.id.add_tag_view_lin);
        mEditText = (EditText) findViewById(R.id.add_tag_view_edit);
        mTagLinearLayout = (TagLinearLayout) findViewById(R.id.mytaglin);
        mTitleLayout.setOperation("确定", 0);
        mTitleLayout.setBack("返回");
        mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
            @Override
            public void onRightClick() {
                //确定
                addTag(mEditText.getText().toString());
                // Recorded in mTagNames after the view is built, so finish persists it with the
                // rest.
                mTagNames.add(mEditText.getText().toString());
            }


            @Override
            public void onLeftOnClick() {
                //返回
                onBackPressed();
            }
        });

        // Runs after the views and intent are set, since it fills mTagNames and mTagLinearLayout
        // and binds clicks that use intent.
        initTag();
    }

    public  void initTag()
    {
        String json ;
        // The empty default means nothing is saved yet, so the list stays empty and no saved tags
        // are shown.
        json = getSharedPreferences("Tags", MODE_PRIVATE).getString("tagJson", "");
        if(!TextUtils.isEmpty(json))
        {
            // Replaces the list outright, so names confirmed later append to the loaded ones and
            // finish saves both.
            mTagNames =new Gson().fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
            // Walks from the last element to the first, so the newest saved name is handed to
            // mTagLinearLayout first.
            for(int i = mTagNames.size() -1;i >= 0;i--)
            {
                mTagLinearLayout.addTag(mTagNames.get(i), new TagLinearLayout.OnClickTagListener() {

                    @Override
                    public void onClick(View v) {
                        // The view tag carries the name; 66 is the result code the caller
                        // receives.
                        intent.putExtra("tag", (String)v.getTag());
                        setResult(66, intent);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Builds one tag view and places it in the last row if it fits beside what the row holds,
     * otherwise opens a new row and calls itself again.
     */
    private void addTag(String tagName){
        View tag_item_layout = mInflater.inflate(R.layout.tag_view, null);
        tag_item_layout.setTag(tagName);
        TextView textView = (TextView) tag_item_layout.findViewById(R.id.tag_name);
        textView.setText(tagName);
        tag_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("tag", (String)v.getTag());
                setResult(66, intent);
                finish();
            }
        });
        // Measured before attaching, so this is the name's natural width in the tag layout.
        int tagLayoutWidth = getWidth(tag_item_layout);
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // On the first call there is no row yet, so one is made before the last row is read.
        if (mLins.isEmpty()) {
            addLin();
        }
        int linlayoutWidth = getWidth(mLins.get(mLins.size() - 1));

        int displayWidth = wm.getDefaultDisplay().getWidth();
        Log.e("TAG","屏幕宽度："+displayWidth+",行宽="+linlayoutWidth+",字宽="+tagLayoutWidth);

        //在行内的时候，空行总是放入
        if((linlayoutWidth + tagLayoutWidth) < displayWidth || mLins.get(mLins.size() - 1).getChildCount() == 0){
            mLins.get(mLins.size() - 1).addView(tag_item_layout);
        }else{
            addLin();  //换行
            addTag(tagName);
        }

    }

    /**
     * Appends a one-pixel black full-width divider and then a wrap-content horizontal row to
     * mLayout, and registers the row in mLins so addTag fills it next.
     */
    public  void addLin()
    {
        LinearLayout lin = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lin.setOrientation(LinearLayout.HORIZONTAL);
        lin.setLayoutParams(params);
        mLins.add(lin);
        LinearLayout lin1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        lin1.setOrientation(LinearLayout.HORIZONTAL);
        lin1.setBackgroundColor(Color.BLACK);
        lin1.setLayoutParams(params1);
        mLayout.addView(lin1);
        mLayout.addView(lin);
    }

    /**
     * Uses UNSPECIFIED specs on both axes so the view reports its wanted size without a parent;
     * the height is read but not used.
     */
    public int getWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.getMeasuredHeight();
        return view.getMeasuredWidth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        //存
        getSharedPreferences("Tags",MODE_PRIVATE).edit().putString("tagJson",new Gson().toJson(mTagNames)).commit();
        super.finish();
    }
}
