/*
 * FileProvider subclass whose static helper builds a content URI for a file under one fixed
 * authority, resolved through the application context.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class LKLForZxFileProvider extends FileProvider {
    public static Uri a(Context context, File file) {
       return FileProvider.getUriForFile(context.getApplicationContext(),
                "com.galmerex.android.lklforzxfileprovider",
                file);
    }
}
