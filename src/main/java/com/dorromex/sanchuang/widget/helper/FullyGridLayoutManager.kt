package com.dorromex.sanchuang.widget.helper

import android.content.Context
import android.support.v7.widget.GridLayoutManager

/** GridLayoutManager that lays out every row at full height and leaves scrolling to the page around it. */
class FullyGridLayoutManager(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
        GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    /**
     * With no vertical scrolling, the RecyclerView leaves vertical drags to the scrolling view
     * around it.
     */
    override fun canScrollVertically(): Boolean = false
}
