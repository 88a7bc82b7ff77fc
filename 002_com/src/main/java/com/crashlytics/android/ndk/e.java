/*
 * Keeps per-session directories under a "native" folder inside the app's files directory. a()
 * creates a subdirectory named after the long from q().a() and returns it, or null if either
 * folder cannot be made. b() lists the existing subdirectories in a set ordered by name,
 * descending.
 */
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.services.common.q;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.TreeSet;

import unnamed.AppFiles;

class e implements b {

    /**
     * Only directories pass, so plain files in the native folder never enter the set.
     */
    private static final FileFilter a = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return file.isDirectory();
        }
    };
    private final AppFiles b;

    public e(AppFiles appFiles){
        this.b = appFiles;
    }

    private File c() {
        return new File(b.getFilesDir(), "native");
    }

    @Override
    public File a() {
        File sessionDir = null;
        final File nativeDir = c();
        if ((nativeDir.isDirectory() || nativeDir.mkdir())) {
            final long currSessId = new q().a();
            sessionDir = new File(nativeDir, Long.toString(currSessId));
            // mkdir also fails when the directory already exists, so a repeated id yields null
            // rather than reusing that folder.
            if (!sessionDir.mkdir()) {
                sessionDir = null;
            }
        }
        return sessionDir;
    }

    private static TreeSet<File> a(final File parentDir) {
        final TreeSet<File> preserved;

        // A missing or non-directory parent gives an empty set, never null.
        if ((parentDir != null) && parentDir.isDirectory()) {
            final File[] filesOnly = parentDir.listFiles(a);

            // Sorted by name, descending
            preserved = new TreeSet<File>(new Comparator<File>() {
                @Override
                public int compare(File object1, File object2) {
                    return a(object1, object2);
                }
                public int a(final File object1, final File object2) {
                    // Names compare as strings, not numbers. "99" and "100" sort as "99" then
                    // "100", because '9' is greater than '1'.
                    return object2.getName().compareTo(object1.getName());
                }
            });
            preserved.addAll(Arrays.asList(filesOnly));
        } else {
            preserved = new TreeSet<>();
        }
        return preserved;
    }

    @Override
    public TreeSet<File> b() {
        return a(c());
    }
}
