package com.dorromex.sanchuang.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

object StatusBarUtil {

    /**
     * Lets the screen's image reach under the status bar, which gets a black tint of the given
     * alpha (0-255); needOffsetView, if any, is moved down by the status bar height.
     */
    @JvmStatic
    fun setTranslucentForImageView(activity: Activity, statusBarAlpha: Int, needOffsetView: View?) {
        val window = activity.window
        // Below 21 the color cannot be set; only the translucent flag is used and statusBarAlpha
        // is ignored.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.argb(statusBarAlpha, 0, 0, 0)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Only views with margin layout params are offset; others are left unchanged.
        val params = needOffsetView?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 0 when the system has no such dimension.
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        // Adds to the existing margin, so a second call offsets the view twice.
        params.topMargin += height
        needOffsetView.layoutParams = params
    }
}
