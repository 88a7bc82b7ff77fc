/*
 * Shows an indeterminate ProgressDialog with waitDialog and closes it with unWaitDialog, keeping
 * the most recent dialog in a field.
 */
package com.android.thinkive.framework.compatible;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待框：waitDialog显示，unWaitDialog关闭
 */
public class DialogFrame {
    private Context mContext;
    private ProgressDialog mWaitDialog;

    public DialogFrame(Context context) {
        mContext = context;
    }

    public void waitDialog(String title, String message, boolean cancelable) {
        // Each call replaces the field, so unWaitDialog only reaches the dialog from the latest
        // call.
        mWaitDialog = ProgressDialog.show(mContext, title, message, true, cancelable);
    }

    public void unWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
}
