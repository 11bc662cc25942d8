/*
 * Hosts a four-page ViewPager for managing a shop, with four text tabs above it that switch pages
 * and show which page is current. initFragment builds the page fragments, each with a Bundle
 * holding an int "type" from 1 to 4. It hands them to a CustomFragmentPagerAdapter and installs a
 * page-change listener that restyles the tabs. Tab clicks only set sp_main.currentItem, so clicks
 * and swipes both reach the highlight through that one listener.
 */
package com.dorromex.sanchuang.ui.fragment3.storemanage

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragment3.mycoupon.shopreceive.ShopReceiveFragment
import com.dorromex.sanchuang.ui.fragment3.mypost.mypostcoupon.MyPostCouponParentFragment
import com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage0.StoreManage0Fragment
import com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage1.StoreManage1Fragment
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_storemanage.*

class StoreManageActivity : BaseActivity2() {

    // Pages in tab order; index i must line up with tab tvi and with the position cases in
    // onPageSelected, or a tab would open and highlight the wrong page.
    private lateinit var mFragments: Array<Fragment?>
    // Tab titles, kept in the same order as mFragments.
    private lateinit var mTitle: Array<String>
    private lateinit var adapter: CustomFragmentPagerAdapter

    // The pager is built here, so sp_main has no adapter or page listener until this runs.
    override fun initAll() {
        tv_title.text = "店铺管理"
        topbar_line.visibility = View.INVISIBLE

        initFragment()
    }

    override fun getLayoutRes(): Int = R.layout.activity_storemanage

    override fun processLogic() {
    }

    override fun setListener() {

        // The back arrow acts like the system back key.
        iv_left.setOnClickListener { onBackPressed() }

        // Each tab moves the pager to the index equal to its digit; the highlight change then
        // happens in onPageSelected, not here.
        tv0.setOnClickListener { sp_main.currentItem = 0 }

        tv1.setOnClickListener { sp_main.currentItem = 1 }

        tv2.setOnClickListener { sp_main.currentItem = 2 }

        tv3.setOnClickListener { sp_main.currentItem = 3 }

    }

    fun initFragment() {
        mTitle = arrayOf("商品", "消息", "代金券", "商家收到")
        // Each page gets its own Bundle whose "type" is its index plus one, e.g. the third page
        // (index 2) gets type 3.
        mFragments = arrayOf(
                StoreManage0Fragment.newInstance(Bundle().apply {
                    putInt("type", 1)
                }),
                StoreManage1Fragment.newInstance(Bundle().apply {
                    putInt("type", 2)
                }),
                MyPostCouponParentFragment.newInstance(Bundle().apply {
                    putInt("type", 3)
                }),
                ShopReceiveFragment.newInstance(Bundle().apply {
                    putInt("type", 4)
                })

        )
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        sp_main.adapter = adapter
        // Only onPageSelected does work; the two scroll callbacks are empty. ViewPager calls it
        // when the selection changes, so this styling is applied once a swipe or tab click moves
        // the page.
        sp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {

                // The selected tab gets white text and a shaped background: the left drawable for
                // the first tab, the right drawable for the last and the center drawable for the
                // two middle ones. The others get color_main text and background resource 0, which
                // clears their background. A position outside 0 to 3 changes nothing.
                when (position) {
                    0 -> {
                        tv0.setBackgroundResource(R.drawable.bg_my_post_tab_left)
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
