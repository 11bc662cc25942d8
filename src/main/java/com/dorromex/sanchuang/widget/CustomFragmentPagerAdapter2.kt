/*
 * Serves pages from a fragment array, and a parallel title array gives each page its item id.
 */
package com.dorromex.sanchuang.widget

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

public class CustomFragmentPagerAdapter2 (var titles: Array<String>?, var mFragments: Array<Fragment>?, var fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return mFragments!![position]
    }

    override fun getCount(): Int {
        return mFragments!!.size
    }

    // Item id follows the page title, so pages with changed titles get recreated
    override fun getItemId(position: Int): Long {
        // Null titles give id 0 to every page, so pages cannot be told apart by id. Pages whose
        // titles share a hash code also share an id. A position past the end of the titles array
        // throws.
        return titles?.get(position)?.hashCode()?.toLong()?:0L
    }

}
