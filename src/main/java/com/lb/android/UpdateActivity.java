/*
 * Shows an update prompt with its title and text taken from the "title" and "content" extras, with
 * three buttons handled in one onClick by view id. The dismiss button stores the "mode" extra
 * under "isMissUpdata" in the "Mode" preferences. The confirm button opens a store page with
 * ACTION_VIEW, and the third button only closes. Each path ends in finish.
 */
package com.lb.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lb.andriod.R;

public class UpdateActivity extends ActionBarActivity implements View.OnClickListener {
    public TextView mTitleText;
    public TextView mContentText;
    public Button mOkButton;
    public Button mMissBotton;
    public Button mNullButton;
    /**
     * Read from the launch intent so the dismiss button can save it; null if the extra is absent.
     */
    public String mode;
    public Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        mContext = this;
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        mode = getIntent().getStringExtra("mode");
        mTitleText = (TextView) findViewById(R.id.updata_title);
        mContentText = (TextView) findViewById(R.id.updata_content);
        mTitleText.setText(title);
        mContentText.setText(content);
        mMissBotton = (Button) findViewById(R.id.updata_miss_button);
        mOkButton = (Button) findViewById(R.id.updata_ok_button);
        mNullButton = (Button) findViewById(R.id.updata_null_button);
        mMissBotton.setOnClickListener(this);
        mOkButton.setOnClickListener(this);
        mNullButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.updata_miss_button){
            // Stores whatever mode the intent carried, null included, and commit writes it before
            // the screen closes.
            mContext.getSharedPreferences("Mode", MODE_PRIVATE).edit().putString("isMissUpdata", mode).commit();
            finish();
        }else if(v.getId() == R.id.updata_ok_button){
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.lb.andriod&g_f=991653#rd");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            // Finishing after startActivity closes the prompt, so returning from the store page
            // does not show it again.
            finish();
        }else if(v.getId() == R.id.updata_null_button){
            finish();
        }
    }
}
