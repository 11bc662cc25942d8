/*
 * Gives a FrameLayout a rounded background. Each assignment to delegate.backgroundColor replaces
 * the view's background with a new GradientDrawable in that colour, with a fixed corner radius.
 */
package com.dorromex.sanchuang.widget.roundview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** FrameLayout with a rounded-corner background whose colour is set through delegate. */
class RoundFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val delegate = RoundViewDelegate(this)

    class RoundViewDelegate(private val view: View) {
        // 4 dp converted to pixels: on a screen of density 3 the corners are 12 px.
        private val radius = 4 * view.resources.displayMetrics.density
        var backgroundColor: Int = 0
            set(value) {
                field = value
                setBgSelector()
            }

        private fun setBgSelector() {
            view.background = GradientDrawable().apply {
                setColor(backgroundColor)
                cornerRadius = radius
            }
        }
    }
}
