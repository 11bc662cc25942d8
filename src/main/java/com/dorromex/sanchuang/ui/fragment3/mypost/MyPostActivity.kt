/*
 * Shows four pages of MyPost0Fragment that differ only by their integer "type" argument, 1 to 4,
 * under four text tabs tv0 to tv3. Tapping a tab moves the pager. The pager's page-selected
 * callback is the one place that restyles the tabs, so swiping and tapping both go through the
 * same highlight code. Tab index, pager position and fragment array index all line up, from 0 to
 * 3.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragment3.mypost.mypost0.MyPost0Fragment
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_my_post.*

class MyPostActivity : BaseActivity2() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_my_post
    }

    private lateinit var mTitle: Array<String>
    // Indexed the same as the pager positions and the tabs tv0 to tv3, so a change in order here
    // must be matched in setListener and onPageSelected.
    private lateinit var mFragments: Array<Fragment>
    private lateinit var adapter: CustomFragmentPagerAdapter
    override fun initAll() {
        tv_title.text = "我的发布"
        topbar_line.visibility = View.INVISIBLE
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            this.onBackPressed()
        }
        // Each tab selects the pager position equal to its own index. When the page changes,
        // setCurrentItem fires onPageSelected, which restyles the tabs.
        tv0.setOnClickListener {
            sp_main.setCurrentItem(0)
        }
        tv1.setOnClickListener {
            sp_main.setCurrentItem(1)
        }
        tv2.setOnClickListener {
            sp_main.setCurrentItem(2)
        }
        tv3.setOnClickListener {
            sp_main.setCurrentItem(3)
        }
    }

    override fun processLogic() {

    }

    fun initFragment() {
        mTitle = arrayOf("转发", "答题", "调查", "自媒体")
        // Position n holds the fragment built with type n + 1, so tapping tv2 shows the page
        // created with type 3.
        mFragments = arrayOf(
            MyPost0Fragment.newInstance(Bundle().apply { putInt("type", 1) }),
            MyPost0Fragment.newInstance(Bundle().apply { putInt("type", 2) }),
            MyPost0Fragment.newInstance(Bundle().apply { putInt("type", 3) }),
            MyPost0Fragment.newInstance(Bundle().apply { putInt("type", 4) })
        )
        // The adapter gets the activity's own supportFragmentManager, so the pages are child
        // fragments of this activity and not of a fragment.
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        sp_main.adapter = adapter
        // Only onPageSelected does any work; the scroll callbacks are left empty.
        sp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Every branch sets all four tabs, so exactly one tab stays highlighted. The selected
            // tab gets white text and a shaped background: left for 0, right for 3, center for 1
            // and 2. The other tabs lose their background and use color_main text.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        tv0.setBackgroundResource(R.drawable.bg_my_post_tab_left)
                        // A resource id of 0 clears the background, which removes any earlier
                        // highlight on this tab.
                        tv1.setBackgroundResource(0)
                        tv2.setBackgroundResource(0)
                        tv3.setBackgroundResource(0)
                        tv0.setTextColor(resources.getColor(R.color.white))
                        tv1.setTextColor(resources.getColor(R.color.color_main))
                        tv2.setTextColor(resources.getColor(R.color.color_main))
                        tv3.setTextColor(resources.getColor(R.color.color_main))

                    }
                    1 -> {
                        tv0.setBackgroundResource(0)
                        tv1.setBackgroundResource(R.drawable.bg_my_post_tab_center)
                        tv2.setBackgroundResource(0)
                        tv3.setBackgroundResource(0)
                        tv0.setTextColor(resources.getColor(R.color.color_main))
                        tv1.setTextColor(resources.getColor(R.color.white))
                        tv2.setTextColor(resources.getColor(R.color.color_main))
                        tv3.setTextColor(resources.getColor(R.color.color_main))

                    }
                    2 -> {
                        tv0.setBackgroundResource(0)
                        tv1.setBackgroundResource(0)
                        tv2.setBackgroundResource(R.drawable.bg_my_post_tab_center)
                        tv3.setBackgroundResource(0)
                        tv0.setTextColor(resources.getColor(R.color.color_main))
                        tv1.setTextColor(resources.getColor(R.color.color_main))
                        tv2.setTextColor(resources.getColor(R.color.white))
                        tv3.setTextColor(resources.getColor(R.color.color_main))
                    }
                    3 -> {
                        tv0.setBackgroundResource(0)
                        tv1.setBackgroundResource(0)
                        tv2.setBackgroundResource(0)
                        tv3.setBackgroundResource(R.drawable.bg_my_post_tab_right)
                        tv0.setTextColor(resources.getColor(R.color.color_main))
                        tv1.setTextColor(resources.getColor(R.color.color_main))
                        tv2.setTextColor(resources.getColor(R.color.color_main))
                        tv3.setTextColor(resources.getColor(R.color.white))
                    }
                }
            }

        })
    }
}
