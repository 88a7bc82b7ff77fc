/*
 * Wraps a request body to mark when its bytes have been written; content type and length come from
 * the wrapped body.
 */
package com.netease.mam.agent.http.okhttp3;

import com.netease.mam.agent.tracer.Tracer;
import com.netease.mam.agent.tracer.TransactionState;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class RequestBodyExtension extends RequestBody {
    private RequestBody impl;
    private TransactionState state;

    public RequestBodyExtension(RequestBody requestBody) {
        this.impl = requestBody;
    }

    public MediaType contentType() {
        return this.impl.contentType();
    }

    public void writeTo(BufferedSink sink) throws IOException {
        this.impl.writeTo(sink);
        // Reached only when the write did not throw. With no state attached, as on the synchronous
        // path, the mark goes to Tracer; otherwise it goes into the attached state.
        if(this.state == null) {
            Tracer.requestEnd();
        } else {
            this.state.setRequestEndTime(System.currentTimeMillis());
        }
    }

    public long contentLength() throws IOException {
        return this.impl.contentLength();
    }

    public void setState(TransactionState state) {
        this.state = state;
    }
}
