/*
 * Reads the cookies that WebView holds for a URL.
 */
package com.android.thinkive.framework.util;

import android.content.Context;
import android.webkit.CookieManager;

public class CommonUtil {

    /** 取webview中某个地址的cookie */
    public static String getWebviewCookies(Context context, String url) {
        // CookieManager is shared by the whole process and returns null when the URL has no
        // cookies.
        return CookieManager.getInstance().getCookie(url);
    }
}
