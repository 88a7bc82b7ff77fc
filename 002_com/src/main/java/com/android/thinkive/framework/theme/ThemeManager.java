/*
 * Gives the external-storage directory that theme packages unpack into; the path ends with a
 * separator so file names can be appended directly.
 */
package com.android.thinkive.framework.theme;

import android.os.Environment;

import java.io.File;

/**
 * 主题：主题包解压到THEME_PATH
 */
public class ThemeManager {
    public static final String THEME_PATH = Environment.getExternalStorageDirectory() + File.separator + "theme" + File.separator;
}
