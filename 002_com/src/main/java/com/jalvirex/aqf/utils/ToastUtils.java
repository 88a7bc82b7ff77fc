/*
 * Shows messages through one shared Toast. The first call creates it with that call's context;
 * later calls only change its text, so a new message replaces the one shown.
 */
package com.jalvirex.aqf.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast mToast;

    public static void Toast(Context context, String text)
    {
        if(mToast==null)
        {
            mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        }
        else
        {
            mToast.setText(text);
        }
        mToast.show();
    }

    public static void Toast(int gravity, Context context, String text)
    {
        if(mToast==null)
        {
            mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        }
        else
        {
            mToast.setText(text);
        }
        // Gravity is set on the shared Toast and stays for later calls through the plain overload.
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }


}
