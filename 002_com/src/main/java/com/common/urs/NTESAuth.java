/*
 * Exposes the login SDK's cached id and token through a single instance, and forwards app
 * initialization, login and logout requests to the SDK with a caller-supplied callback.
 */
package com.common.urs;

import android.content.Context;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPICallback;

public class NTESAuth {

    private static NTESAuth instance = new NTESAuth();

    private NTESAuth() {
    }

    public static NTESAuth getInstance() {
        return instance;
    }

    public String getCachedID() {
        String id = NEConfig.getId();
        // Null from the SDK becomes an empty string so callers can test with isEmpty.
        return id == null ? "" : id;
    }

    public String getCachedToken() {
        String t = NEConfig.getToken();
        return t == null ? "" : t;
    }

    public void setId(String id) {
        NEConfig.setId(id);
    }

    public void setToken(String token) {
        NEConfig.setToken(token);
    }

    public String getKey() {
        return NEConfig.getKey();
    }

    public void delCachedID() {
        // Clearing stores an empty string, which getCachedID then returns unchanged.
        NEConfig.setId("");
    }

    public void delCachedToken() {
        NEConfig.setToken("");
    }

    public void initMobApp(Context ctx, String appId, String key, String uuid, URSAPICallback callback) {
        try {
            // The API is created with these values before customize builds the request; any
            // exception is swallowed here with no report to the callback.
            URSdk.createAPI(ctx, appId, key, uuid);
            URSdk.customize(callback).build().requestInitMobApp();
        } catch (Exception ignore) {
        }
    }

    public void safeLogin(String id, String pwd, URSAPICallback callback) {
        URSdk.customize(callback).build().requestURSLogin(id, pwd, true);
    }

    public void removeMobToken(URSAPICallback callback) {
        URSdk.customize(callback).build().requestLogout();
    }


}
