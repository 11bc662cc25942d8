/*
 * Writes debug and error lines to logcat, joining any number of values into one message.
 */
package com.dorromex.sanchuang.util.utilcode;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void eTag(String tag, Object... contents) {
        // Both a null tag and an empty tag fall back to the class tag.
        Log.e(tag == null || tag.isEmpty() ? TAG : tag, join(contents));
    }

    private static String join(Object[] contents) {
        // A null varargs array logs the text "null". Null elements also print as "null" through
        // StringBuilder.append, and values are separated by single spaces.
        if (contents == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(contents[i]);
        }
        return sb.toString();
    }
}
