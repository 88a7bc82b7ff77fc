// Stand-in for the NetEase URS login SDK (com.netease.loginapi): no URS server is reachable, so the stand-in
// keeps the accounts itself (registerAccount creates one, e.g. from the backend stand-in when the app
// registers a user) and checks the password of each login against them: a wrong password or an unknown
// account is refused with the URS codes 460 and 420.
package com.netease.loginapi;

import android.content.Context;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class URSdk {
    private static final Map<String, String> accounts = new HashMap<>();
    private static Context context;
    private static String appId;

    public static void createAPI(Context ctx, String id, String key, String uuid) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appId = id;
        NEConfig.key = key;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized void registerAccount(String id, String password) {
        accounts.put(id, password);
    }

    public static Customizer customize(URSAPICallback callback) {
        return new Customizer(callback);
    }

    public static class Customizer {
        private final URSAPICallback callback;

        Customizer(URSAPICallback callback) {
            this.callback = callback;
        }

        public API build() {
            return new API(callback);
        }
    }

    public static class API {
        private final URSAPICallback callback;

        API(URSAPICallback callback) {
            this.callback = callback;
        }

        public void requestInitMobApp() {
            if (appId == null) {
                error(URSAPI.INIT_MOB_APP, 401, "app not set");
            } else {
                success(URSAPI.INIT_MOB_APP, appId);
            }
        }

        public void requestURSLogin(String id, String password, boolean safe) {
            String stored;
            synchronized (URSdk.class) {
                stored = accounts.get(id);
            }
            if (stored == null) {
                error(URSAPI.URS_LOGIN, 420, "account not found");
            } else if (!stored.equals(password)) {
                error(URSAPI.URS_LOGIN, 460, "wrong password");
            } else {
                NEConfig.setId(id);
                NEConfig.setToken(UUID.randomUUID().toString().replace("-", ""));
                success(URSAPI.URS_LOGIN, id);
            }
        }

        public void requestLogout() {
            NEConfig.setToken("");
            success(URSAPI.LOGOUT, null);
        }

        private void success(URSAPI api, Object result) {
            if (callback != null) {
                callback.onSuccess(api, result, null);
            }
        }

        private void error(URSAPI api, int code, String message) {
            if (callback != null) {
                callback.onError(api, code, code, message, null);
            }
        }
    }
}
