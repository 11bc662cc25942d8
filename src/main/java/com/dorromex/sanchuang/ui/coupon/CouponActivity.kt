package com.dorromex.sanchuang.ui.coupon

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import kotlinx.android.synthetic.main.activity_coupon2.*

class CouponActivity : BaseActivity2() {
    // Screen that hosts a single CouponFragment under a fixed title.
    override fun getLayoutRes(): Int = R.layout.activity_coupon2

    override fun initAll() {
        tv_title.text = "代金券"
        // A null argument is passed to CouponFragment.newInstance. State loss is tolerated so the
        // commit cannot throw after onSaveInstanceState.
        // A fragment restored with the activity is kept; a new one is added only to an empty container.
        if (supportFragmentManager.findFragmentById(R.id.fl_cotainer) == null)
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_cotainer, CouponFragment.newInstance(null))
                .commitAllowingStateLoss()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
    }
}
