/*
 * Shows saved tags as a list and lets the user pick one or enter a new one, returning it as
 * RESULT_OK with a "cid" of " 1 " and a "name" wrapped in # signs. It shares the "Tags"
 * preferences key "tagJson" with TagListActivity. initTag loads and reverses that list, TagAdapter
 * draws it, and the button appends a new name and saves the list before finishing.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.andriod.R;
import com.lb.android.bh.adapter.BaseBhAdapter;
import com.lb.android.widget.MyListView;

import java.util.ArrayList;

public class TagsActivity extends BaseActivity{

    public EditText mEditText;
    public Button mButton;


    /**
     * Holds tags in display order after initTag, newest saved first; the adapter and the item
     * click both index into it.
     */
    public ArrayList<String> mTagNames = new ArrayList<>();



    public MyListView myListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
        myListView = (MyListView) findViewById(R.id.taglist_listview);
        mEditText = (EditText) findViewById(R.id.add_tag_view_edit);
        mButton = (Button)findViewById(R.id.addtag_button);

        // Runs before the button can be used, since the button appends to the list loaded here.
        initTag();


        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the raw text; the # and space stripping happens afterwards.
                if(mEditText.getText().toString().length() > 0){

                    // Example: "my tag#" becomes "mytag" and is returned as "#mytag# " with a
                    // trailing space.
                    String name = mEditText.getText().toString().replace("#", "").replace(" ", "");
                    mTagNames.add(name);
                    getSharedPreferences("Tags",MODE_PRIVATE).edit().putString("tagJson",new Gson().toJson(mTagNames)).commit();
                    Intent intent = new Intent();
                    intent.putExtra("cid", " 1 ");
                    intent.putExtra("name", "#" + name + "# ");
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        });


    }

    public  void initTag()
    {
        String json ;
        json = getSharedPreferences("Tags", MODE_PRIVATE).getString("tagJson", "");
        if(!TextUtils.isEmpty(json))
        {
            // Copied into a new list from last to first so the most recently saved tag shows at
            // the top; JSON ["a","b"] gives the list b, a.
            mTagNames =new Gson().fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
            ArrayList<String> mTagNames1 = new ArrayList<>();
            for(int i = mTagNames.size() - 1;i >= 0;i--)
            {
                mTagNames1.add(mTagNames.get(i));
            }
            mTagNames = mTagNames1;
        }
        TagAdapter adapter = new TagAdapter();
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("cid", " 1 ");
                // Spaces are removed here as in getView, so the returned name matches the row the
                // user saw.
                intent.putExtra("name", "#" + mTagNames.get(position).replace(" ", "") + "# ");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Reads mTagNames from the activity on every call, so the field set in initTag is what it
     * shows; the item click reads the list directly rather than through getItem or getItemId.
     */
    private  class TagAdapter extends BaseBhAdapter{


        @Override
        public int getCount() {
            return mTagNames.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated on each call; convertView is not used.
            View mView = LayoutInflater.from(mContext).inflate(R.layout.tag_item_text,null);
            TextView mTextView = (TextView) mView.findViewById(R.id.tag_item_text);
            mTextView.setText("#" + mTagNames.get(position).replace(" " ,"") + "#");
            return mView;
        }
    }
}
