/*
 * Shows two ranking lists as swipeable pages of RankFragment, with the tab strip ctl bound to the
 * same pager and the titles in mTitle. initAll sets the header text and the share icon, then
 * builds the pages. Swiping changes the background drawable of bgView. The right icon opens a
 * share dialog and the left icon goes back.
 */
package com.dorromex.sanchuang.ui.fragment3.rank

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.dorromex.sanchuang.widget.DialogCustomShare
import kotlinx.android.synthetic.main.activity_rank.*

class RankActivity : BaseActivity2() {

    private lateinit var adapter: CustomFragmentPagerAdapter
    private lateinit var mFragments: Array<Fragment?>
    private lateinit var mTitle: Array<String>

    override fun initAll() {
        tv_title.text = "榜单统计"
        iv_right.visibility = View.VISIBLE
        iv_right.setImageResource(R.drawable.gg_btn_fx)

        initFragment()
    }

    private fun initFragment() {
        mTitle = arrayOf("曝光英雄榜", "邀请英雄榜")
        // Both pages use the same fragment type and differ only in the "state" Int: 1 for index 0
        // and 2 for index 1. This order must match mTitle and the position test in onPageSelected.
        mFragments = arrayOf(RankFragment.getInstance(Bundle().apply { putInt("state", 1) }),RankFragment.getInstance(Bundle().apply { putInt("state", 2) }))
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        sp_main.adapter = adapter
        // Tab titles are paired with pages by index, so mTitle needs one entry per fragment.
        ctl.setViewPager(sp_main, mTitle)

        sp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Position 0 gets bg1. Every other position, which here is only 1, gets bg2. A
                // third page would also get bg2.
                if (position == 0) {
                    bgView.setBackgroundResource(R.drawable.shape_rank_bg1)
                } else {
                    bgView.setBackgroundResource(R.drawable.shape_rank_bg2)
                }
            }
        })
    }

    override fun setListener() {
        iv_right.setOnClickListener {
            // The dialog is created again on every tap, not cached.
            DialogCustomShare(mContext, "", "", "",1,{  }).show()
        }
        iv_left.setOnClickListener {
            onBackPressed()
        }
    }

    override fun getLayoutRes() = R.layout.activity_rank

    override fun processLogic() {
    }
}
