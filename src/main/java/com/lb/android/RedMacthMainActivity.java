/*
 * Runs a live scoreboard for one match in full-screen landscape. Each team's score is a
 * ViewFlipper of numbered pages, and the index of the displayed child is read back as the score.
 * Vertical flings on a flipper step it down or up, adding a page when the end is reached. A
 * background thread advances a match clock once per second while running and posts the time to a
 * Handler that updates the label. Back returns the scores and clock to the caller. The end button,
 * after a team check and a confirmation, posts the final scores and finishes on success.
 */
package com.lb.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.entity.LoginEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.TaskUtil;
import com.lb.android.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RedMacthMainActivity extends ActionBarActivity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * Each flipper's tag holds the highest score page added so far, while getDisplayedChild()
     * gives the score currently shown.
     */
    public ViewFlipper homeViewFlipper, grueViewFlipper;

    public Context mContext;

    public GesFlipperListener mGesListener;

    public GestureDetector mGes;

    public float statY;

    public TextView mHomeText, mGrueText, mDateText;

    public Button mRedButton, mEndButton;

    public Intent intent;

    /**
     * min and second are written by the clock thread and reach the UI thread only as message args.
     */
    public int leftSum = 0, rightSum = 0, min = 0, second = 0, battleId,
            homeId, grueId;

    /**
     * Clock run flag; toggled by the start/pause button and polled by the clock thread once per
     * second.
     */
    public boolean isCan = false;

    public redTime time = new redTime();

    public Handler handler = new Handler() {
        // Runs on the main thread; arg1 is minutes and arg2 seconds, each zero-padded to two
        // digits, so arg1 5 and arg2 7 show as 05：07.
        public void handleMessage(android.os.Message msg) {
            StringBuffer sb = new StringBuffer();
            if (msg.arg1 < 10) {
                sb.append("0");
            }
            sb.append(msg.arg1 + "：");
            if (msg.arg2 < 10) {
                sb.append("0");
            }
            sb.append(msg.arg2);

            mDateText.setText("比赛时间：" + sb.toString());
            Log.e("1111", "min=" + min + ",second=" + second + ",sb="
                    + sb.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_red_macth_main);
        mContext = this;
        initView();
        initData();
        // The clock thread starts at once but only counts while isCan is true, which initData sets
        // when a saved time is passed in.
        time.start();
    }

    private void initData() {
        intent = getIntent();
        mHomeText.setText(intent.getStringExtra("homeName"));
        mGrueText.setText(intent.getStringExtra("grueName"));
        leftSum = intent.getIntExtra("home", 0);
        rightSum = intent.getIntExtra("grue", 0);
        min = intent.getIntExtra("min", 0);
        second = intent.getIntExtra("second", 0);
        battleId = intent.getIntExtra("battleId", 0);
        homeId = intent.getIntExtra("home_id", 0);
        grueId = intent.getIntExtra("grue_id", 0);
        // A non-zero saved clock means the match was already under way, so the button shows pause
        // and counting resumes at once.
        if (second > 0 || min > 0) {
            mRedButton.setText("暂停");
            isCan = true;
        }
        // Rebuilds the page stack for the restored scores; the tags are then set to the same
        // values so the fling logic knows the last page number.
        upData(homeViewFlipper, leftSum);
        upData(grueViewFlipper, rightSum);
        homeViewFlipper.setTag(leftSum);
        grueViewFlipper.setTag(rightSum);
    }

    public void upData(ViewFlipper view, int count) {
        // Adds pages labelled 1 to count and advances to each one, so with count 3 the flipper
        // ends on the page labelled 3; a count of 0 adds nothing. Home pages get red text, guest
        // pages keep the layout colour.
        for (int i = 1; i <= count; i++) {
            Log.e("1111", "111");
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.souc_view, null);
            TextView souc = (TextView) v.findViewById(R.id.souc_text);
            if (view.getId() == homeViewFlipper.getId()) {
                souc.setTextColor(Color.parseColor("#CD2626"));
            }
            souc.setText(i + "");
            view.addView(v);
            view.showNext();
            view.setTag(i);
        }
    }

    @Override
    protected void onStop() {
        // Result code 155 returns the launching intent with whatever extras it already carries.
        setResult(155, intent);
        super.onStop();
    }

    private void initView() {
        homeViewFlipper = (ViewFlipper) findViewById(R.id.redmacth_home_viewflipper);
        grueViewFlipper = (ViewFlipper) findViewById(R.id.redmacth_grue_viewflipper);
        mHomeText = (TextView) findViewById(R.id.home_text);
        mGrueText = (TextView) findViewById(R.id.grue_text);
        mDateText = (TextView) findViewById(R.id.match_date_text);
        mRedButton = (Button) findViewById(R.id.redButton);
        mEndButton = (Button) findViewById(R.id.endButton);

        homeViewFlipper.setOnTouchListener(this);
        grueViewFlipper.setOnTouchListener(this);

        mGesListener = new GesFlipperListener();
        // One detector and one listener serve both flippers; onTouch points the listener at
        // whichever flipper is being touched.
        mGes = new GestureDetector(mGesListener);

        mRedButton.setOnClickListener(this);
        mEndButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids 1 and 2 tell showTextDialog to rename the home or the guest team.
        if (v.getId() == mHomeText.getId()) {
            showTextDialog(1);
        }
        if (v.getId() == mGrueText.getId()) {
            showTextDialog(2);
        }
        if (v.getId() == mRedButton.getId()) {
            // Flips the run flag; the clock thread sees the change on its next one-second tick.
            isCan = isCan ? false : true;
            Log.e("1111", isCan + "");
            if (isCan) {
                mRedButton.setText("暂停");
            } else {
                mRedButton.setText("开始");
            }
        }
        if (v.getId() == mEndButton.getId()) {
            // Submission is only offered when the user's team, compared as a string, equals the
            // home or guest team id.
            if (!(homeId + "").equals(UserUtil.getUserTeam(mContext))
                    && !(grueId + "").equals(UserUtil.getUserTeam(mContext))) {
                Toast.makeText(mContext, "你不是这场比赛的球员哦~", 200).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("一旦提交，无法更改，确定要提交么？");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Scores are taken from the displayed child indices at
                                // confirmation time, not from the tags, so pages flung back below
                                // the highest count are not submitted.
                                leftSum = homeViewFlipper.getDisplayedChild();
                                rightSum = grueViewFlipper.getDisplayedChild();
                                TaskUtil.execute(new AddBattleResultTask(), null);
                            }
                        });
                builder.setNegativeButton("取消", null);
                builder.show();
            }

        }

    }

    public void showTextDialog(final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final EditText view = new EditText(mContext);
        builder.setTitle("设置球队名称");
        view.setHint("输入球队名字");
        view.setBackground(null);
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Line breaks are stripped so the name stays on one line in the title view.
                if (id == 1) {
                    mHomeText.setText(view.getText().toString()
                            .replaceAll("\r|\n", ""));
                } else {
                    mGrueText.setText(view.getText().toString()
                            .replaceAll("\r|\n", ""));
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void onResume() {
        // Forces landscape on every resume; the check avoids re-requesting it when it is already
        // set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    /**
     * Appends a single page labelled one more than the tag and stores that as the new tag, without
     * changing the displayed page; the fling handler then calls showNext to reach it. With tag 4
     * the new page reads 5.
     */
    public void upData(ViewFlipper view) {
        int score = (Integer) view.getTag();
        score += 1;
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.souc_view, null);
        TextView souc = (TextView) v.findViewById(R.id.souc_text);
        if (view.getId() == homeViewFlipper.getId()) {
            souc.setTextColor(Color.parseColor("#CD2626"));
        }
        souc.setText(score + "");
        view.addView(v);
        view.setTag(score);
    }

    private class GesFlipperListener implements GestureDetector.OnGestureListener {

        /**
         * Target flipper for the next gesture, set by onTouch before each event is passed to the
         * detector.
         */
        public ViewFlipper view;

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        /**
         * Only onFling acts, and it compares only the start and end y positions, so fling speed
         * does not matter.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            int tag = (Integer) view.getTag();

            // Downward swipe steps back one page and is ignored when already on the first child.
            if (e1.getY() < e2.getY()) {
                if (view.getDisplayedChild() <= 0) {
                    return true;
                }
                view.setInAnimation(mContext, R.anim.delete_macth_in);
                view.setOutAnimation(mContext, R.anim.delete_macth_out);
                view.showPrevious();
            }

            // Upward swipe steps forward, capped once the displayed index reaches 99.
            if (e1.getY() > e2.getY()) {
                if (view.getDisplayedChild() >= 99) {
                    return true;
                } else {
                    // Showing the last score page: add the next one first
                    if (tag == view.getDisplayedChild()) {
                        upData(view);
                    }
                }

                // The add animations are set each time because a downward fling may have left the
                // delete animations on the flipper.
                view.setInAnimation(mContext, R.anim.add_macth_in);
                view.setOutAnimation(mContext, R.anim.add_macth_out);
                view.showNext();
                tag = (Integer) view.getTag();
                Log.e("1111", "view长度：" + view.getChildCount() + "当前分数"
                        + tag);

            }
            return true;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Points the shared listener at the touched flipper before the detector sees the event.
        mGesListener.view = (ViewFlipper) v;
        mGes.onTouchEvent(event);
        // Returning true claims the whole touch sequence, so the detector also receives the later
        // move and up events it needs to detect a fling.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Back hands the current scores and clock to the caller under result code 123
                // instead of the default back handling.
                intent.putExtra("home", homeViewFlipper.getDisplayedChild());
                intent.putExtra("grue", grueViewFlipper.getDisplayedChild());
                intent.putExtra("min", min);
                intent.putExtra("second", second);
                setResult(123, intent);
                isConsumed = true;
                finish();
                break;

            default:
                break;
        }
        if (isConsumed) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class redTime extends Thread {

        @Override
        public void run() {
            try {
                while (true) {
                    // The loop runs until the thread is interrupted; each pass waits one second
                    // before checking the flag.
                    sleep(1000);
                    if (isCan) {
                        Log.e("1111", isCan + "222");
                        // The minute is updated first because it reads the old second: min 3 and
                        // second 59 become min 4 and second 0.
                        min = second == 59 ? min + 1 : min;
                        second = (second + 1) == 60 ? second - 59
                                : second + 1;
                        Message msg = new Message();
                        msg.arg1 = min;
                        msg.arg2 = second;
                        handler.sendMessage(msg);

                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            super.run();
        }

    }

    class AddBattleResultTask extends BaseBhTask<String> {

        private ProgressDialog diglog;

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            // Sends user, both scores, battle and both team ids as form fields; the scores are the
            // values captured when the submit dialog was confirmed.
            list.add(new BasicNameValuePair("userId", UserUtil
                    .getUserId(mContext)));
            list.add(new BasicNameValuePair("hostTeamScore", leftSum + ""));
            list.add(new BasicNameValuePair("guestTeamScore", rightSum + ""));
            list.add(new BasicNameValuePair("battleId", battleId + ""));
            list.add(new BasicNameValuePair("hostTeamId", homeId + ""));
            list.add(new BasicNameValuePair("guestTeamId", grueId + ""));
            Log.e("1111", "list=" + list.toString());
            return HttpToolkit.HttpPost(
                    "http://www.backend.example//review/battle/AddBattleResult",
                    list);
        }

        @Override
        protected void onPreExecute() {
            diglog = new ProgressDialog(mContext);
            // Non-cancelable so the dialog cannot be dismissed while the request is pending.
            diglog.setCancelable(false);
            diglog.setProgress(0);
            diglog.setMessage("提交中..");
            diglog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // TextUtils.isEmpty is true for null as well, so both an empty and a null reply are
            // reported as a network error.
            if (!TextUtils.isEmpty(result)) {
                Log.e("1111", result);
                Gson gson = new Gson();
                LoginEntity resultEntity = gson.fromJson(result,
                        LoginEntity.class);
                // The reply is parsed as LoginEntity, and only a result field of "1" counts as
                // success, which returns code 122 and closes the screen.
                if (resultEntity.result.equals("1")) {
                    diglog.dismiss();
                    setResult(122, intent);
                    RedMacthMainActivity.this.finish();
                } else {
                    diglog.dismiss();
                    Toast.makeText(mContext, "提交失败..", 200).show();
                }
            } else {
                Toast.makeText(mContext, "网络错误", 200).show();
                diglog.dismiss();
            }
            super.onPostExecute(result);
        }

    }
}
