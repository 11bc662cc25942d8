/*
 * Hosts a three-page ViewPager of task fragments under a custom tab bar, titled by an intent
 * "type" extra. initAll reads that extra, sets up the top bar and then calls initFragment, which
 * needs type already set because it forwards the value to every fragment in a Bundle. The three
 * text tabs move the pager, and the pager's page-change listener restyles the tab bar, so tab
 * state follows the pager rather than the clicks.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.PostTaskCenterFragment
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft.PostTaskLeftFragment
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.PostTaskRightFragment
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import com.dorromex.sanchuang.widget.DialogCustom3
import kotlinx.android.synthetic.main.activity_post_task.*
import org.jetbrains.anko.textColor

class PostTaskActivity : BaseActivity2() {
    private lateinit var mTitles: Array<String>
    private lateinit var mFragments: Array<Fragment>
    private lateinit var adapter: CustomFragmentPagerAdapter
    /**
     * Defaults to 1 when the intent has no "type" extra; only 1 and 2 change the title.
     */
    private var type = 1

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, not only on creation.
        myInfo()
    }
    @SuppressLint("ResourceAsColor")
    override fun initAll() {
        // Must be read before initFragment below, since the fragments receive this value.
        type = intent.getIntExtra("type",1)
        // Any type other than 1 or 2 leaves tv_title with whatever text the layout gives it.
        when(type){
            1->{
                tv_title.text = "图文编辑器"
            }
            2->{
                tv_title.text = "视频编辑器"
            }
        }
        tv_right.text = "使用说明"
        tv_right.visibility = View.VISIBLE

        // The line is hidden but still takes up its space in the layout.
        topbar_line.visibility = View.INVISIBLE

        initFragment()
    }

    override fun processLogic() {

    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_right.setOnClickListener {
            DialogCustom3(mContext, "使用说明", getString(R.string.tips1)) { }.show()
        }
        // The clicks only set currentItem; recolouring happens in onPageSelected, so clicking the
        // tab already shown changes nothing.
        tv0.setOnClickListener {
            sp_main.currentItem = 0
        }
        tv1.setOnClickListener {
            sp_main.currentItem = 1
        }
        tv2.setOnClickListener {
            sp_main.currentItem = 2
        }
    }


    @SuppressLint("ResourceAsColor")
    fun initFragment() {
        // Titles are in page order 0 to 2, matching tv0, tv1 and tv2.
        mTitles =arrayOf("转发任务","答题任务","调查问卷")

        // The same Bundle instance goes to all three fragments.
        val bundle =  Bundle()
        bundle.putInt("type", type)
        mFragments = arrayOf(
            PostTaskLeftFragment.newInstance(bundle),
            PostTaskCenterFragment.newInstance(bundle),
            PostTaskRightFragment.newInstance(bundle)
        )
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        //给ViewPager设置Adapter
        sp_main.adapter = adapter

        // ViewPager does not call onPageSelected for the first page shown, so page 0's initial
        // look comes from the layout.
        sp_main.addOnPageChangeListener(object  : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Each case sets the matching tab_3_n background and turns only the selected tab's
                // text white; for example, position 1 gives tv1 white and tv0 and tv2 color_main.
                when(position){
                    0->{
                        cl_top.background = mContext.resources.getDrawable(R.drawable.tab_3_1)
                        tv0.textColor = mContext.resources.getColor(R.color.white)
                        tv1.textColor = mContext.resources.getColor(R.color.color_main)
                        tv2.textColor = mContext.resources.getColor(R.color.color_main)
                    }
                    1->{
                        cl_top.background = mContext.resources.getDrawable(R.drawable.tab_3_2)
                        tv0.textColor = mContext.resources.getColor(R.color.color_main)
                        tv1.textColor = mContext.resources.getColor(R.color.white)
                        tv2.textColor = mContext.resources.getColor(R.color.color_main)
                    }
                    2->{
                        cl_top.background = mContext.resources.getDrawable(R.drawable.tab_3_3)
                        tv0.textColor = mContext.resources.getColor(R.color.color_main)
                        tv1.textColor = mContext.resources.getColor(R.color.color_main)
                        tv2.textColor = mContext.resources.getColor(R.color.white)
                    }
                }

            }

        })

    }

    /**
     * Supplies the layout whose views the synthetic imports reference.
     */
    override fun getLayoutRes(): Int = R.layout.activity_post_task

}
