/*
 * Screen that shows shop information in a pager holding one StoreInfoFragment, reusing the
 * notification layout. initAll sets the title, hides the top bar line, reads the type extra and
 * builds the pager; the back arrow calls onBackPressed.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.storeinfo

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_notification.*

class StoreInfoActivity : BaseActivity2() {
    override fun getLayoutRes(): Int = R.layout.activity_notification

    override fun processLogic() {

    }

    override fun initAll() {
        tv_title.text = "店铺信息"
        topbar_line.visibility = View.GONE
        // Falls back to 0 when the intent has no "type" extra.
        type = intent.getIntExtra("type", 0)
        initFragment()
    }

    var type = 0
    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
    }

    private lateinit var mFragments: Array<Fragment>
    private lateinit var adapter: CustomFragmentPagerAdapter
    // Sets up the adapter and svp, so it has to run after the layout views exist, as it does when
    // called from initAll.
    fun initFragment() {
        val bundle = Bundle().apply {
            putInt("type",0)
        }
        mFragments = arrayOf(StoreInfoFragment.newInstance(bundle))
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.adapter = adapter
    }
}
