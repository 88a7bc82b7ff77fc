package com.netease.mam.agent.android.instrumentation;

import java.io.InputStream;

import okhttp3.Request;

/**
 * Call sites of okhttp3 that the agent replaces: the request is built and the body stream read as
 * the app would do itself.
 */
public final class OkHttp3Instrumentation {

    private OkHttp3Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static InputStream byteStream(InputStream in) {
        return in;
    }
}
