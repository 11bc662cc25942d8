/*
 * Status bar helpers: the bar's height in pixels, a black tint with an alpha behind which content
 * is laid out, the icon colour, and a top margin that moves a view below the bar. Once
 * setStatusBarAlpha lays content under the bar, a view needs that extra margin to clear it.
 */
package com.dorromex.sanchuang.util.utilcode;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class BarUtils {

    /**
     * An alpha on the 0-255 scale of Color.argb, so the default tint is 112/255, about 44% opaque
     * black.
     */
    private static final int DEFAULT_ALPHA = 112;

    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        // System resources give the platform's own dimension, so no activity is needed; 0 is
        // returned when the id is not found.
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    /** Lays the content under a status bar of black at the given alpha (0 = fully transparent). */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        Window window = activity.getWindow();
        // The translucent flag would override the colour set below, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    public static void setStatusBarAlpha(Activity activity) {
        setStatusBarAlpha(activity, DEFAULT_ALPHA);
    }

    /** Dark status bar icons when isLight, light ones otherwise. */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean isLight) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int vis = decor.getSystemUiVisibility();
        vis = isLight ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(vis);
    }

    public static void addMarginTopEqualStatusBarHeight(View view) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            // The height is added to the existing margin on each call, so two calls add it twice:
            // a top margin of 10 with a 72 px bar becomes 82, then 154.
            mlp.setMargins(mlp.leftMargin, mlp.topMargin + getStatusBarHeight(), mlp.rightMargin, mlp.bottomMargin);
            view.setLayoutParams(mlp);
        }
    }
}
