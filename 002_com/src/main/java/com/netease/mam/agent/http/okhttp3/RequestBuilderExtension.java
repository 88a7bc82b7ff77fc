/*
 * A Request.Builder that forwards each setter to a wrapped builder and returns that builder rather
 * than itself. A chained call after the first therefore continues on the plain builder and reaches
 * its build(), so only build() called on this object wraps the body.
 */
package com.netease.mam.agent.http.okhttp3;

import java.net.URL;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilderExtension extends Request.Builder {
    private Request.Builder impl;

    public RequestBuilderExtension(Request.Builder builder) {
        this.impl = builder;
    }

    public Request.Builder url(String url) {
        return this.impl.url(url);
    }

    public Request.Builder url(URL url) {
        return this.impl.url(url);
    }

    public Request.Builder header(String name, String value) {
        return this.impl.header(name, value);
    }

    public Request.Builder addHeader(String name, String value) {
        return this.impl.addHeader(name, value);
    }

    public Request.Builder removeHeader(String name) {
        return this.impl.removeHeader(name);
    }

    public Request.Builder headers(Headers headers) {
        return this.impl.headers(headers);
    }

    public Request.Builder cacheControl(CacheControl cacheControl) {
        return this.impl.cacheControl(cacheControl);
    }

    public Request.Builder get() {
        return this.impl.get();
    }

    public Request.Builder head() {
        return this.impl.head();
    }

    public Request.Builder post(RequestBody body) {
        return this.impl.post(body);
    }

    public Request.Builder delete() {
        return this.impl.delete();
    }

    public Request.Builder put(RequestBody body) {
        return this.impl.put(body);
    }

    public Request.Builder patch(RequestBody body) {
        return this.impl.patch(body);
    }

    public Request.Builder method(String method, RequestBody body) {
        return this.impl.method(method, body);
    }

    public Request.Builder tag(Object tag) {
        return this.impl.tag(tag);
    }

    /**
     * Builds once to learn the method and body. If there is a body, the wrapped builder is given
     * the same method with the body wrapped in RequestBodyExtension, and is built again. Bodyless
     * requests come back from the first build. The wrapped builder keeps the wrapped body, so a
     * second build() wraps it once more.
     */
    public Request build() {
        Request request = this.impl.build();
        if(request.body() != null) {
            this.impl.method(request.method(), new RequestBodyExtension(request.body()));
            request = this.impl.build();
        }
        return request;
    }
}
