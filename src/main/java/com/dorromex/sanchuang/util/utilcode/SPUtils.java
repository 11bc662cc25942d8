/*
 * Keeps one shared wrapper around the private preferences file "spUtils" for reading and writing
 * string values.
 */
package com.dorromex.sanchuang.util.utilcode;

import android.content.Context;
import android.content.SharedPreferences;

/** Key-value store over the app's default SharedPreferences file. */
public final class SPUtils {

    private static SPUtils sInstance;
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * Synchronized, so threads racing on the first call still create only one instance.
     */
    public static synchronized SPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
        }
        return sInstance;
    }

    public void put(String key, String value) {
        // apply commits in memory at once and writes to disk in the background, so nothing is
        // returned.
        sp.edit().putString(key, value).apply();
    }

    /** The stored string, "" when absent. */
    public String getString(String key) {
        // A missing key and a stored empty string both come back as "".
        return sp.getString(key, "");
    }
}
