/*
 * Reuses one static Toast. The first call creates it with the given Context, and later calls only
 * replace its text and show it again.
 */
package com.jalvirex.aqf.info.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast mToast;

    public static void Toast(Context context, String mString) {
        if (mToast == null) {
            mToast = Toast.makeText(context, mString, Toast.LENGTH_LONG);
        } else {
            mToast.setText(mString);
        }
        mToast.show();

    }
}
