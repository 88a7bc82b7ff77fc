// Stand-in for the NetEase URS login SDK (com.netease.loginapi): its log.
package com.netease.loginapi;

import android.util.Log;

public class NELog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
