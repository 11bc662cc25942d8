package com.dorromex.sanchuang.ui.fragmentplus.posthottext

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2

/**
 * Hosts a PostHotTextFragment and passes it the id, share_url and implant_advertisment_id extras
 * it was started with.
 */
public class PostHotTextActivity : BaseActivity2() {
    override fun onResume() {
        super.onResume()
        myInfo()
    }

    var id = ""
    var share_url = ""
    var implant_advertisment_id = ""
    override fun getLayoutRes(): Int {
        return R.layout.activity_post_hot_text
    }

    override fun initAll() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "转发任务"
        // A missing extra becomes an empty string, so the fragment always receives all three keys.
        id = intent.getStringExtra("id") ?: ""
        share_url = intent.getStringExtra("share_url") ?: ""
        implant_advertisment_id = intent.getStringExtra("implant_advertisment_id") ?: ""
        val beginTransaction = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("id", id)
        bundle.putString("share_url", share_url)
        bundle.putString("implant_advertisment_id", implant_advertisment_id)
        // commitAllowingStateLoss lets the add proceed even after state was saved, at the cost of
        // losing it on restore.
        // A fragment restored with the activity is kept; a new one is added only to an empty container.
        if (supportFragmentManager.findFragmentById(R.id.fl_cotainer) == null)
            beginTransaction.add(R.id.fl_cotainer, PostHotTextFragment.newInstance(bundle)).commitAllowingStateLoss()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {

    }
}
