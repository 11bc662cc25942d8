/*
 * Shows two fragment pages in the ViewPager sp_main, with tv1 and tv2 acting as tabs above it.
 * initAll reads the starting page from the launching Intent's "type" extra and then builds the
 * pager. A page-change listener restyles cl_top and the two tab labels so that the highlighted tab
 * follows the current page. tv_right closes the screen with RESULT_OK and no data, while the back
 * arrow takes the normal back path.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageleft.AdManageLeftFragment
import com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageright.AdManageRightFragment
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_ad_manage.*

class AdManageActivity : BaseActivity<AdManageContract.Present>() ,AdManageContract.View{
    // The presenter gets this activity attached as its view when it is created.
    override fun getMPresenter(): AdManageContract.Present = AdManagePresent().apply { attachView(this@AdManageActivity) }

    override fun onEmpty() {

    }

    override fun getLayoutRes() = R.layout.activity_ad_manage

    override fun processLogic() {

    }

    // Used as a pager index, so 0 selects the first fragment and 1 the second; 0 is also the value
    // when the extra is missing.
    var type = 0
    override fun initAll() {
        // This must be read before initFragment, which uses type as its last step.
        type = intent.getIntExtra("type", 0)
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv1.setOnClickListener { sp_main.currentItem=0 }
        tv2.setOnClickListener {
            sp_main.currentItem=1
        }
        tv_right.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onError() {

    }

    override fun getContext(): Context {
        return mContext
    }


    var adapter:CustomFragmentPagerAdapter?=null
    var mFragments:Array<Fragment>?=null
    var mTitles:Array<String>?=null
    fun initFragment() {
        mTitles = arrayOf("顶部", "底部")
        mFragments = arrayOf(AdManageLeftFragment.newInstance(null)  , AdManageRightFragment.newInstance(null))
        adapter = CustomFragmentPagerAdapter(mFragments!!, supportFragmentManager)
        sp_main.adapter = adapter
        // The listener is registered before the jump to type. This lets a start on page 1 fire
        // onPageSelected and restyle the tabs. With type 0 the page does not change, so the first
        // look comes from the layout.
        sp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The selected tab gets white text and the other gets color_main. For example,
            // position 1 gives tab_2_2 with tv2 white and tv1 in color_main.
            override fun onPageSelected(position: Int) {
                when(position){
                    0->{
                        cl_top.background = mContext.resources.getDrawable(R.drawable.tab_2_1)
                        tv1.setTextColor(mContext.resources.getColor(R.color.white))
                        tv2.setTextColor(mContext.resources.getColor(R.color.color_main))
                    }
                    1->{
                        cl_top.background = mContext.resources.getDrawable(R.drawable.tab_2_2)
                        tv1.setTextColor(mContext.resources.getColor(R.color.color_main))
                        tv2.setTextColor(mContext.resources.getColor(R.color.white))
                    }
                }
            }
        })
        // This runs after the adapter and listener are in place, so the requested page can be
        // shown and styled.
        sp_main.currentItem = type
    }
}
