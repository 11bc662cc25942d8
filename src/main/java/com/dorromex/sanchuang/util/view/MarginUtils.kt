package com.dorromex.sanchuang.util.view

import android.view.View
import android.view.ViewGroup

object MarginUtils {

    /** Sets the view's margins in pixels (views whose parent gives no margins are left as they are). */
    @JvmStatic
    fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        // Only MarginLayoutParams carry margins. requestLayout makes the new margins take effect.
        val p = v.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        p.setMargins(l, t, r, b)
        v.requestLayout()
    }
}
