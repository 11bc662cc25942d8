/*
 * Serves a fixed array of fragments to a pager, where page position equals array index and the
 * page count equals the array size.
 */
package com.dorromex.sanchuang.widget

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

public class CustomFragmentPagerAdapter(var mFragments: Array<out Fragment?>?, var fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        // Throws if the array or the slot at position is null, or if position is out of range.
        return mFragments!![position]!!
    }

    override fun getCount(): Int {
        return mFragments!!.size
    }
}
