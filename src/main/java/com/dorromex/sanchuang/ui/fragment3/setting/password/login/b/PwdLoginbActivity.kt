/*
 * Shows two password-change pages in a pager, with a radio group used to switch between them. Both
 * fragments get the same "type" int, read from the launching intent. The radio group and the pager
 * keep each other in step. Checking a button moves the pager to its page. Selecting a page checks
 * the matching button, with the listener detached so that the check does not loop back.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.password.login.b

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.RadioGroup

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragment3.setting.password.login.b.left.PwdLbLeftFragment
import com.dorromex.sanchuang.ui.fragment3.setting.password.login.b.right.PwdLbRightFragment
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.dorromex.sanchuang.widget.ScrollViewPager
import kotlinx.android.synthetic.main.activity_pwd_login_or_pay_b.*

class PwdLoginbActivity : BaseActivity2(), RadioGroup.OnCheckedChangeListener {
    override fun initAll() {
        tv_title.text = "修改登录密码"
        topbar_line.visibility = View.GONE
        // This must run before initFragment, because both fragment argument bundles are built from
        // this value. If the intent has no such extra, the value is 0.
        type = intent.getIntExtra("type", 0)
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener({ onBackPressed() })
        rg.setOnCheckedChangeListener(this)
    }

    var type = 0
    fun initFragment() {
        // Array order sets the page indices: the left fragment is page 0 and the right fragment is
        // page 1. These match the indices used in onCheckedChanged and the child order of rg
        // assumed in onPageSelected.
        mFragments = arrayOf(
            PwdLbLeftFragment.newInstance(Bundle().apply { putInt("type", type) }),
            PwdLbRightFragment.newInstance(Bundle().apply { putInt("type", type) })
        )

        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.setAdapter(adapter)
        // With only two pages, a limit of 2 keeps both fragments alive while switching, so neither
        // page is rebuilt.
        svp.setOffscreenPageLimit(2)
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : android.support.v4.view.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int,
                                        positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Sync the radio group without re-triggering the page switch
                rg.setOnCheckedChangeListener(null)
                // The radio group's child at the same index must be that page's button. For
                // example, selecting page 1 checks the second child.
                rg.check(rg.getChildAt(position).getId())
                rg.setOnCheckedChangeListener(this@PwdLoginbActivity)
            }
        })
    }

    override fun processLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_pwd_login_or_pay_b
    }

    private var title: Array<String>? = null
    private lateinit var mFragments: Array<Fragment>
    private lateinit var adapter: CustomFragmentPagerAdapter
    // p1 is the id of the button that has just been checked.
    override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
        // Ids other than rb_left and rb_right leave the current page unchanged.
        when (p1) {
            rb_left.id -> {
                svp.setCurrentItem(0)
            }
            rb_right.id -> {
                svp.setCurrentItem(1)
            }
            else -> {
            }
        }
    }
}
