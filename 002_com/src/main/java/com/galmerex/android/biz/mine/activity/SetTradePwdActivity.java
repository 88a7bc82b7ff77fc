/*
 * Collects a numeric trade password twice and posts it as a TradePwdEvent on the default EventBus
 * when both entries match. initPwdView sets step to 2 and installs PwdChangedListener, and onClick
 * feeds digit and delete keys into pwdView. Each completed entry reaches onInputFinish. The first
 * stores firstPassword and clears the grid for confirmation; the second compares the two and
 * either resets to the first-entry state or posts the event. Posting doesn't finish the activity.
 */
package com.galmerex.android.biz.mine.activity;

import unnamed.KeyboardHelper;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.model.eventtype.TradePwdEvent;

import org.greenrobot.eventbus.EventBus;

public class SetTradePwdActivity extends BaseActivity {

    /**
     * ##############################UI控件
     */
    @Bind(R.id.pwdView)
    GridPasswordView pwdView;
    @Bind(R.id.tv_set)
    TextView tv_set;
    @Bind(R.id.numKeyBoard)
    ViewGroup popKeyBoard;

    /**
     * Counts down the entries still expected: 2 before the first, 1 after it, 0 after the
     * confirmation. A match leaves it at 0, so a further completed entry drops it to -1 and is
     * ignored.
     */
    int step;

    Handler handler = new Handler();

    String firstPassword;

    String confirmPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_tradepwd;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImageResource(R.drawable.bg_black);
        titleBar.setLeftImageBackground(R.drawable.selector_click_white);
        titleBar.setTitleTextColor(Color.BLACK);
        titleBar.setTitleText("添加银行卡");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initPwdView();
    }
    private void initPwdView() {
        step = 2;
        KeyboardHelper.bindKeyboard(popKeyBoard, this);
        // With the grid made non-focusable and non-clickable, digits come only through onClick
        // from the on-screen pad.
        pwdView.setEditOnClickListener(null);// 屏蔽键盘弹出
        pwdView.setFocusable(false);
        pwdView.setClickable(false);
        pwdView.setOnPasswordChangedListener(new PwdChangedListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from any started activity is passed back to this screen's caller with an empty
        // Intent. Code 10000 closes this screen without setting a result, and any other code is
        // ignored.
        if(resultCode == Activity.RESULT_OK){
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (resultCode == 10000) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // A view tagged with an Integer counts as a digit key, and its tag value is appended. The
        // delete key is recognised by its id instead.
        if (v.getTag() != null && v.getTag() instanceof Integer) {//都没有的是忽略按钮
            pwdView.appendNumber((Integer) v.getTag());
        } else if (v.getId() == R.id.bt_num_del) {
            pwdView.deleteNumber();
        }
    }

    /**
     * A static class, so the callback holds the activity only through this field. It reads and
     * writes the activity's step, passwords, handler and views directly.
     */
    static class PwdChangedListener implements GridPasswordView.OnPasswordChangedListener {
        final SetTradePwdActivity activity;

        PwdChangedListener(SetTradePwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(String password) {
        }

        @Override
        public void onInputFinish(String password) {
            final SetTradePwdActivity a = activity;
            a.step--;
            if (a.step == 1) {
                a.firstPassword = password;
                // The grid is cleared and the confirmation prompt shown 150 ms after the first
                // entry finishes, outside this callback.
                a.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        a.pwdView.clearPassword();
                        a.tv_set.setText("请再次确认6位数字密码");
                    }
                }, 150);
            } else if (a.step == 0) {
                a.confirmPassword = password;
                // firstPassword is set by the time this runs, because step reaches 0 only by
                // passing through 1. A mismatch restores the first-entry state: step 2, an empty
                // grid and the original prompt.
                if (!a.firstPassword.equals(a.confirmPassword)) {
                    a.showShortAlert("密码不一致,请重新输入");
                    a.pwdView.clearPassword();
                    a.step = 2;
                    a.tv_set.setText("请输入6位数字密码");
                } else {
                    EventBus.getDefault().post(new TradePwdEvent(a.confirmPassword));
                }
            }
        }
    }
}
