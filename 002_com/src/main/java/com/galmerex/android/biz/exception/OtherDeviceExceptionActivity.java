/*
 * Logs the account out as soon as the screen is created, then shows a dialog that has no title and
 * cannot be cancelled, with the intent's "desc" extra as its message. Its single button, 100 ms
 * after the tap, opens the login page by URL, passing the main-index URL as the destination after
 * login, and then closes this screen with a fade-out.
 */
package com.galmerex.android.biz.exception;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.plugin.utils.BundleUtil;

/**
 * 其他设备登录异常弹窗界面
 *
 */
public class OtherDeviceExceptionActivity extends DialogActivity {

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);    // 关闭启动窗口时间的动画效果
        Intent intent = getIntent();
        String desc = intent.getStringExtra("desc");    // 获取错误描述
        // The logout runs before the dialog appears, so the session is already gone even if the
        // user never taps the button.
        setDeviceExceptionFlag();
        showDialog(desc);
    }

    /** 显示其他设备异常的弹窗 */
    private void showDialog(String desc) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this)
                .setTitle("")       // 其他设备异常，title是空
                .setMessage(desc)
                .setOkButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The login page is requested before this screen finishes.
                                jumpToLogin();
                                finish();
                            }
                        }, 100);
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /** 点击确定后，跳转到登录页 */
    private void jumpToLogin() {
        Bundle bundle = new Bundle();
        String urlAfterLogin = "cf163://www.galmerex.com/mainIndex";
        // Under the "accountExceptionUrl" key, the login page receives the main-index URL as the
        // place to go once login succeeds.
        bundle.putString("accountExceptionUrl", urlAfterLogin);
        BundleUtil.jumpByUrl(null, "cf163://www.galmerex.com/urslogin", bundle);
    }


    /** 设置设备异常标记 */
    private void setDeviceExceptionFlag() {
        UserSessionManager.getInstance().logoutAccount(true);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_fade_out);
    }
}
