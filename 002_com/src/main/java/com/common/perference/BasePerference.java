/*
 * Stores and reads string, int, float, boolean and long values in the app's default
 * SharedPreferences through one shared instance. setContext must be called first; until a context
 * exists every save and delete does nothing and every getter returns its default.
 */
package com.common.perference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BasePerference {
    /**
     * Static, so every instance and subclass shares one preferences object, created by setContext
     * or lazily by checkPrefs.
     */
    protected static SharedPreferences prefs;
    protected static BasePerference instance = new BasePerference();
    protected Context context = null;

    public static BasePerference getInstance() {
        return instance;
    }

    public boolean isContextLive(){
        return context!=null;
    }

    public void setContext(Context context) {
        // Writes the shared instance's context, not this object's, then replaces prefs with the
        // default preferences of the given context.
        instance.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected void checkPrefs() {
        // Creates prefs only on first use after a context exists; switching to another context
        // later has to go through setContext.
        if (prefs == null && context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public void save(String key, String value) {
        checkPrefs();
        if (prefs == null) return;

        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // value is readable right away but no failure is reported.
        ed.apply();
    }

    public void save(String key, int value) {
        checkPrefs();
        if (prefs == null) return;
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(key, value);
        ed.apply();
    }

    public void save(String key, float value) {
        checkPrefs();
        if (prefs == null) return;
        SharedPreferences.Editor ed = prefs.edit();
        ed.putFloat(key, value);
        ed.apply();
    }

    public void save(String key, boolean value) {
        checkPrefs();
        if (prefs == null) return;
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(key, value);
        ed.apply();
    }

    public void save(String key, long value) {
        checkPrefs();
        if (prefs == null) return;
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong(key, value);
        ed.apply();
    }

    public long getLong(String key) {
        checkPrefs();
        // Returns -1 both when prefs is unavailable and when the key is absent, so a stored -1
        // cannot be told apart from a missing one.
        return (prefs == null) ? -1 : prefs.getLong(key, -1);
    }
    public long getLong(String key,int defaultValue) {
        checkPrefs();
        // The int default is widened to long.
        return (prefs == null) ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public int getInt(String key) {
        checkPrefs();
        return (prefs == null) ? 0 : prefs.getInt(key, 0);
    }

    public float getFloat(String key){
        checkPrefs();
        return prefs == null? 0:prefs.getFloat(key,0);
    }

    public int getInt(String key, int defaultValue) {
        checkPrefs();
        return (prefs == null) ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public float getFloat(String key,float defaultFloat){
        checkPrefs();
        return prefs == null ? defaultFloat:prefs.getFloat(key,defaultFloat);
    }

    public String getString(String key) {
        checkPrefs();
        // A missing key and missing prefs both yield an empty string.
        return (prefs == null) ? "" : prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        checkPrefs();
        return (prefs == null) ? false : prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        checkPrefs();
        return (prefs == null) ? def : prefs.getBoolean(key, def);
    }

    public void delete(String key) {
        checkPrefs();
        if (prefs == null) return;
        SharedPreferences.Editor ed = prefs.edit();
        // Removing the key makes later getters fall back to their defaults.
        ed.remove(key);
        ed.apply();
    }
}
