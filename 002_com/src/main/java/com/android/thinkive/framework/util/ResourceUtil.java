/*
 * Looks up the id of a resource in the app's own package by its name.
 */
package com.android.thinkive.framework.util;

import android.content.Context;

public class ResourceUtil {

    /** 按类型和名称取资源id，找不到时为0 */
    public static int getResourceID(Context context, String type, String name) {
        // Searches by name and type, such as "drawable".
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
