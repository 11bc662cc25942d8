/*
 * Binds each coupon entry into one item_coupon_shop_receive row, filling its picture, title, date
 * range, deduction amount, spend threshold and count from the entry's fields.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.shopreceive

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader

class ShopReceiveAdapter(data: MutableList<ShopReceiveBean.ListBean>) : BaseQuickAdapter<ShopReceiveBean.ListBean, BaseViewHolder>(R.layout.item_coupon_shop_receive, data) {

  override fun convert(helper: BaseViewHolder?, item: ShopReceiveBean.ListBean?) {
    ImageLoader.loadImage(mContext,  helper?.getView(R.id.iv_pic),item?.coupon_img)
    helper?.setText(R.id.tv_title,item?.coupon_title)
      ?.setText(R.id.tv_date,"${item?.start_time}-${item?.end_time}")
      ?.setText(R.id.tv_money,item?.coupon_deduction)
      ?.setText(R.id.tv_full,"满${item?.coupon_full}元使用")
      ?.setText(R.id.tv_want,item?.num + "张")

  }
}
