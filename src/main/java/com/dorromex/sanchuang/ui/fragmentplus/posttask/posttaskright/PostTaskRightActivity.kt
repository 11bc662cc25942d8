package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.widget.DialogCustom3

class PostTaskRightActivity : BaseActivity2() {
    override fun processLogic() {

    }

    var id = ""

    override fun initAll() {
        val view: TextView = findViewById(R.id.tv_title)
        view.text = "调查问券"
        // A missing "id" extra becomes an empty string, so the fragment always receives a non-null
        // "id" argument.
        id = intent.getStringExtra("id") ?: ""
        // The fragment is added only when the container holds none yet, and the commit is allowed
        // after state save, so this transaction can be lost if the state was already saved.
        if (supportFragmentManager.findFragmentById(R.id.fl_cotainer) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_cotainer, PostTaskRightFragment.newInstance(Bundle().apply {
                putString("id", id)
            })).commitAllowingStateLoss()
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            DialogCustom3(mContext, "使用说明", getString(R.string.tips1)) { }.show()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_post_task_right
    }
}
