// Stand-in for the Baifendian analytics SDK (BfdAgent): logs each user action instead of uploading it.
package com.baifendian.mobile;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class BfdAgent {
    public static void userAction(Context context, String action, Object params) {
        Log.i("BfdAgent", action + " " + params);
    }
}
