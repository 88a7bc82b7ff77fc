/*
 * Reports the API level of the running Android system.
 */
package com.android.thinkive.framework.util;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtil {

    /** 系统的SDK版本号 */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
