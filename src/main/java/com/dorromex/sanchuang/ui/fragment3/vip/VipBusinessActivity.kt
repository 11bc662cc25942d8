/*
 * Builds a three-tab pager over the identity fragments and then selects the tab passed in the
 * intent. The status bar and header are styled in initAll before any tab is shown.
 */
package com.dorromex.sanchuang.ui.fragment3.vip

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragment3.vip.business.BusinessFragment
import com.dorromex.sanchuang.ui.fragment3.vip.representative.RepresentativeFragment
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_vip.*

/**
 * 销售代表 / 代理商 / 加盟商: the three business identities, on VipRankActivity's layout. "type" 0, 1
 * or 2 picks the first page; BusinessFragment takes 1 (agent) or 2 (franchise).
 */
class VipBusinessActivity : BaseActivity2() {
    override fun getLayoutRes(): Int = R.layout.activity_vip

    override fun initAll() {
        // Makes the status bar transparent and turns light-status-bar mode off. The header is then
        // padded by the status-bar height, so its content stays clear of the bar while the dj_bg1
        // background shows behind it.
        BarUtils.setStatusBarAlpha(this, 0)
        BarUtils.setAndroidNativeLightStatusBar(this, false)
        rl_vip_bg.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        rl_vip_bg.setBackgroundResource(R.drawable.dj_bg1)
        // INVISIBLE rather than GONE keeps the right icon's space in the layout.
        iv_right.visibility = View.INVISIBLE

        // Titles match mFragments index for index, because ctl pairs them by position.
        val title = arrayOf("销售代表", "代理商", "加盟商")
        val mFragments = arrayOf<Fragment>(
                RepresentativeFragment.newInstance(null),
                BusinessFragment.newInstance(Bundle().apply { putInt("type", 1) }),
                BusinessFragment.newInstance(Bundle().apply { putInt("type", 2) })
        )
        sp_main.adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        // With three pages, a limit of 2 keeps both other pages alive from any tab, so all three
        // fragments stay created while switching.
        sp_main.offscreenPageLimit = 2
        ctl.setViewPager(sp_main, title)
        // Defaults to 0, the first tab; a value outside 0 to 2 is passed to ctl unchecked.
        ctl.currentTab = intent.getIntExtra("type", 0)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
    }
}
