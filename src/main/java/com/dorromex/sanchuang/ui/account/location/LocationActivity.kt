/*
 * Region picker that walks down a tree one tap at a time. The adapter shows the current level.
 * Each tap appends the row to choosenBeen and then either finishes or fetches that row's children,
 * which replace the adapter data. The picked rows go back to the caller as a Serializable extra.
 */
package com.dorromex.sanchuang.ui.account.location

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import kotlinx.android.synthetic.main.activity_location.*
import java.io.Serializable

/**
 * Province → city → district picker. Starts with the provinces passed as "been"; each tap loads
 * the next level by parent_id. Returns "choosenBeen": the picked regions in that order (fewer than
 * three when a level has no children).
 */
class LocationActivity : BaseActivity2() {

    /**
     * Grows by one per tap and is returned as is, so its size is the depth reached.
     */
    private val choosenBeen = arrayListOf<RegionListBean>()
    private val adapter = object : BaseQuickAdapter<RegionListBean, BaseViewHolder>(R.layout.item_location, ArrayList()) {
        override fun convert(helper: BaseViewHolder?, item: RegionListBean?) {
            helper?.setText(R.id.tv_name, item?.region_name)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_location

    override fun initAll() {
        tv_title.text = "选择地区"
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(rv)
        // A missing or mistyped extra gives an empty list rather than a crash.
        @Suppress("UNCHECKED_CAST")
        adapter.setNewData(intent.getSerializableExtra("been") as? MutableList<RegionListBean> ?: ArrayList())
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position) ?: return@setOnItemClickListener
            choosenBeen.add(bean)
            // Example: a province tap gives size 1 and loads its cities; a city tap gives 2 and
            // loads districts; a district tap gives 3 and finishes without a request. A null id is
            // sent as an empty parent_id.
            if (choosenBeen.size == 3) finishWithResult() else loadChildren(bean.id ?: "")
        }
    }

    override fun processLogic() {
    }

    /** Shows the children of parent_id; a level without children ends the choice there. */
    private fun loadChildren(parentId: String) {
        Net.post(mContext, UrlUtils().getDataByParentId, mapOf("parent_id" to parentId), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                val list = if (t == null) null else JSON.parseArray(JSON.toJSONString(t), RegionListBean::class.java)
                if (list.isNullOrEmpty()) finishWithResult() else adapter.setNewData(list)
            }

            override fun onError(apiException: Throwable?) {
                // Drops the row this failed request was for, so the list stays at the current
                // level and the tap can be retried without a duplicate entry.
                choosenBeen.removeAt(choosenBeen.size - 1)
            }
        })
    }

    private fun finishWithResult() {
        // The cast selects the Serializable overload of putExtra; an ArrayList is Serializable.
        setResult(Activity.RESULT_OK, Intent().putExtra("choosenBeen", choosenBeen as Serializable))
        finish()
    }
}
