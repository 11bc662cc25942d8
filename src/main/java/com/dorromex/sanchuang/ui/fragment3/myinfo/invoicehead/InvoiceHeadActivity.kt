/*
 * Shows two pages of invoice-head forms in the sp_main pager, with the left fragment at page 0 and
 * the right fragment at page 1, and styles the tab bar to match the selected page. initAll sets
 * the title and calls initFragment, which builds the adapter and a page-change listener.
 * setListener wires the back icon and the two tab labels, and tapping a label only moves the
 * pager. The listener then restyles the tab bar, so pages changed by tap and by swipe look the
 * same.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.invoiceheadleft.InvoiceHeadLeftFragment
import com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.invoiceheadright.InvoiceHeadRightFragment
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter

import kotlinx.android.synthetic.main.activity_invoice_head.*
import org.jetbrains.anko.textColor

class InvoiceHeadActivity : BaseActivity2() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_invoice_head
    }

    /**
     * Holds mFragments in array order, so an array index is the same page index that tv0, tv1 and
     * onPageSelected use.
     */
    private lateinit var adapter: CustomFragmentPagerAdapter
    private lateinit var mTitles: Array<String>
    private lateinit var mFragments: Array<Fragment>
    override fun initAll() {
        tv_title.text = "我的发票抬头"
        topbar_line.visibility = View.INVISIBLE
        initFragment()
    }

    override fun processLogic() {

    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        // Only changes the page; the tab colours are updated by the onPageSelected listener in
        // initFragment.
        tv0.setOnClickListener { sp_main.currentItem = 0 }
        tv1.setOnClickListener { sp_main.currentItem = 1 }
    }

    //在这里定义标题/fagment,并绑定数据
    fun initFragment() {
        mTitles = arrayOf("个人", "单位")
        // Both fragments get null arguments, and their order here decides which one is page 0
        // (left) and which is page 1 (right).
        mFragments = arrayOf(InvoiceHeadLeftFragment.newInstance(null), InvoiceHeadRightFragment.newInstance(null))
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        sp_main.adapter = adapter
        sp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // ViewPager does not call this for the page shown at start, so the first look comes
            // from the layout. For position 0, the tab_2_1 background is used, tv0 turns white and
            // tv1 turns color_main, and position 1 does the reverse; any other position changes
            // nothing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        cl_top.background = mContext.resources.getDrawable(R.drawable.tab_2_1)
                        tv0.textColor = mContext.resources.getColor(R.color.white)
                        tv1.textColor = mContext.resources.getColor(R.color.color_main)
                    }
                    1 -> {
                        cl_top.background = mContext.resources.getDrawable(R.drawable.tab_2_2)
                        tv0.textColor = mContext.resources.getColor(R.color.color_main)
                        tv1.textColor = mContext.resources.getColor(R.color.white)
                    }
                }
            }

        })
    }
}
