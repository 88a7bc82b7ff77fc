/*
 * Contract implemented by a: a() reports whether native loading succeeded, and b() yields an o and
 * may throw IOException.
 */
package com.crashlytics.android.ndk;

import com.crashlytics.android.core.o;

import java.io.IOException;

interface f {

    boolean a();
    o b() throws IOException;
}
