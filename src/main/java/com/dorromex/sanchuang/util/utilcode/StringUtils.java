/*
 * Small null-aware checks on CharSequence values.
 */
package com.dorromex.sanchuang.util.utilcode;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // Content is compared whatever the CharSequence types are. Two nulls are equal, and null
        // never equals a non-null value.
        return a == null ? b == null : b != null && a.toString().contentEquals(b);
    }
}
