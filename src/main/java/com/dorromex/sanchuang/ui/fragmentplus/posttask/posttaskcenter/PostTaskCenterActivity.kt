/*
 * Hosts the answering screen. It reads "id" from the intent, falling back to an empty string, and
 * hands it to PostTaskCenterFragment in a bundle under the same key. It also wires the back button
 * and a help dialog.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

import android.os.Bundle

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.widget.DialogCustom3
import kotlinx.android.synthetic.main.activity_post_task_center.*

class PostTaskCenterActivity : BaseActivity2() {
    var id = ""
    override fun getLayoutRes(): Int {
        return R.layout.activity_post_task_center
    }

    override fun processLogic() {
    }

    override fun initAll() {
        tv_title.text="答题"
        id = intent.getStringExtra("id")?:""
        // A fragment restored with the activity is kept; a new one is added only to an empty container.
        if (supportFragmentManager.findFragmentById(R.id.fl_cotainer) == null)
        supportFragmentManager.beginTransaction().add(R.id.fl_cotainer, PostTaskCenterFragment.newInstance(Bundle().apply {
            putString("id", id)
        })).commitAllowingStateLoss()
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_right.setOnClickListener {
            // Opens a help dialog titled 使用说明 that shows the tips1 string, with an empty callback.
            DialogCustom3(mContext, "使用说明", getString(R.string.tips1)){}.show()
        }
    }
}
