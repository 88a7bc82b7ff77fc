/*
 * Callback for NetWorkService results; HTTP results arrive through ThinkiveInitializer's handler.
 */
package com.android.thinkive.framework.network;

/**
 * 网络请求回调，在主线程中执行
 */
public interface ResponseListener<T> {
    void onResponse(T response);

    void onErrorResponse(Exception error);
}
