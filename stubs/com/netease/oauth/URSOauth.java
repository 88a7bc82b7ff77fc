// Stand-in for the NetEase URS oauth SDK (com.netease.oauth): routes an authorization to the authorizer set up
// for its channel and hands its result to the caller as a token. A channel set up with no config has no
// authorizer, and its authorization is refused with code 404.
package com.netease.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.OauthToken;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.URSException;
import com.netease.oauth.expose.AuthConfig;
import com.netease.oauth.expose.Authorizer;
import com.netease.oauth.expose.QQAuthConfig;
import com.netease.oauth.expose.WXAuthConfig;

import java.util.HashMap;
import java.util.Map;

public class URSOauth implements IAuth {
    private static final URSOauth instance = new URSOauth();

    private final Map<AuthConfig.AuthChannel, Authorizer> authorizers = new HashMap<>();
    private final Map<Integer, URSAPICallback> callbacks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AuthConfig.AuthChannel channel = AuthConfig.AuthChannel.from(msg.arg1);
            URSAPICallback callback = callbacks.remove(msg.arg1);
            if (callback != null) {
                deliver(callback, channel, (AuthResult) msg.obj);
            }
        }
    };

    public static URSOauth obtain() {
        return instance;
    }

    public Context getContext() {
        return URSdk.getContext();
    }

    /** sets up the authorizer of a channel from its config */
    public void setup(AuthConfig config) {
        Authorizer authorizer = null;
        if (config instanceof QQAuthConfig) {
            authorizer = new QQAuthorizer((QQAuthConfig) config, handler);
        } else if (config instanceof WXAuthConfig) {
            authorizer = new WXAuthorizer(config, handler);
        }
        if (authorizer != null) {
            authorizers.put(config.getAuthChannel(), authorizer);
        }
    }

    public Authorizer getAuthorizer(AuthConfig.AuthChannel channel) {
        return authorizers.get(channel);
    }

    @Override
    public void authorize(Activity activity, AuthConfig.AuthChannel authChannel, URSAPICallback callback, String... permissions) {
        Authorizer authorizer = authorizers.get(authChannel);
        if (authorizer == null) {
            deliver(callback, authChannel, AuthResult.ofError(URSException.ofBisuness(404, "channel not set up")));
            return;
        }
        callbacks.put(authChannel.code, callback);
        authorizer.authorize(activity, permissions);
    }

    private static void deliver(URSAPICallback callback, AuthConfig.AuthChannel channel, AuthResult result) {
        if (callback == null) {
            return;
        }
        URSAPI api = channel == AuthConfig.AuthChannel.WEIXIN ? URSAPI.AUTH_WX : URSAPI.AUTH_QQ;
        if (result.isSuccess()) {
            callback.onSuccess(api, new OauthToken(result.getToken(), result.getTokenObject()), null);
        } else {
            URSException e = result.getError();
            callback.onError(api, e.getCode(), e.getType(), e.getMessage(), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Authorizer authorizer : authorizers.values()) {
            authorizer.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityResult(AuthConfig.AuthChannel authChannel, int requestCode, int resultCode, Intent data) {
        Authorizer authorizer = authorizers.get(authChannel);
        if (authorizer != null) {
            authorizer.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void logout() {
        for (Authorizer authorizer : authorizers.values()) {
            authorizer.logout();
        }
    }

    @Override
    public void logout(AuthConfig.AuthChannel authChannel) {
        Authorizer authorizer = authorizers.get(authChannel);
        if (authorizer != null) {
            authorizer.logout();
        }
    }
}
