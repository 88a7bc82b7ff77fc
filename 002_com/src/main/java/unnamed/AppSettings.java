/*
 * Keeps two app-wide values in the private "app_settings" preferences file, used through one
 * shared instance. Every call fetches the preferences from the application that AppManager holds,
 * so that application must be set before any getter or setter runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmerex.android.app.AppManager;

/**
 * App-wide settings: the day the update check last prompted, and whether push notices show.
 */
public class AppSettings {

    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppManager.getInstance().getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public String getCheckUpdateDate() {
        // Returns an empty string until a date has been stored.
        return prefs().getString("check_update_date", "");
    }

    public void setCheckUpdateDate(String date) {
        prefs().edit().putString("check_update_date", date).apply();
    }

    public boolean isNotificationEnabled() {
        // Notices are on by default until they are set to false.
        return prefs().getBoolean("notification_enabled", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        prefs().edit().putBoolean("notification_enabled", enabled).apply();
    }
}
