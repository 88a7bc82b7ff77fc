/*
 * Keeps the login id, the token and other string values in a private preferences file, and writes
 * each change asynchronously with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * AccountManager's store: the login id and token and the app key they belong to.
 */
public class PrefsStore {

    public static final String KEY_APP_KEY = "app_key";
    private static final String KEY_LOGIN_ID = "login_id";
    private static final String KEY_LOGIN_TOKEN = "login_token";

    private final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("account_prefs", Context.MODE_PRIVATE);
    }

    /** Never null: an unset key reads as "". */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply changes the in-memory values at once and writes the file later, so a read right
        // after this sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Unlike getString, an unset id or token reads as null, which tells a value that was never
     * saved or was cleared apart from a saved empty string.
     */
    public String getLoginId() {
        return prefs.getString(KEY_LOGIN_ID, null);
    }

    public String getLoginToken() {
        return prefs.getString(KEY_LOGIN_TOKEN, null);
    }

    public void saveLoginId(String id) {
        putString(KEY_LOGIN_ID, id);
    }

    public void saveLoginToken(String token) {
        putString(KEY_LOGIN_TOKEN, token);
    }

    public void clearLoginId() {
        prefs.edit().remove(KEY_LOGIN_ID).apply();
    }

    public void clearLoginToken() {
        prefs.edit().remove(KEY_LOGIN_TOKEN).apply();
    }
}
