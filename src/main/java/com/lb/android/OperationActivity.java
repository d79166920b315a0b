/*
 * Lets the user pick a source for a post: camera, video recorder, or gallery. A photo is taken
 * into or cropped onto one fixed file on external storage, and the cropped file is then handed to
 * ImageOptionActivity. Request codes link the steps: 1 for camera, 2 for gallery, 7 for crop, then
 * 15 for ImageOptionActivity. A positive battleId skips the menu and opens the camera at once, and
 * a non-empty circleId forwards straight to ImageOptionActivity and closes this screen.
 */
package com.lb.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lb.andriod.R;
import com.lb.android.util.FileUtil;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import java.io.File;

public class OperationActivity extends ActionBarActivity implements View.OnClickListener {
    public RelativeLayout lin;
    public LinearLayout op_1;
    public LinearLayout op_2;

    public ImageView opImg1, opImg2, opImg3;
    public Context mContext;
    public LinearLayout op_3;

    /**
     * Passed on to the next screen. onActivityResult sends it only when positive.
     */
    public int adId;

    /**
     * When positive, onCreate starts the camera immediately, and the screen finishes right after
     * handing the cropped image on.
     */
    public int battleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_operation);
        adId = getIntent().getIntExtra("adId", 0);
        battleId = getIntent().getIntExtra("battleId", 0);
        mCircleId = getIntent().getStringExtra("circleId");

        lin = (RelativeLayout) findViewById(R.id.fabiao_lin);

        op_1 = (LinearLayout) findViewById(R.id.option_1);
        op_2 = (LinearLayout) findViewById(R.id.option_2);
        op_3 = (LinearLayout) findViewById(R.id.option_3);

        opImg1 = (ImageView) findViewById(R.id.opimg1);
        opImg2 = (ImageView) findViewById(R.id.opimg2);
        opImg3 = (ImageView) findViewById(R.id.opimg3);

        mContext = this;
        animation = AnimationUtils.loadAnimation(mContext, R.anim.option_img_anim);
        lin.setOnClickListener(this);
        op_1.setOnClickListener(this);
        op_2.setOnClickListener(this);
        op_3.setOnClickListener(this);

        opImg1.setOnClickListener(this);
        opImg2.setOnClickListener(this);
        opImg3.setOnClickListener(this);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        if (battleId > 0) {
            carem();
        }
        
        // getStringExtra may return null here; TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(mCircleId)) {
            Intent intent = new Intent(mContext, ImageOptionActivity.class);
            intent.putExtra("circleId", mCircleId);
            startActivity(intent);
            finish();
        }

    }

    public String mCircleId = "";
    public Animation animation;

    @Override
    public void onClick(View v) {
        if (v.getId() == op_1.getId()) {

        }
        if (v.getId() == op_2.getId()) {

        }
        if (v.getId() == op_3.getId()) {
            // Tapping this option or the background returns the incoming intent with result code
            // 222 and fades out.
            setResult(222, getIntent());
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (v.getId() == lin.getId()) {
            setResult(222, getIntent());
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }

        // Photo option: opens ImageOptionActivity directly with the ad and battle ids.
        if (v.getId() == opImg1.getId()) {
            Intent intent = new Intent(mContext, ImageOptionActivity.class);
            intent.putExtra("adId", adId);
            intent.putExtra("battleId", battleId);
            startActivity(intent);
        }
        if (v.getId() == opImg2.getId()) {
            opImg2.startAnimation(animation);
            Intent intent = new Intent(mContext, MediaRecorderActivity.class);
            intent.putExtra("adId", adId);
            intent.putExtra("circleId", mCircleId);
            startActivity(intent);
        }
        if (v.getId() == opImg3.getId()) {
            opImg3.startAnimation(animation);
            // Request code 2 marks a gallery pick, which onActivityResult sends to the crop step.
            Intent intent = new Intent(Intent.ACTION_PICK); // 打开文件
            intent.setType("image/*"); // 选择图片
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Starts the camera writing to "_celove.jpg" at the storage root. The camera, the crop step
     * and the hand-off to ImageOptionActivity all share that one path.
     */
    public void carem() {
        opImg1.startAnimation(animation);
        if (FileUtil.hasSdcard()) {

            // 创建存储图片文件的File对象，用于向相机传送存储照片的地址
            File file = null;
            try {
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "_celove.jpg");

            } catch (Exception e) {
                e.printStackTrace();
            }

            Uri imageUri = Uri.fromFile(file);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            // 指定媒体流的输出地址
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // 启动Intent，并等待返回的结果
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(mContext, "没有找到sd卡", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancel, closes this screen.
        Log.e("2222", "进来了");
        // 判断activity调用成功
        if (resultCode == RESULT_OK) {
            // 判断请求是否是调用照相功能
            if (requestCode == 1) { // 照相

                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "_celove.jpg");

                Uri uri = Uri.fromFile(file);

                copr(uri);

            } else if (requestCode == 2) {// 选择文件
                // A gallery pick with no returned data shows an error and stays open.
                if (data == null) {
                    Toast.makeText(mContext, "选择图片文件出错", Toast.LENGTH_LONG).show();
                    return;
                }
                Uri uri = data.getData();

                copr(uri);
            } else if (requestCode == 7) {
                // After cropping, the overwritten shared file's absolute path goes out as "data".
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "_celove.jpg");
                Intent intent = new Intent(mContext, ImageOptionActivity.class);
                if (adId > 0) {
                    intent.putExtra("adId", adId);
                }
                if (battleId > 0) {
                    intent.putExtra("battleId", battleId);
                }
                intent.putExtra("data", file.getAbsolutePath());
                startActivityForResult(intent, 15);
                // With a battle id this screen closes right away, so it never sees the result for
                // request 15.
                if (battleId > 0) {
                    finish();
                }
            }
            if (resultCode == 222) {
                setResult(155, data);
                finish();
            }

            super.onActivityResult(requestCode, resultCode, data);
        } else {
            finish();
        }
    }

    /**
     * Asks the system crop action for a square crop (aspect 5:5) scaled to 640x640 JPEG. The
     * output overwrites the shared file, and the result returns under code 7.
     */
    public void copr(Uri uri) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "_celove.jpg");
        // 剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 5);

        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", "JPEG");

        startActivityForResult(intent, 7);

    }
}
