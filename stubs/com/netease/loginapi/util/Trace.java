// Stand-in for the NetEase URS login SDK (com.netease.loginapi): its debug trace.
package com.netease.loginapi.util;

import android.util.Log;

public class Trace {
    public static void p(Object tag, String format, Object... args) {
        String name = tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
        Log.d(name, String.format(format, args));
    }
}
