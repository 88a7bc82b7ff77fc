/*
 * Returns the framework's topmost (last opened) activity.
 */
package com.android.thinkive.invest_sd.util;

import android.app.Activity;

import com.android.thinkive.framework.ThinkiveInitializer;

/**
 * SDK工具
 */
public class ThinkiveUtil {

    /** 最上层（最后打开）的页面 */
    public static Activity getTaskTopActivity() {
        return ThinkiveInitializer.getInstance().getTopActivity();
    }
}
