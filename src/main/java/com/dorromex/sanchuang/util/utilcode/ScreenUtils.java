/*
 * Reads screen sizes in pixels from the default display, using the resources' DisplayMetrics when
 * no WindowManager is available.
 */
package com.dorromex.sanchuang.util.utilcode;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Full width of the screen in pixels. */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the width comes from DisplayMetrics, which may leave out system
        // bars.
        if (wm == null) return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
        Point point = new Point();
        // getRealSize counts the whole physical display, including areas taken by system bars.
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /** Height in pixels that the app's windows get. */
    public static int getAppScreenHeight() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
        Point point = new Point();
        // getSize leaves out system decorations such as a navigation bar, so the result can be
        // smaller than the real height.
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }
}
