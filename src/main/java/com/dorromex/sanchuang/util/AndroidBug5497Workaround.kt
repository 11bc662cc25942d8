package com.dorromex.sanchuang.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * For full-screen (translucent status) screens where adjustResize does nothing: shrinks the
 * content to the visible area while the soft keyboard is up.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    private val child: View = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private val params = child.layoutParams
    private var usableHeightPrevious = 0

    init {
        child.viewTreeObserver.addOnGlobalLayoutListener { resizeChild() }
    }

    private fun resizeChild() {
        val r = Rect()
        child.getWindowVisibleDisplayFrame(r)
        // The bottom of the visible frame is used, not its height, so the area under a translucent
        // status bar still counts.
        val usableHeight = r.bottom
        // Unchanged heights return early; otherwise requestLayout would keep triggering this
        // listener.
        if (usableHeight == usableHeightPrevious) return
        val fullHeight = child.rootView.height
        // A difference over a quarter of the screen is taken as the keyboard being up.
        params.height = if (fullHeight - usableHeight > fullHeight / 4) usableHeight else fullHeight
        child.requestLayout()
        usableHeightPrevious = usableHeight
    }

    companion object {
        @JvmStatic
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
