/*
 * Wraps one ProgressDialog per instance. The dialog is built on the first show, reused afterwards,
 * and dismissed by hideDialog.
 */
package com.jalvirex.android.trade_bz.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求期间的加载框
 */
public class LoadingDialogUtil {
    private Context mContext;
    private ProgressDialog mDialog;

    public LoadingDialogUtil(Context context) {
        mContext = context;
    }

    /** 显示加载框，type 0 为不可取消的普通加载 */
    public void showLoadingDialog(int type) {
        // The dialog is built only once, so the type passed on the first call decides whether it
        // can be cancelled. Later types are ignored.
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            mDialog.setCancelable(type != 0);
        }
        mDialog.show();
    }

    public void hideDialog() {
        // Does nothing when no dialog has been shown yet or it is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
