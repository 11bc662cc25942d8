/*
 * A ViewPager whose touch paging can be switched off. While scrollable is false, both touch
 * methods return false without calling super, so swipes neither page nor get intercepted, and the
 * events stay with the children.
 */
package com.dorromex.sanchuang.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/** ViewPager whose swipe paging can be switched off with setScroll(false). */
class ScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    /**
     * True by default, so the pager swipes normally until setScroll(false) is called.
     */
    private var scrollable = true

    fun setScroll(scroll: Boolean) {
        scrollable = scroll
    }

    /**
     * The && skips super when disabled, so the pager does not track the drag at all.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean = scrollable && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = scrollable && super.onInterceptTouchEvent(ev)
}
