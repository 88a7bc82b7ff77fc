/*
 * Stores the app key and secret given to init in static fields for the getters to return, so both
 * getters return null until init has run.
 */
package unnamed;

import android.content.Context;

/**
 * The client credentials that AccountManager was started with.
 */
public class AppConfig2 {

    private static String clientId;
    private static String clientSecret;
    private static String tag;

    /**
     * Each call replaces the previous values, and the context is not kept.
     */
    public static void init(Context context, String appKey, String appSecret, String tag) {
        clientId = appKey;
        clientSecret = appSecret;
        AppConfig2.tag = tag;
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getClientSecret() {
        return clientSecret;
    }
}
