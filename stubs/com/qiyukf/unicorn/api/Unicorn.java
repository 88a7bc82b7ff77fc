// Stand-in for the Qiyu (qiyukf) customer-service SDK: keeps the options, the user and the last consult
// the app opens (there is no SDK chat screen to show).
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFOptions options;
    private static YSFUserInfo userInfo;
    private static ConsultSource openedSource;

    public static boolean isServiceAvailable() {
        return true;
    }

    public static void updateOptions(YSFOptions newOptions) {
        options = newOptions;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        openedSource = source;
    }

    public static void logout() {
        userInfo = null;
    }
}
