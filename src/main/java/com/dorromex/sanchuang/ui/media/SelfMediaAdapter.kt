/*
 * Binds each SelfMediaBean row into an item_self_media view: checkbox, avatar, name, sex badge,
 * age, the first platform's figures, click price and up to three industry labels. convert detaches
 * the checkbox listener before restoring the stored isChecked and attaches a new one at the end,
 * so restoring state never counts as a user toggle. Each toggle is written back into the bound
 * item, then the adapter's whole data list and the new state go to action.
 */
package com.dorromex.sanchuang.ui.media

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.ext.loadHeaderImage

/**
 * action receives the full data list rather than the toggled row, so a callback can scan every
 * item's isChecked.
 */
class SelfMediaAdapter(data: MutableList<SelfMediaBean>, val action: (data: MutableList<SelfMediaBean>, isChecked: Boolean) -> Unit) : BaseQuickAdapter<SelfMediaBean, BaseViewHolder>(R.layout.item_self_media, data) {
    override fun convert(helper: BaseViewHolder?, item: SelfMediaBean?) {
        helper?.apply {
            // Without this, setChecked on a recycled holder would fire the listener bound to its
            // previous item. That would overwrite that item's isChecked and call action.
            getView<CheckBox>(R.id.cbOrderPayCheckState).setOnCheckedChangeListener(null)
            setChecked(R.id.cbOrderPayCheckState, item?.isChecked ?: false)
            // A missing item, user or userLogo is passed on as an empty string.
            getView<ImageView>(R.id.ivHeadImg).loadHeaderImage(item?.user?.userLogo ?: "")
            setText(R.id.tvUserName, item?.user?.userRealname)
            val ivXb = getView<LinearLayout>(R.id.iv_xb)
            val ivSx = getView<ImageView>(R.id.iv_sx)
            // Only the exact string "1" picks xb_bg_n and man. Null, a missing user or any other
            // value falls to xb_bg_w and women.
            if (item?.user?.userSex=="1") {
                ivXb.setBackgroundResource(R.drawable.xb_bg_n)
                ivSx.setImageResource(R.drawable.man)
            }else{
                ivXb.setBackgroundResource(R.drawable.xb_bg_w)
                ivSx.setImageResource(R.drawable.women)
            }
            setText(R.id.tvAge, item?.user?.userAge)
            // Only the first platform entry is shown. An empty or null platformList just yields
            // null text.
            setText(R.id.tvFriendsNum, item?.platformList?.getOrNull(0)?.number)
            // String concatenation turns a null item or clickQuote into the text "¥null".
            setText(R.id.tvPrice, "¥" + item?.clickQuote)
            val profitList = item?.industry_name

            val tvLabel1 = getView<TextView>(R.id.tvLabel1)
            val tvLabel2 = getView<TextView>(R.id.tvLabel2)
            val tvLabel3 = getView<TextView>(R.id.tvLabel3)

            // At most three labels are shown. A null or empty list hides all three label views.
            when (profitList?.size) {
                null, 0 -> {
                    tvLabel1.visibility = View.GONE
                    tvLabel2.visibility = View.GONE
                    tvLabel3.visibility = View.GONE
                }
                1 -> {
                    tvLabel1.visibility = View.VISIBLE
                    tvLabel2.visibility = View.GONE
                    tvLabel3.visibility = View.GONE
                    tvLabel1.text = profitList?.get(0)
                }
                2 -> {
                    tvLabel1.visibility = View.VISIBLE
                    tvLabel2.visibility = View.VISIBLE
                    tvLabel3.visibility = View.GONE
                    tvLabel1.text = profitList?.get(0)
                    tvLabel2.text = profitList?.get(1)
                }
                else -> {
                    tvLabel1.visibility = View.VISIBLE
                    tvLabel2.visibility = View.VISIBLE
                    tvLabel3.visibility = View.VISIBLE
                    tvLabel1.text = profitList?.get(0)
                    tvLabel2.text = profitList?.get(1)
                    tvLabel3.text = profitList?.get(2)
                }
            }
            // As with the price, a missing first platform makes these read "null" after the
            // prefix. setText returns the holder, so the second call chains on it.
            setText(R.id.tvTaskNum, "已完成任务： " + item?.platformList?.getOrNull(0)?.connectionNumber)
                ?.setText(R.id.tvExposure, "累计曝光： " + item?.platformList?.getOrNull(0)?.exposureNumber)
            // The listener is attached last, so it reacts only to user taps. Writing into the item
            // keeps the choice across rebinding.
            getView<CheckBox>(R.id.cbOrderPayCheckState).setOnCheckedChangeListener { _, isChecked ->
                item?.isChecked = isChecked
                action.invoke(data, isChecked)
            }
        }
    }
}
