/*
 * Shows a short toast. A null context or a null or empty text shows nothing.
 */
package com.jalvirex.android.trade_bz.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /** 短时提示，空文本不提示 */
    public static void toast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
