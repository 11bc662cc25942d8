/*
 * Binds one PostBean per row of a post list: the picture, order-number, title, publish-time and
 * two money texts, then button labels set by status and counters set by type. The type given at
 * construction decides which counters show, and the fragment passes its own type once. btn0 and
 * btn1 are registered as child-click targets. MyPost0ChildFragment's child-click listener acts on
 * them by the same status values, so a label changed here needs the matching branch there.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.mypost0

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ImageLoader

class MyPost0ChildAdapter(data: MutableList<PostBean>, var type: Int) : BaseQuickAdapter<PostBean, BaseViewHolder>(R.layout.item_my_post0_child, data) {

    override fun convert(helper: BaseViewHolder?, item: PostBean?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.img), item?.picture_url)

        helper?.setText(R.id.tv_no, "订单号：" + item?.id)
                ?.setText(R.id.tv_title, item?.title)
                ?.setText(R.id.tv_time, "发布时间：" + item?.time_create)

                ?.setText(R.id.tv_money0, "￥" + item?.pay_money?.trim().toString())
                ?.setText(R.id.tv_money2, "￥" + item?.surplus?.trim().toString())
                ?.addOnClickListener(R.id.btn0)
                ?.addOnClickListener(R.id.btn1)


        // Statuses 1 to 6 each set both button labels and the status text. Any other status
        // matches no branch, so those views keep what the layout or an earlier binding left.
        when (item?.status) {
            1 -> {
                //待支付
                helper?.setText(R.id.btn0, "立即支付")?.setText(R.id.btn1, "删除")?.setText(R.id.tv_status, "待支付")?.setVisible(R.id.btn1,true)
            }
            2 -> {
                helper?.setText(R.id.btn0, "下架")?.setText(R.id.btn1, "删除")?.setText(R.id.tv_status, "未开始")

                // In status 2, the second button shows only in type 1 lists.
                if (type==1){
                    helper?.setVisible(R.id.btn1,true)
                }else{
                    helper?.setVisible(R.id.btn1,false)
                }

            }
            3 -> {
                helper?.setText(R.id.btn0, "再次发布")?.setText(R.id.btn1, "下架")?.setText(R.id.tv_status, "进行中")?.setVisible(R.id.btn1,true)
            }
            5 -> {
                helper?.setText(R.id.btn0, "再次编辑")?.setText(R.id.btn1, "删除")?.setText(R.id.tv_status, "未通过")?.setVisible(R.id.btn1,true)
            }
            6 -> {
                helper?.setText(R.id.btn0, "再次发布")?.setText(R.id.btn1, "删除")?.setText(R.id.tv_status, "已下架")?.setVisible(R.id.btn1,true)
            }
            4 -> {
                helper?.setText(R.id.btn0, "再次发布")?.setText(R.id.btn1, "删除")?.setText(R.id.tv_status, "已结束")?.setVisible(R.id.btn1,true)
            }
        }

        // BaseQuickAdapter's setGone(id, true) makes a view visible and false makes it gone. For
        // example, type 4 shows eyes, the number row and exposure but hides zan and forward. Types
        // 2 and 3 show only the eyes count, and type 0 matches no branch.
        when(type){
            1 ->{
                helper?.setGone(R.id.tv_eyes,true)?.setGone(R.id.ll_number,true)?.setGone(R.id.tv_zan,true)?.setGone(R.id.tv_forward,true)?.setGone(R.id.tv_exposure,true)
                        ?.setText(R.id.tv_eyes,item?.click)?.setText(R.id.tv_forward,item?.forward)?.setText(R.id.tv_exposure,item?.exposure)
            }
            2 ->{
                helper?.setGone(R.id.tv_eyes,true)?.setGone(R.id.ll_number,false)?.setText(R.id.tv_eyes,item?.click)
            }
            3 ->{
                helper?.setGone(R.id.tv_eyes,true)?.setGone(R.id.ll_number,false)?.setText(R.id.tv_eyes,item?.click)
            }
            4  ->{
                helper?.setGone(R.id.tv_eyes,true)?.setGone(R.id.ll_number,true)?.setGone(R.id.tv_zan,false)?.setGone(R.id.tv_forward,false)?.setGone(R.id.tv_exposure,true)
                        ?.setText(R.id.tv_eyes,item?.click)?.setText(R.id.tv_exposure,item?.exposure)
            }
        }


    }
}
