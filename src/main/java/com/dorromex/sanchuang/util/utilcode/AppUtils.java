/*
 * Reads this app's version from the package manager, falling back to -1 or an empty string when
 * the package info cannot be found.
 */
package com.dorromex.sanchuang.util.utilcode;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    public static int getAppVersionCode() {
        PackageInfo pi = getPackageInfo();
        return pi == null ? -1 : pi.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo pi = getPackageInfo();
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0 asks for the basic package info only; the version fields need nothing more.
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
