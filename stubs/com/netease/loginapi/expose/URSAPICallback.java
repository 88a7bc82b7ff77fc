// Stand-in for the NetEase URS login SDK (com.netease.loginapi).
package com.netease.loginapi.expose;

public interface URSAPICallback {
    void onSuccess(URSAPI api, Object result, Object tag);

    void onError(URSAPI api, int code, int errorType, Object message, Object tag);
}
