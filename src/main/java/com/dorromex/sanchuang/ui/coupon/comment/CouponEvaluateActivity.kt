/*
 * Hosts a single CouponEvaluateFragment in a pager and reuses the notification screen's layout
 * with its top line hidden. The fragment's arguments carry type 0 and the merchant id from the
 * intent.
 */
package com.dorromex.sanchuang.ui.coupon.comment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_notification.*
import org.jetbrains.anko.startActivity

/**
 * All evaluations of a merchant ("userId"), in one CouponEvaluateFragment page.
 */
class CouponEvaluateActivity : BaseActivity2() {
    override fun getLayoutRes(): Int = R.layout.activity_notification

    override fun initAll() {
        tv_title.text = "全部评价"
        topbar_line.visibility = View.GONE
        val args = Bundle().apply {
            putInt("type", 0)
            // Falls back to "0" when the intent carries no userId.
            putString("userId", intent.getStringExtra("userId") ?: "0")
        }
        svp.adapter = CustomFragmentPagerAdapter(arrayOf<Fragment>(CouponEvaluateFragment.newInstance(args)), supportFragmentManager)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
    }

    companion object {
        /**
         * Puts userId as a string extra under the key that initAll reads back.
         */
        fun launch(context: Context, userId: String) = context.startActivity<CouponEvaluateActivity>("userId" to userId)
    }
}
