/*
 * Builds a two-tab pager of StoreManage1ChildFragment lists that share the type from this
 * fragment's arguments and differ only in state, 1 or 2. The title array and fragment array are
 * matched by index when ctl binds to sp_main.
 */
package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage1

import android.os.Bundle
import android.support.v4.app.Fragment
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment2
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_storemanage1.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The shop's activity messages, one tab per state (1 running, 2 taken down: the messages' own type codes).
 */
class StoreManage1Fragment : BaseFragment2() {
    private var type = 0

    override fun getLayoutRes(): Int = R.layout.fragment_storemanage1

    override fun initAll() {
        type = arguments?.getInt("type", 0) ?: 0
        val mTitle = arrayOf("进行中", "已下架")
        val mFragments = arrayOf<Fragment>(
                StoreManage1ChildFragment.newInstance(Bundle().apply { putInt("type", type); putInt("state", 1) }),
                StoreManage1ChildFragment.newInstance(Bundle().apply { putInt("type", type); putInt("state", 2) })
        )
        sp_main.adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        // With two pages, a limit of 1 keeps the other tab's fragment alive, so switching back
        // does not recreate it, though its setUserVisibleHint still refreshes on each switch.
        sp_main.offscreenPageLimit = 1
        ctl.setViewPager(sp_main, mTitle)
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    companion object {
        fun newInstance(args: Bundle?) = StoreManage1Fragment().apply { arguments = args }
    }
}
