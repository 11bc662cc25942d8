/*
 * Keeps the current selection in the public been list, which its fragment edits, and returns that
 * list on confirm. The incoming selection is copied in before the pager is built, so the fragment
 * sees it from its first load.
 */
package com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_entering_brand.*

/**
 * Picks the other platforms a coupon is also on. Starts from the caller's selection ("platform");
 * EnteringBrandFragment adds to and removes from [been]; "确定" hands it back as "platform".
 */
class EnteringBrandActivity : BaseActivity2() {
    var been: MutableList<OtherPlatformBean> = mutableListOf()

    override fun getLayoutRes(): Int = R.layout.activity_entering_brand

    override fun initAll() {
        // A missing or non-list extra leaves been empty; the unchecked cast relies on the caller
        // passing OtherPlatformBean elements.
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("platform") as? List<OtherPlatformBean>)?.let { been.addAll(it) }
        tv_title.text = intent.getStringExtra("industry_name") ?: "入驻品牌"
        val args = Bundle().apply { putString("industry_id", intent.getStringExtra("industry_id")) }
        svp.adapter = CustomFragmentPagerAdapter(arrayOf<Fragment>(EnteringBrandFragment.newInstance(args)), supportFragmentManager)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_right.setOnClickListener {
            // Wrapping been in an ArrayList gives the extra a Serializable value; pressing back
            // instead finishes without setting a result.
            setResult(Activity.RESULT_OK, Intent().putExtra("platform", ArrayList(been)))
            finish()
        }
    }

    override fun processLogic() {
    }
}
