/*
 * Binds one ForwardBean to a row: the claim time, title, pay money, picture and a status label.
 */
package com.dorromex.sanchuang.ui.fragment3.task.forward

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ext.formatDate
import com.dorromex.sanchuang.util.ext.loadImage

class ForwardTaskAdapter(data: MutableList<ForwardBean>) : BaseQuickAdapter<ForwardBean, BaseViewHolder>(R.layout.item_forward_task, data) {

    override fun convert(helper: BaseViewHolder?, item: ForwardBean?) {

        helper?.also {
            // timeCreate is a count of seconds held as a string and is multiplied by 1000 into
            // milliseconds before formatting; for example, "5" becomes 5000.
            helper.setText(R.id.tvTime, "领取时间：${item?.timeCreate?.let { (it.toLong() * 1000).formatDate() }}")
            helper.setText(R.id.tvTitle, item?.title)
            helper.setText(R.id.tvIntegral, item?.payMoney)
            helper.getView<ImageView>(R.id.ivImage).loadImage(item?.pictureUrl!!)

            // Only statuses 1, 2, 5 and 6 set a label; any other value leaves tvStatus with
            // whatever text it already had.
            when (item?.status) {

                "1" ->
                    helper.setText(R.id.tvStatus, "待支付")

                "2" ->
                    helper.setText(R.id.tvStatus, "已支付")

                "5" ->
                    helper.setText(R.id.tvStatus, "未通过")

                "6" ->
                    helper.setText(R.id.tvStatus, "已下架")
            }

        }

    }

}
