/*
 * Hosts three MyPostCouponFragment tabs in a pager, each given its own state argument, with a tab
 * strip titled in the same order.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.mypostcoupon

import android.os.Bundle
import android.support.v4.app.Fragment
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment2
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_my_post_coupon_parent.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The merchant's posted coupons, one tab per coupon_state (1 running, 2 ended, 3 taken down).
 */
class MyPostCouponParentFragment : BaseFragment2() {
    private var type = 0

    override fun getLayoutRes(): Int = R.layout.fragment_my_post_coupon_parent

    override fun initAll() {
        type = arguments?.getInt("type", 0) ?: 0
        // Titles and fragments are matched by index, so both arrays must keep the same order of
        // states 1, 2 and 3.
        val mTitle = arrayOf("进行中", "已结束", "已下架")
        val mFragments = arrayOf<Fragment>(
                MyPostCouponFragment.newInstance(Bundle().apply { putInt("state", 1) }),
                MyPostCouponFragment.newInstance(Bundle().apply { putInt("state", 2) }),
                MyPostCouponFragment.newInstance(Bundle().apply { putInt("state", 3) })
        )
        sp_main.adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        // Keeps one page on each side alive, and each child still reloads whenever it becomes
        // visible through its setUserVisibleHint.
        sp_main.offscreenPageLimit = 1
        // Called after the pager has its adapter, giving the tab strip the titles for its pages.
        ctl.setViewPager(sp_main, mTitle)
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    companion object {
        fun newInstance(args: Bundle?) = MyPostCouponParentFragment().apply { arguments = args }
    }
}
