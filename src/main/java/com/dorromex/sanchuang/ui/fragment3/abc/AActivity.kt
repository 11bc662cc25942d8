/*
 * Shows a screen built on the about-us layout, sets its title to "Demo" and goes back when the
 * left icon is tapped. Its presenter is created fresh and attached to this activity, and the empty
 * and error callbacks do nothing.
 */
package com.dorromex.sanchuang.ui.fragment3.abc

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity

class AActivity : BaseActivity<AContract.Present>(), AContract.View {

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.activity_about_us

    override fun getMPresenter(): AContract.Present {
        val present = APresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "Demo"

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            // The left icon follows the activity's normal back handling instead of closing the
            // screen directly.
            onBackPressed()
        }
    }

    override fun processLogic() {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }



}
