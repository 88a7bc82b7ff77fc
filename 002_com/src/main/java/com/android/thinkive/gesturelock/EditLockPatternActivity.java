/*
 * Lets the user set a gesture pattern by drawing it twice and saves it for one account. The
 * pattern view reports each finished drawing to onPatternDetected, which routes it through
 * notifyShedule: a first valid drawing is kept and shown in the indicator, and a matching second
 * one is written to the "lock_pattern" preferences under GESTURE_PWD plus the account. A mismatch
 * locks the view and posts a delayed message whose handler clears it for another try. The static
 * mCallBack is shared with GestureLockManager, which assigns it before starting this activity; it
 * is told about each success and each mismatch.
 */
package com.android.thinkive.gesturelock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.viewlibrary.R;
import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码
 */
@Instrumented
public class EditLockPatternActivity extends Activity implements View.OnClickListener,
        LockPatternView.OnPatternListener {

    private static final String TAG = "GestureLock";

    private LockPatternView mLockPatternView;
    private LockPatternIndicator mLockPatternIndicator;
    private TextView mTipTv;
    private TextView mResetPwdTv;

    private static final int SET_LOCK_PATTERN_FIRST = 1;
    private static final int SET_LOCK_PATTERN_SUC = 2;
    private static final int SET_LOCK_PATTERN_FAIL = 3;
    /**
     * Only used as the message code for the delayed redraw; the handler never checks msg.what, so
     * any message has the same effect.
     */
    private static final int INCONSISTENT = 1 << 12;

    /**
     * Holds the first valid drawing between the two attempts; null means the next valid drawing is
     * treated as a new first attempt.
     */
    private List<LockPatternView.Cell> mChoosePattern;
    private SharedPreferences mPref;
    private String mAccount = "";
    /**
     * Chooses which header button is shown: "0" shows back, "1" shows next, and any other value or
     * null shows neither.
     */
    private String position;

    /**
     * Static so GestureLockManager can set it before this activity exists; whatever was assigned
     * last is used, and it may be null.
     */
    protected static CallBack mCallBack;

    interface CallBack {
        void setPatternLockSucceed();
        void setPatternLockFailed();
    }

    /**
     * Runs 500 ms after a mismatched second drawing, so the wrong pattern stays visible briefly
     * before the view is cleared and accepts touches again.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 清除图案
            mLockPatternView.clearPattern();
            // 可触摸
            mLockPatternView.enableInput();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceMachine.enterMethod(getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_lock_pattern);
        // If the extra is absent this is null, and the preference key becomes GESTURE_PWD + "null"
        // through string concatenation.
        mAccount = getIntent().getStringExtra("account");
        position = getIntent().getStringExtra("position");
        initView();
        setListener();
        // Assigned after initView, which is safe because mPref is read only once a matching
        // pattern has been drawn.
        mPref = getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
        TraceMachine.exitMethod();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted(getClass().getName(), "onStart#()V", null, this);
    }

    @Override
    protected void onStop() {
        ApplicationStateMonitor.getInstance().activityStopped(getClass().getName(), "onStop#()V", null, this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both custom views are cleared when the activity is destroyed.
        mLockPatternView.clear();
        mLockPatternIndicator.clear();
    }

    private void initView() {
        TextView back = (TextView) findViewById(R.id.back);
        TextView next = (TextView) findViewById(R.id.next);

        if (position != null && position.equals("0")) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
        } else if (position != null && position.equals("1")) {
            next.setVisibility(View.VISIBLE);
            next.setOnClickListener(this);
        }

        mLockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        mLockPatternIndicator = (LockPatternIndicator) findViewById(R.id.lock_pattern_indicator);
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mResetPwdTv = (TextView) findViewById(R.id.tv_reset);

        // 设置LockPatternView颜色
        mLockPatternView.setDefaultInnerCircleColor(Color.parseColor("#EEEEEE"));
        mLockPatternView.setDefaultOuterCircleColor(Color.parseColor("#EEEEEE"));
        mLockPatternView.setTouchedInnerCircleColor(Color.parseColor("#1199EE"));
        mLockPatternView.setTouchedOuterCircleColor(Color.parseColor("#1199EE"));
        mLockPatternView.setErrorInnerCircleColor(0xffff0000);
        mLockPatternView.setErrorOuterCircleColor(0xffff0000);

        // "0" sets both arrow colours to 0, which is fully transparent in ARGB and so hides the
        // drawing trail; any other value or null uses the visible colours.
        String lineStyle = getIntent().getStringExtra("lineStyle");

        if (lineStyle != null && lineStyle.equals("0")) {
            mLockPatternView.setMoveAspectArrowColor(0);
            mLockPatternView.setErrorAspectArrorColor(0);
        } else {
            mLockPatternView.setMoveAspectArrowColor(Color.parseColor("#1199EE"));
            mLockPatternView.setErrorAspectArrorColor(0xffff0000);
        }


        mLockPatternView.setMovePathLineWidth(4);

        // 设置LockPatternIndicator颜色
        mLockPatternIndicator.setIndicatorHighLightColor(Color.parseColor("#1199EE"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.next) {
            finish();
        }
    }

    private void setListener() {
        if (mLockPatternView != null) {
            mLockPatternView.setOnPatternListener(this);
        }
        // 重新设置手势
        mResetPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipTv.setText(R.string.set_lock_pattern);
                mTipTv.setTextColor(Color.parseColor("#F98F12"));
                mResetPwdTv.setText(R.string.set_gesture_pwd_reason);
                mLockPatternIndicator.clearLockPatternIndicator();
                mLockPatternIndicator.postInvalidate();
                mChoosePattern = null;
            }
        });
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Drawings of fewer than 4 cells are rejected before anything is stored, so a short second
        // attempt keeps the first drawing. No redraw message is posted here.
        if (pattern.size() < 4) {
            mTipTv.setText(R.string.set_lock_pattern_too_short);
            mTipTv.setTextColor(0xffff0000);
            mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            return;
        }

        if (mChoosePattern == null) {
            // Copied so the stored first attempt does not share the list object passed to this
            // listener.
            mChoosePattern = new ArrayList<LockPatternView.Cell>(pattern);
            // 二次设置手势
            notifyShedule(SET_LOCK_PATTERN_FIRST);
            return;
        }
        // List.equals compares position by position, so the second drawing must have the same
        // cells in the same order. For example, cells A-B-C-D drawn first and D-C-B-A drawn second
        // count as a mismatch.
        if (mChoosePattern != null && mChoosePattern.equals(pattern)) {
            // 设置成功
            notifyShedule(SET_LOCK_PATTERN_SUC);
        } else {
            // 与第一次设置手势不一致
            notifyShedule(SET_LOCK_PATTERN_FAIL);
        }
    }

    private void notifyShedule(int tip) {
        switch (tip) {
            // 提示再次绘制手势密码
            case SET_LOCK_PATTERN_FIRST:
                mLockPatternView.clearPattern();
                mTipTv.setText(R.string.set_lock_pattern_again);
                mResetPwdTv.setText(R.string.reset_gesture_pwd);
                mResetPwdTv.setClickable(true);
                // The indicator shows the first drawing while the user repeats it.
                mLockPatternIndicator.setPatternPwd(LockPatternView
                        .patternToString(mChoosePattern));
                break;

            // 手势设置成功
            case SET_LOCK_PATTERN_SUC:
                mLockPatternView.disableInput();
                showToast(getString(R.string.set_gesture_pwd_suc));
                String pattern = LockPatternView.patternToString(mChoosePattern);

                // Any stored pattern is removed in its own commit before the new one is written
                // with a second commit.
                String s = mPref.getString(GestureLockManager.GESTURE_PWD + mAccount, "");
                if (s != null && !s.equals("")) {
                    mPref.edit().remove(GestureLockManager.GESTURE_PWD + mAccount).commit();
                }
                SharedPreferences.Editor editor = mPref.edit();
                editor.putString(GestureLockManager.GESTURE_PWD + mAccount, pattern);
                // Saving a new pattern also removes the per-account failed-verify counter, so
                // verification starts from zero attempts.
                editor.remove("verify_failed_count_" + mAccount);
                editor.commit();
                if (mCallBack != null) {
                    mCallBack.setPatternLockSucceed();
                }
                // The callback runs before finish, so it still sees this activity on screen.
                finish();
                break;

            // 不一致，重新设置手势
            case SET_LOCK_PATTERN_FAIL:
                mTipTv.setText(R.string.set_lock_pattern_inconsistent);
                mTipTv.setTextColor(0xffff0000);
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                mTipTv.startAnimation(shake);
                // 禁止触摸
                mLockPatternView.disableInput();
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // 耐心等待...
                mHandler.sendEmptyMessageDelayed(INCONSISTENT, 500);
                // Reported on every mismatch, not only once, so a listener can be told about
                // failure several times during one setup.
                if (mCallBack != null) {
                    mCallBack.setPatternLockFailed();
                }
                break;

            default:
                break;
        }
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
