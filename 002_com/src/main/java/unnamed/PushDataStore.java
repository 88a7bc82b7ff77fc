package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Push poll data (last message id, unread count), kept in its own preferences file. load must run
 * before the getters and putters.
 */
public class PushDataStore {

    private static final PushDataStore instance = new PushDataStore();

    private SharedPreferences prefs;

    public static PushDataStore getInstance() {
        return instance;
    }

    public boolean isLoaded() {
        return prefs != null;
    }

    public void load(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("push_data", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
