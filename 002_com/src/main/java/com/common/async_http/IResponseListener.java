/*
 * Callback that receives a finished request's response through one method.
 */
package com.common.async_http;

public interface IResponseListener {
    void onRequestComplete(CFBaseResponse response);
}
