/*
 * Builds a ViewPager of seven MyPost0ChildFragment tabs for one post type read from the arguments.
 * Each tab gets that type and its own state, 0 to 6, and the tab titles are paired with the pages
 * by index.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.mypost0

import android.os.Bundle
import android.support.v4.app.Fragment
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment2
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_my_post0.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The user's posts of one kind ("type" 1 forward, 2 answer, 3 survey, 4 self-media), one tab per
 * status: 0 all, then the status codes MyPost0ChildAdapter shows.
 */
class MyPost0Fragment : BaseFragment2() {
    /**
     * Defaults to 0 when absent; the child pages then match none of their action branches.
     */
    private var type = 0

    override fun getLayoutRes(): Int = R.layout.fragment_my_post0

    override fun initAll() {
        type = arguments?.getInt("type", 0) ?: 0
        // Title order must follow the state ints below. Index 4 is the ended tab and 5 the
        // not-approved one, matching the adapter's status texts for 4 and 5.
        val mTitle = arrayOf("全部", "待支付", "未开始", "进行中", "已结束", "未通过", "已下架")
        val mFragments = arrayOf<Fragment>(
                MyPost0ChildFragment.newInstance(Bundle().apply { putInt("type", type); putInt("state", 0) }),
                MyPost0ChildFragment.newInstance(Bundle().apply { putInt("type", type); putInt("state", 1) }),
                MyPost0ChildFragment.newInstance(Bundle().apply { putInt("type", type); putInt("state", 2) }),
                MyPost0ChildFragment.newInstance(Bundle().apply { putInt("type", type); putInt("state", 3) }),
                MyPost0ChildFragment.newInstance(Bundle().apply { putInt("type", type); putInt("state", 4) }),
                MyPost0ChildFragment.newInstance(Bundle().apply { putInt("type", type); putInt("state", 5) }),
                MyPost0ChildFragment.newInstance(Bundle().apply { putInt("type", type); putInt("state", 6) })
        )
        sp_main.adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        // Keeps one page alive on each side; each child still reloads whenever it becomes visible.
        sp_main.offscreenPageLimit = 1
        ctl.setViewPager(sp_main, mTitle)
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    companion object {
        fun newInstance(args: Bundle?) = MyPost0Fragment().apply { arguments = args }
    }
}
