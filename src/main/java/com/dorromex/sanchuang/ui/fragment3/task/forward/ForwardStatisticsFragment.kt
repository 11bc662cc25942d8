/*
 * Hosts three ForwardStatisticsChildFragment tabs, for states 1, 2 and 3, in a ScrollViewPager
 * tied to a SlidingTabLayout. initAll builds the pages, and the button listeners read them later
 * at click time. index follows the selected page, so the delete-all button calls del on the child
 * that is on screen. The other button starts MainActivity with index 3.
 */
package com.dorromex.sanchuang.ui.fragment3.task.forward

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.Button

import com.flyco.tablayout.SlidingTabLayout
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment2
import com.dorromex.sanchuang.ui.main.MainActivity
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.dorromex.sanchuang.widget.ScrollViewPager

import org.jetbrains.anko.internals.AnkoInternals

class ForwardStatisticsFragment : BaseFragment2() {

    companion object {
        fun newInstance(args: Bundle?): ForwardStatisticsFragment {
            val fragment = ForwardStatisticsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_task_statistics
    }


    /**
     * Slots follow the order of mTitle and of the "state" values passed to each child.
     */
    private var mFragments: Array<Fragment?>? = null

    private lateinit var adapter: CustomFragmentPagerAdapter
    private lateinit var mTitle: Array<String>

    override fun processLogic() {

    }


    override fun setListener() {

        view!!.findViewById<Button>(R.id.btnAllDel).setOnClickListener {
            // index starts at 0 and is changed only by onPageSelected, so before any page change
            // the first tab is used.
            val fragment = mFragments?.get(index)

            (fragment as ForwardStatisticsChildFragment).del()
        }

        view!!.findViewById<Button>(R.id.btnAgain).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), MainActivity::class.java, arrayOf("index" to 3))
        }
    }

    override fun initAll() {
        initFragment()
    }

    private var index = 0

    /**
     * 初始化fragment
     */
    private fun initFragment() {
        mTitle = arrayOf("全部", "进行中", "已完成")
        // Three slots, one for each title, in the same order.
        mFragments = arrayOfNulls(3)


        val b0 = Bundle()
        // Each child reads "state" as the type it sends with every list and delete request.
        b0.putInt("state", 1)
        mFragments!![0] = ForwardStatisticsChildFragment.newInstance(b0)

        val b1 = Bundle()
        b1.putInt("state", 2)
        mFragments!![1] = ForwardStatisticsChildFragment.newInstance(b1)

        val b2 = Bundle()
        b2.putInt("state", 3)
        mFragments!![2] = ForwardStatisticsChildFragment.newInstance(b2)

        // childFragmentManager keeps the pages nested inside this fragment's lifecycle.
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        view!!.findViewById<ScrollViewPager>(R.id.sp_main).adapter = adapter

        // The tabs are bound after the pager has its adapter, and they take their labels from
        // mTitle by position.
        view!!.findViewById<SlidingTabLayout>(R.id.ctl).setViewPager(view!!.findViewById(R.id.sp_main), mTitle)


        // Keeps one page on each side of the current one alive.
        view!!.findViewById<ScrollViewPager>(R.id.sp_main).offscreenPageLimit = 1

        view!!.findViewById<ScrollViewPager>(R.id.sp_main).setScroll(false)

        view!!.findViewById<ScrollViewPager>(R.id.sp_main).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the delete-all target in step with the page on screen.
            override fun onPageSelected(position: Int) {
                index = position
            }
        })
    }
}
