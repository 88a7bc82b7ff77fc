/*
 * Runs QQ login through the Tencent SDK as a channel authorizer that is also the SDK's UI
 * listener, turning each callback into an AuthResult posted through sendResult. The host must
 * forward activity results to onActivityResult, which passes them with this listener to
 * Tencent.onActivityResultData.
 */
package com.netease.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.netease.loginapi.NELog;
import com.netease.loginapi.expose.URSException;
import com.netease.oauth.expose.QQAuthConfig;
import com.netease.oauth.tencent.QQOauthAccessToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQAuthorizer extends AbstractAuthorizer<Tencent, QQAuthConfig> implements IUiListener {
    Tencent mTencent;

    public QQAuthorizer(QQAuthConfig config, Handler handler) {
        super(config, handler);

        try {
            // The config's app key is passed as the QQ app id; any Throwable is logged and leaves
            // mTencent null, which authorize reports as error 300.
            mTencent = Tencent.createInstance(getAppKey(), getContext());
        } catch (Throwable e) {
            NELog.e(QQAuthorizer.class.getSimpleName(), e.toString());
        }
    }

    @Override public void authorize(Activity activity, String... permissions) {
        // Error 300 is sent both when the SDK is missing and when a session is already valid; only
        // a fresh login uses the config's scope.
        if (mTencent != null && !mTencent.isSessionValid()) {
            mTencent.login(activity, getScope(), this);
        } else {
            sendResult(AuthResult.ofError(URSException.ofBisuness(300, "QQ Session Invalid")));
        }
    }

    @Override public void onComplete(Object resp) {
        QQOauthAccessToken qtoken = QQOauthAccessToken.parseResponse(resp);
        if (qtoken.isAccessTokenValid()) {
            sendResult(AuthResult.ofSuccess(qtoken.accessToken, qtoken));
        } else {
            sendResult(AuthResult.ofError(URSException.ofBisuness(301, "QQ Token Invalid")));
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are passed to the SDK; other results are ignored here.
        if (requestCode == 11101
            || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override public void onError(UiError e) {
        sendResult(AuthResult.ofError(URSException.ofBisuness(e.errorCode, e.errorMessage)));
    }

    @Override public void onCancel() {
        sendResult(AuthResult.ofError(URSException.ofBisuness(302, "Auth Canceled")));
    }

    @Override public void logout() {
        if (mTencent != null) { mTencent.logout(getContext()); }
    }

    @Override public Tencent get() { return mTencent; }
}
