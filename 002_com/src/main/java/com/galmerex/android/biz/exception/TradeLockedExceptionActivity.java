/*
 * Shows a dialog saying trading is locked, with the intent's "desc" extra as its message. The
 * Dialog is built directly and given a dismiss listener that finishes the activity, so closing the
 * dialog in any way ends the screen. The 我知道了 handler is empty and relies on that listener. The
 * dial button opens the dialer 100 ms after the tap and does not call finish itself.
 */
package com.galmerex.android.biz.exception;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.common.widget.dialog.CustomDialog;

import java.util.Locale;

/**
 * 账户交易功能已锁定的异常弹窗界面
 *
 */
public class TradeLockedExceptionActivity extends DialogActivity {

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);    // 关闭启动窗口时间的动画效果
        Intent intnet = getIntent();
        String desc = intnet.getStringExtra("desc");    // 获取错误描述
        showLockedDialog(desc);
    }

    /** 显示账户被锁的弹窗 */
    private void showLockedDialog(String desc) {
        Dialog dialog = new CustomDialog.CustomDialogBuilder(this)
                .setTitle("已锁定交易功能")
                .setMessage(desc)
                .setCancelButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setOkButton("拨打电话", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // No finish follows here; the screen ends only when the dialog is
                                // dismissed and the listener runs.
                                dialPhone();
                            }
                        }, 100);
                    }
                })
                .build();
        // The listener is attached before show(), so even a dismissal right after showing still
        // finishes the activity.
        setFinishOnDismiss(dialog);
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_fade_out);
    }

    private void dialPhone() {
        String number = AppManager.getGlobalText().getMainUser().getHelpFeedbackPhoneNumber();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // A null help number becomes the URI "tel:null".
        Uri data = Uri.parse(String.format(Locale.getDefault(), "tel:%s", number));
        intent.setData(data);
        startActivity(intent);
    }

    // 当前界面的dialog消失则结束当前界面
    public void setFinishOnDismiss(Dialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This finish goes through the override above, so the fade-out animation also
                // applies here.
                finish();
            }
        });
    }
}
