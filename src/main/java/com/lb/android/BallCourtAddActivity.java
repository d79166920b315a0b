/*
 * Collects a new court's name, region, address, optional phone, hours and picture, then submits
 * them as one BallCourt through AddBallCourtTask. The region and picture come back from other
 * activities through onActivityResult. The region is stored as space-separated text that
 * uploadData splits again. uploadData checks the required fields in order and fills the shared
 * mBallCourt, and doUpload starts the task unless a submit is already in progress. A successful
 * result closes the screen, and a failure shows the server's error or a default message.
 */
package com.lb.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.app.LBApp;
import com.lb.android.entity.BallCourt;
import com.lb.android.task.AddBallCourtTask;
import com.lb.android.task.BaseTask;
import com.lb.android.util.BitmapUtil;
import com.lb.android.util.PreferencesUtil;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.ToastUtil;
import com.lb.android.widget.LoadingLayout;
import com.lb.android.widget.TitleLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BallCourtAddActivity extends BaseActivity {

    private EditText mNameEt, mTimeEt, mContactEt, mAddrEt;
    private TextView mLocationTv, mCityAndAreaTv;
    private View mImgView;
    /**
     * One instance is filled on every submit attempt and handed to the task.
     */
    private BallCourt mBallCourt = new BallCourt();
    private DisplayImageOptions mImageOptions = null;
    private AddBallCourtTask mTask = null;
    
    protected LoadingLayout mLoadingLayout = null;
    
    /**
     * Request codes used to tell the region-picker reply from the image-picker reply in
     * onActivityResult.
     */
    private static final int REQUEST_LOCATION_SELECT = 0x101;
    private static final int REQUEST_IMAGE_SELECT = 0x102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_court_add);
        
        // 设置默认显示的图片
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        builder.showImageOnLoading(R.drawable.img_default_small)
            .showImageForEmptyUri(R.drawable.img_default_small)
            .showImageOnFail(R.drawable.img_default_small);
        mImageOptions = builder.build();
        
        // setTitleBar
        mTitleLayout.setTitle("添加场馆");
        mTitleLayout.setBack(getString(R.string.cancel));
        mTitleLayout.setOperation(getString(R.string.sure), 0);
        mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
            
            @Override
            public void onRightClick() {
                uploadData();
            }
            
            @Override
            public void onLeftOnClick() {
                finish();
            }
        });
        
        initViews();
        
        // Shows the last located address saved in preferences as the current location.
        String loc = PreferencesUtil.getInstance(this).getString(PreferencesUtil.LOCATED_ADDR);
        mLocationTv.setText(getString(R.string.current_location, loc));
        
        addListener();
    }
    
    private void initViews() {
        mLoadingLayout = (LoadingLayout)findViewById(R.id.loading_layout);
        mLocationTv = (TextView)findViewById(R.id.courtLocationTv);
        mNameEt = (EditText)findViewById(R.id.courtNameEt);
        mCityAndAreaTv = (TextView)findViewById(R.id.courtCityAndAreaTv);
        mAddrEt = (EditText)findViewById(R.id.courtAddrEt);
        mContactEt = (EditText)findViewById(R.id.courtContactEt);
        mTimeEt = (EditText)findViewById(R.id.courtTimeEt);
        mImgView = findViewById(R.id.courtImgView);
    }
    
    private void addListener() {
        mCityAndAreaTv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BallCourtAddActivity.this, LocationSelectActivity.class);
                startActivityForResult(i, REQUEST_LOCATION_SELECT);
            }
        });
        
        mImgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                // Opens the system content picker for any image type, and the returned URI is
                // shown in the picture slot.
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_IMAGE_SELECT);
            }
        });
    }
    
    private void uploadData(){
        //Name
        String name = mNameEt.getText().toString().trim();
        // Required fields are checked in order (name, region, address), and the first empty one
        // stops the submit with a toast.
        if(TextUtils.isEmpty(name)){
            ToastUtil.show(LBApp.context, "请输入场馆名称");
            return;
        }
        mBallCourt.setName(name);
        //city and area
        String area = mCityAndAreaTv.getText().toString().trim();
        if(TextUtils.isEmpty(area)){
            ToastUtil.show(LBApp.context, "请选择城市");
            return;
        }else{
            // The region text is built as "A B C " with a trailing space; split drops the trailing
            // empty string, giving three parts. Text with fewer than three parts leaves province,
            // city and area unset, but the submit still goes ahead.
            String[] temp = area.split(" ");
            if(temp != null && temp.length >= 3){
                mBallCourt.setProvince(temp[0]);
                mBallCourt.setCity(temp[1]);
                mBallCourt.setArea(temp[2]);
            }
        }
        //addr detail
        String addr = mAddrEt.getText().toString().trim();
        if(TextUtils.isEmpty(addr)){
            ToastUtil.show(LBApp.context, "请输入详细地址");
            return;
        }else{
            mBallCourt.setAreaDetail(addr);
        }
        //contact
        String tel = mContactEt.getText().toString().trim();
        // Phone and opening hours are optional and are set only when filled in.
        if(!TextUtils.isEmpty(tel)){
            mBallCourt.setMobilephone(tel);
        }
        //time
        String time = mTimeEt.getText().toString().trim();
        if(!TextUtils.isEmpty(time)){
            mBallCourt.setWorktime(time);
        }
        //image
        ImageView iv = (ImageView)findViewById(R.id.courtImgIv);
        // The picture view becomes visible only after an image was picked, so its visibility
        // signals that a picture is attached.
        if(iv.getVisibility() == View.VISIBLE){
            Bitmap bitmap = null;
            try {
                // The drawable is cast to BitmapDrawable; if that fails, the exception is caught
                // and the court is sent without a picture.
                bitmap = ((BitmapDrawable)iv.getDrawable()).getBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(bitmap != null)
                mBallCourt.setImg(BitmapUtil.bitmaptoString(bitmap));
        }
        
        doUpload(mBallCourt);
    }
    
    protected void showLoading(boolean show){
        mLoadingLayout.showLoading(show, "正在添加场馆");
    }
    
    private void doUpload(BallCourt data){
        // Starts a new task only when none is running and the loading overlay is hidden, so
        // repeated taps on confirm send a single request.
        if (!TaskUtil.isTaskRunning(mTask) && mLoadingLayout.getVisibility() != View.VISIBLE) {
            showLoading(true);
            mTask = new AddBallCourtTask(this, data, new BaseTask.OnResultListener<Boolean>() {

                @Override
                public void onResult(boolean success, String error, Boolean result) {
                    showLoading(false);
                    // A successful call still needs a non-null true result to count as added.
                    if(success && result != null && result){
                        ToastUtil.show(LBApp.context, "提交成功，等待审核！");
                        finish();
                    }else{
                        // Uses the task's error text when there is one, and a default message
                        // otherwise.
                        ToastUtil.show(LBApp.context, TextUtils.isEmpty(error) ? "添加场馆失败，请重试" : error);
                    }
                }
            });
            TaskUtil.execute(mTask);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, and the previous region and picture stay.
        if(resultCode == Activity.RESULT_OK && data != null){
            if(requestCode == REQUEST_LOCATION_SELECT){
                String pro = data.getStringExtra("extra_selected_provice");
                String city = data.getStringExtra("extra_selected_city");
                String area = data.getStringExtra("extra_selected_area");
                // Each non-empty part is followed by a space, so for example a province and city
                // with no area give "P C ", which splits into two parts.
                String value = "";
                if(!TextUtils.isEmpty(pro)){
                    value += pro + " ";
                }
                if(!TextUtils.isEmpty(city)){
                    value += city + " ";
                }
                if(!TextUtils.isEmpty(area)){
                    value += area + " ";
                }
                mCityAndAreaTv.setText(value);
            }else if(requestCode == REQUEST_IMAGE_SELECT){
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                try {
                    ImageView iv = (ImageView)findViewById(R.id.courtImgIv);
                    // The placeholder text is hidden and the image view shown, which is the
                    // visibility uploadData checks before attaching the picture.
                    View tv = findViewById(R.id.courtImgTv);
                    tv.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(uri.toString(), iv, mImageOptions);
                    iv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage(), e);
                }
            }
        }
    }
}
