/*
 * Joins a session-directory store and a loader behind interface f. a() asks the store for a fresh
 * directory and passes its canonical path, with the app's assets, to the loader. b() gathers every
 * earlier session directory into an o.
 */
package com.crashlytics.android.ndk;

import android.content.Context;

import com.crashlytics.android.core.o;

import java.io.File;
import java.io.IOException;
import java.util.TreeSet;

class a implements f {
    private final Context a;
    private final d b;
    private final b c_3;

    a(Context context, d loader, b fileStore){
        this.a = context;
        this.b = loader;
        this.c_3 = fileStore;
    }

    @Override
    public boolean a() {
        boolean nativeLoaded = false;

        final File filesDir = c_3.a();
        // A null directory means the store could not create one, so loading is skipped and false
        // is returned.
        if (filesDir != null) {
            try {
                String crashpadHandler = filesDir.getCanonicalPath();
                nativeLoaded = b.a(crashpadHandler, a.getAssets());
            } catch (IOException e) {
                 // An IOException from getCanonicalPath is logged and the method still returns
                 // false.
                 io.fabric.sdk.android.c.h().e("CrashlyticsNdk", "Error initializing CrashlyticsNdk", e);
            }
        }
        return nativeLoaded;
    }


    @Override
    public o b() throws IOException {
        // The store orders names descending, so pollFirst removes the greatest name. For example,
        // of "200" and "150", "200" is dropped.
        final TreeSet<File> directories = c_3.b();
        if (!directories.isEmpty()) {
            // Leave out the newest session directory
            directories.pollFirst();
        }
        return new o(directories);
    }
}
