/*
 * Registers a user by phone number through SMS verification. The send button validates the number,
 * registers an SMSSDK event handler and requests a code for country code 86. It also starts a
 * 60-second countdown thread that ticks a Handler to relabel and later re-enable the button. The
 * submit button sends the entered code. SMSSDK callbacks are forwarded as messages to smsHandler,
 * which on a completed submission opens ReginfoMainActivity with the phone number and finishes.
 * The event handler is unregistered in onDestroy.
 */
package com.lb.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lb.andriod.R;
import com.lb.android.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegMainActivity extends BaseActivity {

    /**
     * Activity 标题
     */
    public static final String title = "用户注册";
    /**
     * 手机号text
     */
    public EditText phoneidEdit;
    /**
     * 获取验证码button
     */
    public Button mButton;
    /**
     * 输入验证码edittext
     */
    public EditText codeEdit;
    /**
     * 提交按钮
     */
    public Button sumbitButton;
    /**
     * 此Activity的上下文全局变量
     */
    public Context context;
    /**
     * 注册须知
     */
    public TextView regproText;
    /**
     * 输入验证码
     */
    public String code = null;
    /**
     * 输入手机号码
     */
    public String phone_id = null;
    /**
     * 获取验证码button倒计时剩余秒数
     */
    public int waitButton = 0;
    /**
     * 获取验证码button倒计时事件类
     */
    public doWaitButtonCd buttoncd;
    /**
     * 进度条对话框
     */
    public ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_main);
        setTitle(title);
        context = this;
        initview();
        // initdata must run before any click, because the send button registers eh, which stays
        // null until initdata assigns it.
        initdata();
    }

    private void initview() {
        phoneidEdit = (EditText) findViewById(R.id.phone_id_edit);
        mButton = (Button) findViewById(R.id.reg_phone_btn);
        codeEdit = (EditText) findViewById(R.id.reg_rutrun_nmb);
        sumbitButton = (Button) findViewById(R.id.sumbit_btn);
        regproText = (TextView) findViewById(R.id.reg_pro_text);
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phone_id = phoneidEdit.getText().toString();
                // An empty field is ignored silently; only a non-empty number that fails
                // Util.isPhone shows the format toast.
                if (phone_id != null && !"".equals(phone_id)) {
                    if (Util.isPhone(phone_id)) {
                        // Registered on every send click, while onDestroy unregisters it once.
                        SMSSDK.registerEventHandler(eh);
                        SMSSDK.getVerificationCode("86", phone_id);
                        mButton.setEnabled(false);
                        mButton.setBackgroundColor(Color.red(0xefefef));
                        mButton.setTextColor(Color.BLACK);
                        // 开启验证码发送倒计时
                        waitButton = 60;
                        buttoncd = new doWaitButtonCd();
                        buttoncd.start();
                    } else {
                        Toast.makeText(context, "手机号格式错误..", 200).show();
                    }
                }
            }
        });

        regproText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, RegProtocolMainActivity.class));
            }

        });

        sumbitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sumbitCode = codeEdit.getText().toString();
                // An empty code only shows a toast; otherwise the progress dialog stays up until
                // smsHandler gets the result. phone_id is the number from the last send click, not
                // re-read from the field.
                if (sumbitCode.length() > 0) {
                    dialog = new ProgressDialog(context);
                    dialog.setMessage("验证中..");
                    dialog.setProgress(0);
                    dialog.show();
                    SMSSDK.submitVerificationCode("86", phone_id, sumbitCode);
                } else {
                    Toast.makeText(mContext, "还没有填写验证码", 200).show();
                }
                Log.d("content", "线程进入.....");
            }
        });
    }


    /**
     * 是否是手机号
     */
    private boolean isPhoneId(String phoneid) {
        // Matches 11 characters: a 1, one character from the class [3,4,5,8], then nine digits, so
        // 13812345678 matches.
        Pattern commpile = Pattern.compile("^[1][3,4,5,8][0-9]{9}$");
        Matcher matcher = commpile.matcher(phoneid);
        return matcher.matches();
    }

    EventHandler eh = null;

    private void initdata() {
        // Packs event, result and data into a message so smsHandler handles them on the thread
        // that created it.
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                smsHandler.sendMessage(msg);
            }
        };
    }


    public Handler smsHandler = new Handler(){
        public void handleMessage(Message msg) {
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            Log.e("event", "event=" + event);
            Log.e("event", "result=" + result);
            // Any result other than RESULT_COMPLETE is handled as a failure for both events, and
            // data is then cast to Throwable.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, ReginfoMainActivity.class);
                    intent.putExtra("phone", phone_id);
                    startActivity(intent);
                    finish();
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    // 获取验证码成功
                    Log.e("1111", "获取验证码成功..");
                }
            } else {
                if (dialog != null) dialog.dismiss();
                Toast.makeText(context, "验证失败..", Toast.LENGTH_SHORT).show();
                ((Throwable) data).printStackTrace();
            }
        };
    };

    class doWaitButtonCd extends Thread {

        public void run() {

            // Counts waitButton down from 60, one per second, posting an empty message after each
            // decrement so the handler redraws the label.
            while (waitButton > 0) {
                try {
                    Thread.sleep(1000);
                    waitButton--;
                    handler.sendMessage(new Message());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            super.run();
        }
    }

    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            mButton.setText(waitButton + "秒后重新发送");
            // After the first tick the button reads 59秒后重新发送; when the count reaches 0 it is
            // re-enabled with its send colours.
            if (waitButton == 0) {
                mButton.setEnabled(true);
                mButton.setText("重新发送");
                mButton.setBackgroundColor(Color.parseColor("#d53a40"));
                mButton.setTextColor(Color.WHITE);
            }
            super.handleMessage(msg);
        }
    };

    protected void onDestroy() {
        // Removes the handler registered on send clicks so callbacks stop reaching this activity
        // after it is destroyed.
        SMSSDK.unregisterEventHandler(eh);
        super.onDestroy();
    }
}
