/*
 * Hosts a two-page pager for changing the account's phone number, with a radio group acting as
 * tabs. initAll reads the current number from the launching intent and then builds both pages,
 * each receiving that number under the "mobile" key. The radio group and the pager stay in sync
 * both ways: checking a button moves the pager, and a page change checks the matching button with
 * the listener detached, so the two callbacks don't trigger each other.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.mobile

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RadioGroup

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragment3.setting.mobile.left.MobileLeftFragment
import com.dorromex.sanchuang.ui.fragment3.setting.mobile.right.MobileRightFragment
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.dorromex.sanchuang.widget.ScrollViewPager
import kotlinx.android.synthetic.main.activity_mobile.*

class MobileActivity : BaseActivity2(), RadioGroup.OnCheckedChangeListener {
    override fun getLayoutRes(): Int {
        return R.layout.activity_mobile
    }

    override fun initAll() {
        tv_title.text = "换绑手机"
        topbar_line.visibility = View.GONE
        type = intent.getIntExtra("type", 0)
        mobile = intent.getStringExtra("mobile")
        // This must run after mobile is read, because the bundles copy its value when the pages
        // are created.
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        rg.setOnCheckedChangeListener(this)
    }

    override fun processLogic() {

    }

    // Page order matters: indexes 0 and 1 must match rb_left and rb_right in onCheckedChanged.
    // onPageSelected also maps each position to the radio group's child at the same index.
    private lateinit var mFragments: Array<Fragment>
    private var type: Int = 0
    private var mobile: String = ""
    private lateinit var title: Array<String>

    private lateinit var adapter: CustomFragmentPagerAdapter

    fun initFragment() {
        mFragments = arrayOf(
            MobileLeftFragment.newInstance(Bundle().apply {
                putString("mobile", mobile)
            }),
            MobileRightFragment.newInstance(Bundle().apply {
                putString("mobile", mobile)
            })
        )
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.adapter = adapter
        // A limit of 2 keeps both pages alive, so switching tabs doesn't tear down a page's view.
        // The left page cancels its countdowns only in onDestroyView.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Detaching first stops rg.check from firing onCheckedChanged, which would call
                // setCurrentItem again for the page that is already selected.
                rg.setOnCheckedChangeListener(null)
                rg.check(rg.getChildAt(position).id)
                rg.setOnCheckedChangeListener(this@MobileActivity)
            }
        })
    }

    // Checked ids other than the two buttons are ignored, and the pager stays where it is.
    override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
        when (p1) {
            R.id.rb_left -> {
                svp.setCurrentItem(0)
            }
            R.id.rb_right -> {
                svp.setCurrentItem(1)
            }
        }
    }


}
