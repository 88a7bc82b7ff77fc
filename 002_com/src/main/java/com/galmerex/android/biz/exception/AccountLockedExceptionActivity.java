/*
 * Shows a dialog that cannot be cancelled, saying the account is locked, with the launching
 * intent's "desc" extra as its message. One button opens the dialer with the help line number and
 * then closes the screen. The other button just closes it. The wasPaused flag is set in onPause,
 * cleared in onNewIntent, and read then cleared in onResume. Whenever the screen is resumed after
 * a pause that no new intent followed, it issues a user-info call and closes itself once that call
 * succeeds.
 */
package com.galmerex.android.biz.exception;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.service.model.CFUserInfo;

import java.util.Locale;

import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;

/**
 * 账户被锁异常弹窗界面
 *
 */
public class AccountLockedExceptionActivity extends DialogActivity {

    /** 是否曾经onPause过 */
    private boolean wasPaused;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);    // 关闭启动窗口时间的动画效果
        Intent intnet = getIntent();
        String desc = intnet.getStringExtra("desc");    // 获取错误描述
        showLockedDialog(desc);
    }

    /** 显示账户被锁的弹窗 */
    private void showLockedDialog(String desc) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this)
                .setTitle("账户已锁定")
                .setMessage(desc)
                .setCancelButton("拨打电话", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dial and finish are posted 100 ms later, so they run after the
                        // current click callback has returned instead of inside it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialPhone();
                                finish();
                            }
                        }, 100);
                    }
                })
                .setDismissOnCancel(false)
                .setOkButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        // With cancelling turned off, the screen can only be left through one of the two buttons
        // or the resume refresh.
        builder.setCancelable(false);
        builder.show();
    }

    private void dialPhone(){
        String number =  AppManager.getGlobalText().getMainUser().getHelpFeedbackPhoneNumber();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // If the configured number is null, String.format produces "tel:null", and that is what
        // the dialer receives.
        Uri data = Uri.parse(String.format(Locale.getDefault(), "tel:%s", number));
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit uses a fade-out animation and no enter animation, matching the zero transition
        // used on create.
        overridePendingTransition(0, R.anim.activity_fade_out);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent arrives after onPause and before onResume, so clearing the flag here means a
        // relaunch with a new intent skips the user-info refresh.
        wasPaused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 如果曾经执行过onPause，说明本界面已经不在任务栈顶，现在又回到本界面
        if (wasPaused) {
            ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
                @Override
                public void onSuccess(int http_flag, CFUserInfo userInfo) {
                    // 用户信息请求成功，关闭本界面
                    finish();
                }

                // On failure nothing happens, so the dialog stays up.
                @Override
                public void onFail(int http_flag, String retDesc) {
                }
            });
        }
        // The flag is reset on every resume, so each pause triggers at most one refresh.
        wasPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
    }
}
