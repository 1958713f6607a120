/*
 * Keeps one process-wide wrapper over the app's default SharedPreferences, with typed getters and
 * setters and listener registration. init must run with a Context before getInstance; until then
 * getInstance returns null. Writes are applied asynchronously.
 */
package com.cylatia.kimetsulive.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Process-wide access to the app's default preferences. init must run with a Context before
 * getInstance is used.
 */
public class SharedPreferenceUtil {
    private static SharedPreferenceUtil instance;
    private final SharedPreferences mPreferences;

    private SharedPreferenceUtil(Context context) {
        // Using the application context means the instance holds no reference to the Context that
        // was passed in.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized void init(Context context) {
        // Each call builds a new wrapper that replaces the old one. Both wrappers read the same
        // default preference file.
        instance = new SharedPreferenceUtil(context);
    }

    public static SharedPreferenceUtil getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        // A key that is missing reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return mPreferences.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply makes the new value readable at once in memory and writes it to disk in the
        // background.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return mPreferences.getString(key, def);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return mPreferences.getInt(key, def);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps listeners only weakly, so the caller must hold its own reference
        // or the listener may stop being called.
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
