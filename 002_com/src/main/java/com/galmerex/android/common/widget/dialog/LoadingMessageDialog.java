package com.galmerex.android.common.widget.dialog;

import android.content.Context;

/**
 * The loading dialog whose text is set as its message.
 */
public class LoadingMessageDialog extends LoadingDialog {

    public LoadingMessageDialog(Context context) {
        super(context);
    }

    public LoadingMessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMessage(String message) {
        setLoadingText(message);
    }
}
