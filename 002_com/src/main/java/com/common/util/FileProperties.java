/*
 * Keeps key/value pairs in memory, loaded once from getFilesDir()/folder/fileName when the object
 * is constructed. setProperty changes only the in-memory copy, and nothing reaches disk until
 * commit() rewrites the whole file. Properties stores text as ISO 8859-1 with escapes, so
 * non-Latin values survive a store and reload.
 */
package com.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 存在应用目录下 folder/fileName 中的键值对
 */
public class FileProperties {

    private final File file;
    private final Properties properties = new Properties();

    public FileProperties(Context context, String folder, String fileName) {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        file = new File(dir, fileName);
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                // A failed load is printed and otherwise ignored, so the object starts with
                // whatever was read, possibly nothing.
                properties.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public void setProperty(String key, String value) {
        if (value == null) {
            // A null value removes the key, because Properties cannot hold null values.
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
    }

    public boolean commit() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
