/*
 * Activity for the coupon screen. It creates its own CouponPresent, attaches itself as that
 * presenter's view, and makes the status bar fully transparent with light-status-bar mode enabled.
 */
package com.dorromex.sanchuang.ui.fragmentplus.coupon

import android.content.Context
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.utilcode.BarUtils

class CouponActivity : BaseActivity<CouponContract.Present>(), CouponContract.View {
    override fun getMPresenter(): CouponContract.Present {
        // The presenter gets a reference to this activity when it is created, so mView calls reach
        // this activity.
        return CouponPresent().apply { attachView(this@CouponActivity) }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int = R.layout.activity_articledetail

    override fun initAll() {
        // An alpha of 0 makes the status bar fully transparent.
        BarUtils.setStatusBarAlpha(this, 0)
        BarUtils.setAndroidNativeLightStatusBar(this, true)
    }

    override fun processLogic() {

    }

    override fun setListener() {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }
}
