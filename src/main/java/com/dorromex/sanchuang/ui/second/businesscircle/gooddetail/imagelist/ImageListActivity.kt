/*
 * Shows the images and videos passed in the "data" extra as a two-column grid. Tapping a cell
 * opens ImageDetailActivity with the same list and the tapped index as its start position.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.gooddetail.imagelist

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.second.businesscircle.gooddetail.GoodDetailBannerBean

import org.jetbrains.anko.startActivity

class ImageListActivity : BaseActivity2() {
    var adapter: ImageListAdapter? = null
    var p: Int = 1
    override fun getLayoutRes() = R.layout.activity_image_list
    override fun processLogic() {}
    override fun initAll() {
        (findViewById(R.id.tv_title) as TextView).setText("商家图片")
        (findViewById(R.id.rv) as RecyclerView).layoutManager = GridLayoutManager(mContext, 2)
        // The adapter starts empty and is bound to the RecyclerView before the list from the
        // intent is set as its data.
        adapter = ImageListAdapter(mutableListOf())
        adapter?.bindToRecyclerView(findViewById(R.id.rv) as RecyclerView?)
        adapter?.setNewData(intent.getSerializableExtra("data") as MutableList<GoodDetailBannerBean>)
    }

    override fun setListener() {
        (findViewById(R.id.iv_left) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }

        })
        // adapter is created in initAll, so this listener attaches only if initAll has already
        // run. p2 is the tapped adapter position and becomes the detail screen's start index. The
        // list is read again from the intent rather than from the adapter.
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(p0: BaseQuickAdapter<Any?, BaseViewHolder>?, p1: View?, p2: Int) {
                startActivity<ImageDetailActivity>(
                        "data" to intent.getSerializableExtra("data") as MutableList<GoodDetailBannerBean>,
                        "position" to p2
                )
            }
        })


    }
}
