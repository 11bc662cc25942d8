/*
 * Shows answer statistics as three swipe pages under tabs, each an AnswerStatisticsChildFragment
 * whose "state" argument 1, 2 or 3 matches the titles 全部, 已答对 and 已答错 in order. initFragment
 * builds the pages and connects the adapter and tab bar to the ViewPager. A page-change listener
 * copies the selected position into index, and the bulk-delete button uses index to call del() on
 * the page in view. The retry button opens MainActivity with "index" set to 1.
 */
package com.dorromex.sanchuang.ui.fragment3.task.answer

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment2
import com.dorromex.sanchuang.ui.main.MainActivity
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_task_statistics.*
import org.jetbrains.anko.support.v4.startActivity

class AnswerStatisticsFragment : BaseFragment2() {
    private var mTitle: Array<String>? = null
    private var adapter: CustomFragmentPagerAdapter? = null
    /**
     * Position of the selected page. It starts at 0 (the 全部 page) and is updated only by
     * onPageSelected, so it always indexes into mFragments.
     */
    private var index: Int = 0
    /**
     * Stays null until initFragment runs, so the delete handler needs initFragment to have run
     * first, or the cast of the null result throws.
     */
    private var mFragments: Array<Fragment?>? = null
    override fun initAll() {

        //初始化tab与ViewPager相关数据

        initFragment()

    }

    private fun initFragment() {
        mTitle = arrayOf("全部", "已答对", "已答错")
        // The state values follow the title order, so tab 2 (已答对) gets state 2.
        mFragments = arrayOf(
            AnswerStatisticsChildFragment.newInstance(Bundle().apply { putInt("state", 1) }),
            AnswerStatisticsChildFragment.newInstance(Bundle().apply { putInt("state", 2) }),
            AnswerStatisticsChildFragment.newInstance(Bundle().apply { putInt("state", 3) })
        )
        adapter = CustomFragmentPagerAdapter(mFragments,childFragmentManager)
        sp_main.adapter = adapter
        ctl.setViewPager(sp_main, mTitle)
        sp_main.setOffscreenPageLimit(1)
        sp_main.setScroll(false)
        sp_main.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // This keeps index matching the visible page, so that btnAllDel deletes from that page
            // only.
            override fun onPageSelected(position: Int) {
               index = position
            }

        })
    }

    override fun setListener() {
        btnAllDel.setOnClickListener {
            //删除所有记录
            (mFragments?.get(index) as AnswerStatisticsChildFragment).del()
        }

        btnAgain.setOnClickListener {
            //重新答题
            startActivity<MainActivity>("index" to 1)
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_task_statistics

    override fun processLogic() {
    }
}
