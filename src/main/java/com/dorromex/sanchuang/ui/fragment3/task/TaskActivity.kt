/*
 * Hosts a three-page ViewPager of statistics fragments, with three text tabs, tv0 to tv2, above
 * it. initAll sets the title bar and builds the pager. setListener makes each tab jump to its
 * page. The page-change listener restyles the tab strip: the selected tab gets white text and its
 * own background drawable, and the others use color_main. Tab indices 0, 1 and 2 must stay in the
 * same order as mFragments, and that order is forward, answer, then questionnaire.
 */
package com.dorromex.sanchuang.ui.fragment3.task

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragment3.task.answer.AnswerStatisticsFragment
import com.dorromex.sanchuang.ui.fragment3.task.forward.ForwardStatisticsFragment
import com.dorromex.sanchuang.ui.fragment3.task.questionnaire.QuestionnaireStatisticsFragment
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_my_task.*

class TaskActivity : BaseActivity2() {

    private lateinit var mTitle: Array<String>
    private lateinit var mFragments: Array<Fragment>
    private lateinit var adapter: CustomFragmentPagerAdapter
    override fun getLayoutRes(): Int {
        return R.layout.activity_my_task
    }

    override fun initAll() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "任务统计";
        val topbarLine=findViewById<View>(R.id.topbar_line);
        topbarLine.visibility=View.INVISIBLE
        initFragment();

    }
    private fun initFragment() {
        mTitle = arrayOf("转发任务", "答题任务", "调查问卷")
        mFragments = arrayOf(ForwardStatisticsFragment(), AnswerStatisticsFragment(), QuestionnaireStatisticsFragment())
        // The page fragments are managed by this activity's supportFragmentManager.
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        sp_main.adapter = adapter
        sp_main.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The strip is restyled only on a page change. For example, moving to page 1 sets
            // tab_3_2 as the background, whitens tv1 and returns tv0 and tv2 to color_main. The
            // first look of page 0 comes from the layout, because this callback does not run for
            // the initial item.
            override fun onPageSelected(position: Int) {
                when(position){
                    0->{
                        cl_top.setBackgroundResource(R.drawable.tab_3_1)
                        tv0.setTextColor(resources.getColor(R.color.white))
                        tv1.setTextColor(resources.getColor(R.color.color_main))
                        tv2.setTextColor(resources.getColor(R.color.color_main))
                    }
                    1->{
                        cl_top.setBackgroundResource(R.drawable.tab_3_2)
                        tv0.setTextColor(resources.getColor(R.color.color_main))
                        tv1.setTextColor(resources.getColor(R.color.white))
                        tv2.setTextColor(resources.getColor(R.color.color_main))
                    }
                    2-> {
                        cl_top.setBackgroundResource(R.drawable.tab_3_3)
                        tv0.setTextColor(resources.getColor(R.color.color_main))
                        tv1.setTextColor(resources.getColor(R.color.color_main))
                        tv2.setTextColor(resources.getColor(R.color.white))
                    }
                }
            }

        })
    }

    override fun setListener() {
        // The back arrow behaves like the system back key.
        iv_left.setOnClickListener {
            onBackPressed()
        }
        // Changing currentItem fires onPageSelected, so taps and swipes share one styling path.
        tv0!!.setOnClickListener {
            sp_main.currentItem=0
        }

        tv1!!.setOnClickListener {
            sp_main.currentItem=1
        }

        tv2!!.setOnClickListener {
            sp_main.currentItem=2
        }
    }

    override fun processLogic() {

    }

}
