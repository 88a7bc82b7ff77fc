/*
 * Serves a response body from an already filled BufferedSource, passing the content type and
 * close() through to the wrapped body.
 */
package com.netease.mam.agent.http.okhttp3;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class PrebufferedResponseBody extends ResponseBody {
    private ResponseBody impl;
    private BufferedSource source;
    private long contentLength = 0;

    public PrebufferedResponseBody(ResponseBody responseBody, BufferedSource source) {
        this.impl = responseBody;
        this.source = source;
        // The length is the number of bytes buffered in the source at construction, and it stays
        // fixed as the source is read.
        this.contentLength = source.buffer().size();
    }

    public MediaType contentType() {
        return this.impl.contentType();
    }

    public long contentLength() {
        return this.contentLength;
    }

    public BufferedSource source() {
        return this.source;
    }

    public void close() {
        this.impl.close();
    }
}
