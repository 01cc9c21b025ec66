/*
 * Stores user settings in the default SharedPreferences: play mode, night mode, and size and time
 * filter values kept as strings. init must run first, because every read and write goes through
 * the stored application context, and the filter keys also come from its string resources. Writes
 * use apply, so they return before the value reaches disk.
 */
package com.fendatia.musicgo.playmode;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

public class SettingsStore {
    /**
     * Only the application context is kept, so holding it statically does not retain an activity.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setPlayMode(int mode) {
        putIntPref("play_mode", mode);
    }

    public static int getPlayMode() {
        // Returns 1 when no play mode has been saved yet.
        return getIntPref("play_mode", 1);
    }


    /**
     * Night mode
     */
    public static boolean isNightMode() {
        return getBooleanPref("night_mode", false);
    }

    public static void setNightMode(boolean nightMode) {
        putBooleanPref("night_mode", nightMode);
    }

    public static void setFilterSize(String size) {
        putStringPref(appContext.getString(R.string.setting_key_filter_size), size);
    }

    public static String getFilterSize() {
        // Both filter settings default to "0" when unset. Their keys are resource strings rather
        // than literals, so they match whatever the settings screen uses.
        return getStringPref(appContext.getString(R.string.setting_key_filter_size), "0");
    }

    public static void setFilterTime(String time) {
        putStringPref(appContext.getString(R.string.setting_key_filter_time), time);
    }
    public static String getFilterTime() {
        return getStringPref(appContext.getString(R.string.setting_key_filter_time), "0");
    }

    private static int getIntPref(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    private static String getStringPref(String key, @Nullable String defValue) {
        return getPrefs().getString(key, defValue);
    }

    private static boolean getBooleanPref(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    private static void putIntPref(String key, int value) {
        // apply updates the in-memory preferences at once and writes them to disk asynchronously,
        // so a read right after a write sees the new value.
        getPrefs().edit().putInt(key, value).apply();
    }

    private static void putBooleanPref(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    private static void putStringPref(String key, @Nullable String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }
}
