/*
 * Shows exchange records as three swipeable order lists under a tab strip, with a toolbar button
 * that clears all three. initAll does all the setup: it wires the back and clear buttons, builds
 * the fragments, and binds the pager and the tab labels in one shared order. The fragment fields
 * are assigned inside initAll and read only by the clear click handler, so they are set before any
 * click reaches them. getMPresenter creates an OrderPresenter with this activity attached as its
 * view.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.order

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.dorromex.sanchuang.widget.DialogCustom
import kotlinx.android.synthetic.main.activity_order_record.*
import org.jetbrains.anko.imageResource

class OrderActivity : BaseActivity<OrderContract.Presenter>(), OrderContract.View {
    private lateinit var orderFragment: OrderFragment
    private lateinit var orderCompleteFragment: OrderCompleteFragment
    private lateinit var orderWaitFragment: OrderWaitFragment
    private var index: Int = 0
    private lateinit var adapter: CustomFragmentPagerAdapter

    override fun setListener() {

    }

    override fun initAll() {
        iv_left.setOnClickListener {
            finish()
        }
        tv_title.text = "兑换记录"
        iv_right.visibility = View.VISIBLE
        iv_right.imageResource = R.drawable.wdshdz_btn_del
        iv_right.setOnClickListener {
            // Clears the records in every fragment only when the dialog callback passes 1; any
            // other value leaves the lists untouched.
            DialogCustom(mContext, "确定要清空兑换记录吗？") {
                if (it == 1) {
                    orderFragment.delAllData()
                    orderCompleteFragment.delAllData()
                    orderWaitFragment.delAllData()
                }
            }.show()
        }
        orderFragment = OrderFragment()
        orderCompleteFragment = OrderCompleteFragment()
        orderWaitFragment = OrderWaitFragment()
        // Page order is wait, order, complete, and the labels in ss must keep that same order,
        // since the tab strip pairs labels with pages by index.
        val fragments: Array<Fragment> = arrayOf(orderWaitFragment, orderFragment, orderCompleteFragment)
        val ss = arrayOf("待发货", "待收货", "已完成")
        adapter = CustomFragmentPagerAdapter(fragments, supportFragmentManager)
        sp_main.adapter = adapter
        ctl.setViewPager(sp_main, ss)
        // With three pages, a limit of 2 keeps every fragment alive whichever page is shown, so
        // swiping does not rebuild them.
        sp_main.offscreenPageLimit = 2
        sp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Records the selected page position, from 0 to 2.
                index = position
            }


        })
    }


    override fun onError() {

    }


    override fun onEmpty() {

    }

    override fun processLogic() {
    }

    override fun getContext(): Context = mContext
    override fun getLayoutRes(): Int = R.layout.activity_order_record

    override fun getMPresenter(): OrderContract.Presenter {
        val mPresenter = OrderPresenter()
        mPresenter.attachView(this@OrderActivity)
        return mPresenter
    }

}
