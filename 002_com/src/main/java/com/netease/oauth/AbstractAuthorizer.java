/*
 * Base for channel authorizers: it holds the channel config and a Handler, and each result a
 * subclass reports through sendResult is posted to that Handler, when one is set, as a single
 * Message. Subclasses supply authorize and get, while logout, release and onActivityResult default
 * to doing nothing.
 */
package com.netease.oauth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.netease.oauth.expose.AuthConfig;
import com.netease.oauth.expose.Authorizer;

public abstract class AbstractAuthorizer<A, T extends AuthConfig> implements Authorizer {
    static final int MESSAGE_WHAT = 255;
    private T authConfig;

    private Handler mHandler;

    public AbstractAuthorizer(T config, Handler handler) {
        this.authConfig = config;
        this.mHandler = handler;
    }

    @Override
    public T getAuthConfig() {
        return authConfig;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void sendResult(AuthResult result){
        if (mHandler != null){
            // The Message carries what 255, arg1 set to the config's channel code, arg2 0 and the
            // result as obj; with a null Handler the result is dropped.
            mHandler.obtainMessage(MESSAGE_WHAT
                    , getAuthConfig().getAuthChannel().code, 0
                    , result
            ).sendToTarget();
        }
    }

    @Override
    public void logout() {
    }

    @Override
    public void release() {
    }

    protected String getAppKey() {
        return authConfig == null ? null : authConfig.getAppKey();
    }

    protected String getAppSecret() {
        return authConfig == null ? null : authConfig.getAppSecrect();
    }

    protected String getScope() {
        return authConfig == null ? null : authConfig.getScope();
    }

    /**
     * The cast is unchecked, so a wrong type surfaces as a ClassCastException where the caller
     * assigns the result, not inside this method.
     */
    protected <T extends AuthConfig> T cast() {
        try {
            return (T) authConfig;
        } catch (ClassCastException e) {
            throw e;
        }
    }

    protected Context getContext() {
        return URSOauth.obtain().getContext();
    }
}
