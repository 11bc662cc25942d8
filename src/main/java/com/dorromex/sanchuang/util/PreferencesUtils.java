/*
 * Reads and writes strings and booleans in one private preferences file, sanchuang_preferences,
 * which is looked up again from the given context on each call.
 */
package com.dorromex.sanchuang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across starts (location, first start, login).
 */
public class PreferencesUtils {

    private static final String NAME = "sanchuang_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Gives null when the key was never stored.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit() writes at once and returns whether the write succeeded, so the calling thread
        // waits for the disk.
        return prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }
}
