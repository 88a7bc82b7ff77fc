/*
 * Wraps one ProgressDialog that is built once per instance and reused for every show; the user
 * cannot cancel it, so each show(message) must be paired with a call to dismiss().
 */
package com.android.thinkive.invest_sd.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载框
 */
public class LoadingDialog {
    private ProgressDialog mDialog;

    public LoadingDialog(Context context) {
        mDialog = new ProgressDialog(context);
        mDialog.setCancelable(false);
    }

    public void show(String message) {
        mDialog.setMessage(message);
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
