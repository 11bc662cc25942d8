/*
 * Shows the member ranking screen as two swipeable tabs, each a RankFragment told by its bundle
 * which ranking to load. initAll makes the status bar transparent and pads the header below it. It
 * reads the starting tab from the "type" extra and then builds the pager, so the field must be set
 * before initFragment runs. A page listener shows the right-hand icon only on the first tab.
 */
package com.dorromex.sanchuang.ui.fragment3.vip

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragment3.vip.rank.RankFragment
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_vip.*

//会员排行榜
class VipRankActivity : BaseActivity2() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_vip
    }

    override fun processLogic() {

    }

    override fun initAll() {
        BarUtils.setStatusBarAlpha(this, 0)
        // The light status bar is set to true and then to false, so the last value passed is
        // false.
        BarUtils.setAndroidNativeLightStatusBar(this, true)
        BarUtils.setAndroidNativeLightStatusBar(this, false)
        // The top padding equals the status bar height, so the header content starts below the
        // transparent bar instead of under it.
        findViewById<RelativeLayout>(R.id.rl_vip_bg).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        findViewById<RelativeLayout>(R.id.rl_vip_bg).setBackgroundResource(R.drawable.dj_bg1)

        // The extra is a tab index, and it defaults to 0, the first tab.
        type = intent.getIntExtra("type",0)

        initFragment()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }

    }


    // The order of the tab titles must match the mFragments slots: index 0 is ordinary members and
    // index 1 is senior members.
    private var title = arrayOf("普通会员", "高级会员")
    private lateinit var mFragments: Array<Fragment?>
    private lateinit var adapter: CustomFragmentPagerAdapter
    // This holds a zero-based tab index, unlike the one-based type put into each fragment's
    // bundle.
    var type = 0


    fun initFragment(){
        mFragments = arrayOfNulls(2)

        // Tab index 0 gets type 1 and tab index 1 gets type 2, so the fragment type is the tab
        // index plus one.
        mFragments[0] = RankFragment.newInstance(Bundle().apply {
            putInt("type",1)
        })
        mFragments[1] = RankFragment.newInstance(Bundle().apply {
            putInt("type",2)
        })

        adapter = CustomFragmentPagerAdapter(mFragments, this.supportFragmentManager)

        sp_main.adapter = adapter
        ctl.setViewPager(sp_main, title)
        // With only two pages, a limit of 1 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        sp_main.offscreenPageLimit = 1

        sp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // While the user drags, position is the page on the left, so the icon stays
                // visible during a swipe from tab 0 until tab 1 fully settles.
                if (position == 0) {
                    iv_right.visibility = View.VISIBLE
                } else {
                    iv_right.visibility = View.INVISIBLE
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The starting tab is selected last, after the adapter and listener are attached, so the
        // pager already has pages to switch to.
        ctl.currentTab = type
    }


}
