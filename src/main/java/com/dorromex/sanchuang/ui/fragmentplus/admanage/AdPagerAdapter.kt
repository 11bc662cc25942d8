/*
 * Feeds a ViewPager from views the caller builds, attaching each view when its page is created and
 * detaching it when the page is destroyed.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Pages over a fixed list of views: page i is views[i].
 */
class AdPagerAdapter(private val views: MutableList<View>) : PagerAdapter() {
    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
