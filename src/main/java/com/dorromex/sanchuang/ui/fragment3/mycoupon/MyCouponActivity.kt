package com.dorromex.sanchuang.ui.fragment3.mycoupon

import android.os.Bundle
import android.support.v4.app.Fragment
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate.EvaluateFragment
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_my_coupon.*

/**
 * 我的代金券: tabs by coupon state ("type" is the list filter, the coupons' own state codes:
 * 0 unused, 1 used, 2 expired) and the user's evaluations. The pages set RESULT_OK themselves
 * when the user asks for the coupon centre.
 */
class MyCouponActivity : BaseActivity2() {
    override fun getLayoutRes(): Int = R.layout.activity_my_coupon

    override fun initAll() {
        tv_title.text = "我的代金券"
        val mTitle = arrayOf("未使用", "已使用", "已过期", "我的评价")
        // The order must match mTitle. Only the unused tab uses MyCouponFragment; used and expired
        // share MyCouponFragment2.
        val mFragments = arrayOf<Fragment>(
                MyCouponFragment.newInstance(Bundle().apply { putInt("type", 0) }),
                MyCouponFragment2.newInstance(Bundle().apply { putInt("type", 1) }),
                MyCouponFragment2.newInstance(Bundle().apply { putInt("type", 2) }),
                EvaluateFragment.newInstance(null)
        )
        sp_main.adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        // This keeps one page on each side of the current one alive.
        sp_main.offscreenPageLimit = 1
        ctl.setViewPager(sp_main, mTitle)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
    }
}
