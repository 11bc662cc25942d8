/*
 * Shows a titled screen that hosts a single list page inside a ScrollViewPager. The layout comes
 * from getLayoutRes. initAll sets the title, hides the top-bar line and builds the pager through
 * initFragment. setListener makes the left icon act as back. The one page is created with a type
 * of 1 in its arguments.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia.mywm

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.dorromex.sanchuang.widget.ScrollViewPager

class MyWeMediaActivity : BaseActivity2() {
    private lateinit var mFragments: Array<Fragment>
    private lateinit var adapter: CustomFragmentPagerAdapter

    override fun getLayoutRes(): Int {
        return R.layout.activity_notification
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "我的自媒体"
        findViewById<View>(R.id.topbar_line).visibility = View.GONE
        initFragment()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
    }

    fun initFragment() {
        val bundle = Bundle()
        // MyWeMediaFragment reads this key back in its initAll and falls back to 1 if the key is
        // absent.
        bundle.putInt("type", 1)
        // The array holds exactly one page, so the pager has nothing to switch to.
        mFragments = arrayOf<Fragment>(
                MyWeMediaFragment.newInstance(bundle)

        )
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        findViewById<ScrollViewPager>(R.id.svp).adapter = adapter
        findViewById<ScrollViewPager>(R.id.svp).offscreenPageLimit = 2
        findViewById<ScrollViewPager>(R.id.svp).setScroll(false)
    }

    override fun processLogic() {
    }
}
