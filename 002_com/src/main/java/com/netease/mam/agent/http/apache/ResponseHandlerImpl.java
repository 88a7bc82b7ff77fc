/*
 * Wraps an app's Apache ResponseHandler so that the response first goes through
 * HttpInstrumentation.getResponseInfo, and whatever that returns is what the app's handler
 * receives.
 */
package com.netease.mam.agent.http.apache;

import com.netease.mam.agent.android.instrumentation.HttpInstrumentation;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * A response handler that records the response before the app's handler reads it.
 */
public final class ResponseHandlerImpl<T> implements ResponseHandler<T> {
    private final ResponseHandler<T> impl;

    private ResponseHandlerImpl(ResponseHandler<T> impl) {
        this.impl = impl;
    }

    /**
     * wrap is the only way to build one, since the constructor is private.
     */
    public static <T> ResponseHandler<? extends T> wrap(ResponseHandler<? extends T> handler) {
        return new ResponseHandlerImpl(handler);
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        return impl.handleResponse(HttpInstrumentation.getResponseInfo(response));
    }
}
