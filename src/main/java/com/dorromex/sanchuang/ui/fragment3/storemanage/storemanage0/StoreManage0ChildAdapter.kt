/*
 * Binds one shop goods record to a list row: first image, id, name, price, a status label and four
 * action buttons whose visibility depends on the record's type. All four buttons are registered as
 * child click targets, so the owning list handles them by view id.
 */
package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage0

import com.alibaba.fastjson.JSONArray
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader

class StoreManage0ChildAdapter(data: List<ShopGoodsBean>) : BaseQuickAdapter<ShopGoodsBean, BaseViewHolder>(R.layout.item_storemanage0_child, data) {

    override fun convert(helper: BaseViewHolder?, item: ShopGoodsBean?) {

        // goods_img holds comma-separated image addresses; if the item or the field is null, img
        // stays null, imgs stays empty and no image is loaded.
        var img = item?.goods_img?.split(",")

        val imgs = JSONArray()

        img?.forEach {
            imgs.add(it)
        }

        if (!imgs.isEmpty()) {
            // Only the first entry is shown, e.g. "a.jpg,b.jpg" loads a.jpg.
            ImageLoader.loadImage(mContext, helper?.getView(R.id.iv0), imgs[0].toString())
        }

        helper?.setText(R.id.tv_no, "订单号：${item?.id}")
                ?.setText(R.id.tv_title, item?.goods_name)
                ?.setText(R.id.tv_money2, item?.goods_price)
                ?.addOnClickListener(R.id.btn0)
                ?.addOnClickListener(R.id.btn1)
                ?.addOnClickListener(R.id.btn2)
                ?.addOnClickListener(R.id.btn3)

        // Type 1 shows 进行中 with only btn2 and btn3 visible; type 2 shows 已下架 with only btn0 and
        // btn1 visible. Any other type sets neither the status text nor the button visibility
        // here.
        when (item?.type) {
            1 -> {
                helper?.setText(R.id.tv_status, "进行中")
                        ?.setGone(R.id.btn0, true)
                        ?.setGone(R.id.btn1, true)
                        ?.setGone(R.id.btn2, false)
                        ?.setGone(R.id.btn3, false)
            }
            2 -> {
                helper?.setText(R.id.tv_status, "已下架")
                        ?.setGone(R.id.btn0, false)
                        ?.setGone(R.id.btn1, false)
                        ?.setGone(R.id.btn2, true)
                        ?.setGone(R.id.btn3, true)


            }
        }


    }

}
