/*
 * Binds each invited person to one row. The avatar is loaded from user_logo. A fixed placeholder
 * text replaces real_name when that is null or empty. The id and num fields fill their own text
 * views.
 */
package com.dorromex.sanchuang.ui.fragment3.invitepeople

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ext.loadHeaderImage

class InvitePeopleAdapter(data: List<InvitePeopleBean>) :
    BaseQuickAdapter<InvitePeopleBean, BaseViewHolder>(R.layout.item_invite_people, data) {
    override fun convert(helper: BaseViewHolder?, item: InvitePeopleBean?) {
        helper?.getView<ImageView>(R.id.ivHeadPic)?.loadHeaderImage(item?.user_logo!!)
        helper?.setText(R.id.tv_name,if(item?.real_name.isNullOrEmpty()) "未实名" else item?.real_name)
        helper?.setText(R.id.tv_id,item?.user_id)
        helper?.setText(R.id.tv_yongjin,item?.num)
    }
}
