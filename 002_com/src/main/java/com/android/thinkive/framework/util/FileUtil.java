/*
 * Unpacks a zip from the app's assets into a directory on disk, entry by entry.
 */
package com.android.thinkive.framework.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /** 把assets中的zip包解压到目录 */
    public static void unZipAssets(Context context, String assetName, String dirPath) throws IOException {
        // Entries are streamed in turn; read returns -1 at the end of each entry, not only at the
        // end of the archive.
        ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetName));
        byte[] buf = new byte[4096];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            // Entry names are resolved under dirPath, keeping their folder structure.
            File file = new File(dirPath, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // Parent folders are made first because an archive may list a file without listing its
            // folder.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            int len;
            while ((len = zip.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.close();
        }
        zip.close();
    }
}
