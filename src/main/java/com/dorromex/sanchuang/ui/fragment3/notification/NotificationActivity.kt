/*
 * Shows a single-page pager that holds one NotificationFragment created with type 1. The activity
 * only sets up the title, the back button and that page; processLogic does no loading of its own.
 */
package com.dorromex.sanchuang.ui.fragment3.notification

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_notification.*

/**
 * 消息通知: hosts the notice list (NotificationFragment, type 1).
 */
class NotificationActivity : BaseActivity2() {
    override fun getLayoutRes(): Int = R.layout.activity_notification

    override fun initAll() {
        tv_title.text = "消息通知"
        topbar_line.visibility = View.GONE
        // Uses the pager adapter with a one-element array, so the fragment sits in the same kind
        // of container as the tabbed screens; its type goes in as a Bundle argument keyed "type".
        svp.adapter = CustomFragmentPagerAdapter(arrayOf<Fragment>(NotificationFragment.newInstance(Bundle().apply { putInt("type", 1) })), supportFragmentManager)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
    }
}
