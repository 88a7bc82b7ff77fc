/*
 * Converts between dp and pixels and reads the screen size from the display metrics of the given
 * context.
 */
package com.android.thinkive.framework.util;

import android.content.Context;

public class ScreenUtil {

    public static float dpToPx(Context context, float dp) {
        // Example: 10 dp at density 2.0 is 20 px; the result stays a float for the caller to
        // round.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
