/*
 * Shows a single fragment for the task id taken from the launching intent, under a header with a
 * title, a back arrow and a right-hand button that opens a usage-instructions dialog. The activity
 * passes the id on to the fragment through a Bundle and does nothing more.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft

import android.os.Bundle
import android.view.View
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.widget.DialogCustom3
import kotlinx.android.synthetic.main.activity_post_task_left.*

class PostTaskLeftActivity : BaseActivity2() {
    var id: String = ""
    var title: String = ""


    override fun getLayoutRes(): Int = R.layout.activity_post_task_left

    override fun initAll() {
        // If the intent carries no "title" extra, the default heading is used, so the header is
        // never blank.
        title = intent.getStringExtra("title") ?: "转发任务"
        tv_title.text = title
        id = intent.getStringExtra("id") ?: ""
        val beginTransaction = supportFragmentManager.beginTransaction()
        val newBundle = Bundle()
        newBundle.putString("id", id)
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // the fragment the FragmentManager restored instead of stacking a second copy.
        if (supportFragmentManager.findFragmentById(R.id.fl_cotainer) == null) {
            beginTransaction.add(
                    R.id.fl_cotainer,
                    PostTaskLeftFragment.newInstance(newBundle)
            ).commitAllowingStateLoss()
        }
        tv_right.text = "使用说明"
        tv_right.visibility = View.VISIBLE


    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_right.setOnClickListener {
            DialogCustom3(mContext, "使用说明", getString(R.string.tips1)) {
            }.show()
        }
    }

    override fun processLogic() {

    }
}
