package com.netease.mam.agent.android.instrumentation;

import java.io.InputStream;

import com.netease.mam.agent.http.okhttp3.RequestBuilderExtension;

import okhttp3.Request;

/**
 * Call sites of okhttp3 that the agent replaces: a request is built with its body wrapped so the
 * end of sending is recorded; the body stream is read as the app would do itself.
 */
public final class OkHttp3Instrumentation {

    private OkHttp3Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return new RequestBuilderExtension(builder).build();
    }

    public static InputStream byteStream(InputStream in) {
        return in;
    }
}
