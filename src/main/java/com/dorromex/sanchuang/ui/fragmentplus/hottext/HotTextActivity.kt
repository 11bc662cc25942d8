/*
 * Asks its presenter for the channel names once, in processLogic, then builds one pager page and
 * one tab per name in getNewsChannel. The empty and error callbacks do nothing, so the pager keeps
 * no adapter when no channels arrive.
 */
package com.dorromex.sanchuang.ui.fragmentplus.hottext

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import org.jetbrains.anko.startActivity
import kotlinx.android.synthetic.main.activity_hot_text_channel.*

/**
 * 热文: one NewListFragment page per news channel the server lists.
 */
class HotTextActivity : BaseActivity<HotTextContract.Present>(), HotTextContract.View {
    override fun getLayoutRes(): Int = R.layout.activity_hot_text_channel

    // The presenter is attached to this view as it is created, so its callbacks can reach the
    // activity.
    override fun getMPresenter(): HotTextContract.Present = HotTextPresent().apply { attachView(this@HotTextActivity) }

    override fun initAll() {
        tv_title.text = "热文"
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        // Opens a different class that is also named HotTextActivity, which is why the name is
        // fully qualified.
        tv_right.setOnClickListener { startActivity<com.dorromex.sanchuang.ui.fragment3.hot.HotTextActivity>() }
    }

    override fun processLogic() {
        mPresenter.getNewsChannel()
    }

    override fun getNewsChannel(mutableList: MutableList<String>) {
        // Each channel name becomes both a fragment's "channel" argument and its tab title, so
        // pages and titles stay aligned by index.
        val mFragments = mutableList.map { NewListFragment.newInstance(Bundle().apply { putString("channel", it) }) as Fragment }
        sp_main.adapter = CustomFragmentPagerAdapter(mFragments.toTypedArray(), supportFragmentManager)
        // Only the pages next to the current one are kept alive.
        sp_main.offscreenPageLimit = 1
        ctl.setViewPager(sp_main, mutableList.toTypedArray())
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context = mContext
}
