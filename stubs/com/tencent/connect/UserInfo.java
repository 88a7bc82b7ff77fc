// Stand-in for the QQ connect SDK (com.tencent.connect): the user-info call needs QQ's open API server,
// which is not reachable here, so it reports the SDK's network error (-2) unless the session is invalid (-1).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-1, "session invalid", null));
        } else {
            listener.onError(new UiError(-2, "network unreachable", null));
        }
    }
}
