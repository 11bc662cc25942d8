/*
 * Hosts two password fragments in a pager and keeps a radio group and the pager in step. initAll
 * reads the intent's "type" extra before initFragment copies it into each fragment's arguments.
 * Checking a radio button moves the pager to the matching page. Selecting a page checks the
 * matching button while the listener is detached, so the two never trigger each other in a loop.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RadioGroup
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b.left.PwdPbLeftFragment
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.b.right.PwdPbRightFragment
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.dorromex.sanchuang.widget.ScrollViewPager
import kotlinx.android.synthetic.main.activity_pwd_login_or_pay_b.*

class PwdPaybActivity : BaseActivity2(), RadioGroup.OnCheckedChangeListener {
    private var title: Array<String>? = null
    private var mFragments: Array<Fragment?>? = null
    private var adapter: CustomFragmentPagerAdapter? = null

    // Read from the launching intent's "type" extra in initAll, defaulting to 0 when absent, and
    // copied into both fragments' arguments.
    var type : Int = 0
    override fun getLayoutRes(): Int {
        return R.layout.activity_pwd_login_or_pay_b
    }

    override fun initAll() {


        tv_title.text = "修改交易密码"
        topbar_line.visibility = View.GONE

        // This must run before initFragment, which copies type into the bundles; moved later, both
        // fragments would receive 0.
        type = intent.getIntExtra("type", 0)

        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        rg.setOnCheckedChangeListener(this)
    }

    override fun processLogic() {
    }


    fun initFragment() {
        val bundle = Bundle()
        bundle.putInt("type", this.type)
        val pwdLoginBLFragment = PwdPbLeftFragment.newInstance(bundle)

        // Each fragment gets its own Bundle, so the two never share an arguments object.
        val b = Bundle()
        b.putInt("type", this.type)
        val pwdLoginBRFragment = PwdPbRightFragment.newInstance(b)
        mFragments = arrayOf(pwdLoginBLFragment, pwdLoginBRFragment)

        adapter = CustomFragmentPagerAdapter(mFragments!!,supportFragmentManager)
        svp.adapter = adapter
        // With exactly two pages, a limit of 2 keeps both fragments attached while the other tab
        // is shown.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Sync the tab without re-triggering the page switch
                rg.setOnCheckedChangeListener(null)
                // The page index is used as the child index, so the radio buttons must be ordered
                // the same as mFragments.
                rg.check(rg.getChildAt(position).id)
                rg.setOnCheckedChangeListener(this@PwdPaybActivity)
            }
        })
    }

    // The checked button id picks the page: rb_left shows page 0 (the left fragment) and rb_right
    // shows page 1; any other id is ignored.
    override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
        when (p1) {
            R.id.rb_left -> svp.setCurrentItem(0)
            R.id.rb_right -> svp.setCurrentItem(1)
        }
    }


}
