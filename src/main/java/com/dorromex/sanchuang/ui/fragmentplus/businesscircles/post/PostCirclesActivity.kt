/*
 * Hosts four fragment pages in a ViewPager and sets its title and starting page from the intent
 * extras. initAll reads modifyType, idDetail and shopType, and initFragment then copies them into
 * the fragments' Bundles, so initFragment must run after they are read. Tab clicks move the pager.
 * The page-change listener then restyles the four tab labels so that only the selected one has a
 * background and white text. Selecting page 2 also shows a top bar action that opens
 * InstructionsActivity.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.activities.ActivitiesFragment
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.commodity.CommodityFragment
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.ticket.TicketFragment
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.storeinfo.StoreInfoFragment
import com.dorromex.sanchuang.ui.fragmentplus.instructions.InstructionsActivity
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter

import kotlinx.android.synthetic.main.activity_post_circles.*
import org.jetbrains.anko.startActivity

class PostCirclesActivity : BaseActivity2() {
    /**
     * Picks the title and starting page when shopType is not 1; initFragment also hands it to
     * CommodityFragment.
     */
    var modifyType = 0
    /**
     * Stays empty when the extra is absent, and is then passed on as an empty id.
     */
    var idDetail = ""

    /**
     * A value of 1 overrides modifyType entirely; it is also given to ActivitiesFragment.
     */
    var shopType = 0

    override fun initAll() {
        // A missing intent or extra falls back to 0 or an empty string, which leads to the
        // modifyType 0 branch.
        modifyType = intent?.getIntExtra("modifyType", 0) ?: 0
        idDetail = intent?.getStringExtra("idDetail") ?: ""
        shopType = intent?.getIntExtra("shopType", 0) ?: 0
        // With shopType 1, cl is hidden, the pages are built and page 0 is opened with
        // setScroll(false), whatever modifyType holds.
        if (shopType == 1) {
            tv_title.text = "修改消息"
            topbar_line.visibility = View.INVISIBLE
            cl.visibility = View.GONE
            initFragment()
            sp_main.setCurrentItem(0)
            sp_main.setScroll(false)
        } else {
            // Any modifyType other than 0, 1 or 2 matches no branch, so initFragment never runs:
            // the pager gets no adapter, and mFragments, mTitle and adapter stay uninitialized.
            when (modifyType) {
                0 -> {
                    // Only this branch reads the "type" extra, defaulting to 1; the pager stays on
                    // page 0 and cl stays visible.
                    type = intent.getIntExtra("type", 1)
                    tv_title.text = "发布商圈"
                    topbar_line.visibility = View.INVISIBLE
                    initFragment()
                }
                1 -> {
                    tv_title.text = "修改商品"
                    topbar_line.visibility = View.INVISIBLE
                    cl.visibility = View.GONE
                    initFragment()
                    // Modes 1 and 2 differ only in title and both open page 1. For example,
                    // modifyType 2 with shopType 0 sets the title, hides cl and shows
                    // CommodityFragment.
                    sp_main.setCurrentItem(1)
                    sp_main.setScroll(false)
                }
                2 -> {
                    tv_title.text = "重新发布"
                    topbar_line.visibility = View.INVISIBLE
                    cl.visibility = View.GONE
                    initFragment()
                    sp_main.setCurrentItem(1)
                    sp_main.setScroll(false)
                }
            }
        }
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        // Labels tv0 to tv3 map directly to page indexes 0 to 3; the pager's listener does the
        // restyling.
        tv0.setOnClickListener {
            sp_main.currentItem = 0
        }
        tv1.setOnClickListener {
            sp_main.currentItem = 1
        }
        tv2.setOnClickListener {
            sp_main.currentItem = 2
        }
        tv3.setOnClickListener {
            sp_main.currentItem = 3
        }
    }

    override fun getLayoutRes() = R.layout.activity_post_circles

    override fun processLogic() {

    }

    override fun onResume() {
        super.onResume()
        // myInfo() runs on every resume, not only when the activity first appears.
        myInfo()
    }

    /**
     * Defaults to 1 and is overwritten only in the modifyType 0 branch of initAll.
     */
    private var type = 1
    /**
     * Set only by initFragment; reading any of these before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFragments: Array<Fragment>
    private lateinit var mTitle: Array<String>
    private lateinit var adapter: CustomFragmentPagerAdapter


    fun initFragment() {
        // Titles and fragments share indexes 0 to 3, matching the labels tv0 to tv3.
        mTitle = arrayOf("活动", "商品", "代金券", "店铺信息")
        mFragments = arrayOf(
                ActivitiesFragment.newInstance(Bundle().apply {
                    putString("id", idDetail)
                    putInt("shopType", shopType)
                }),
                CommodityFragment.newInstance(Bundle().apply {
                    putString("idDetail", idDetail)
                    putInt("modifyType", modifyType)
                }),
                TicketFragment.newInstance(Bundle()),
                StoreInfoFragment.newInstance(Bundle().apply { putInt("type", 1) })

        )

        // The adapter is attached before initAll calls setCurrentItem, so pages 0 and 1 exist when
        // they are selected.
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        sp_main.adapter = adapter
        // highlight the tab of the selected page
        sp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each branch clears the other three labels' backgrounds and sets them to color_main,
            // so only one label is highlighted. The outer tabs use the left and right drawables
            // and the inner two use the center one; for example, selecting page 3 gives tv3
            // bg_my_post_tab_right and white text.
            override fun onPageSelected(position: Int) {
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

                        tv_right.visibility = View.VISIBLE
                        tv_right.text = "使用说明"
                        // setOnClickListener replaces the earlier listener, so selecting page 2
                        // again does not stack handlers.
                        tv_right.setOnClickListener {
                            startActivity<InstructionsActivity>()
                        }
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
                    else -> {

                    }
                }
            }
        })

    }
}
