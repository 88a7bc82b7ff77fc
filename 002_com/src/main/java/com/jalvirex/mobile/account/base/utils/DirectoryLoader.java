/*
 * Returns a one-element list holding the primary external storage root path; no other storage
 * volumes are looked up.
 */
package com.jalvirex.mobile.account.base.utils;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储目录
 */
public class DirectoryLoader {

    /** 外部存储的根目录 */
    public static List<String> getExtSDCardPaths() {
        List<String> paths = new ArrayList<String>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return paths;
    }
}
