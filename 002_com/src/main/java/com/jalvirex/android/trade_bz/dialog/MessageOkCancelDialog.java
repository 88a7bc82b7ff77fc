/*
 * Builds a two-button dialog around a message. The cancel button has no listener, so it only
 * closes the dialog, while the confirm button calls the given IOkListener.
 */
package com.jalvirex.android.trade_bz.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示信息的确定/取消框，确定时回调 IOkListener
 */
public class MessageOkCancelDialog extends AlertDialog {

    public interface IOkListener {
        void onClickOk();
    }

    public MessageOkCancelDialog(Context context, String message, final IOkListener okListener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // okListener is dereferenced only here, so a null listener fails when confirm is
                // pressed, not at construction.
                okListener.onClickOk();
            }
        });
    }
}
