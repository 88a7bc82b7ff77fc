// Stand-in for the NetEase URS login SDK (com.netease.loginapi): the logged-in URS id and token and the app key.
package com.netease.loginapi;

public class NEConfig {
    private static String id;
    private static String token;
    static String key;

    public static String getId() {
        return id;
    }

    public static void setId(String value) {
        id = value;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String value) {
        token = value;
    }

    public static String getKey() {
        return key;
    }
}
