/*
 * Result callback for HttpService.multiPartRequest: the body text on success, or the Volley error
 * on failure.
 */
package com.android.thinkive.framework.network.http;

/**
 * http请求的结果回调，在主线程中执行
 */
public interface HttpCallback {
    void onSuccess(String data);

    void onFailed(Exception exception);
}
