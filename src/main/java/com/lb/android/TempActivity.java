/*
 * Shows an animated GIF whose bytes arrive as the obj of a Message sent to handler. Once an image
 * is set, tapping it opens the gif address with an ACTION_VIEW intent.
 */
package com.lb.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ant.liao.GifView;
import com.lb.andriod.R;

public class TempActivity extends BaseActivity {
    public String gif = "http://img.dongqiudi.com/uploads/attachments/2015/10/16/36Fd8jYYv87Qk1aQwXA1.gif";
    public GifView mGifView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        mGifView = (GifView)findViewById(R.id.gif_view);
        mGifView.setShowDimension(mGifView.getWidth(), mGifView.getHeight());
        // Set in onCreate, before any bytes arrive, so it applies to the first image shown.
        mGifView.setGifImageType(GifView.GifImageType.WAIT_FINISH);
    }
    public byte[] arr;
    /**
     * Built while the activity is constructed, so it uses that thread's looper and handleMessage
     * can touch mGifView; msg.obj must be a byte array or the cast throws.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mGifView.setGifImage((byte[]) msg.obj);
            mGifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(gif);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }
    };

}
