package com.dorromex.sanchuang.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** WebView that keeps its content at the top: the page (sized to the screen) scrolls itself. */
class NoScrollWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int,
                              maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean = false

    override fun scrollTo(x: Int, y: Int) {
        // Every scroll request is pinned to 0,0, including ones the WebView makes itself.
        super.scrollTo(0, 0)
    }
}
