/*
 * Bottom-anchored dialog that lets the user pick one bill deal-type filter from a grid of twelve
 * options. initLogic builds the option list and binds it to a three-column grid; tapping a cell
 * passes that option to mActionListener and closes the dialog. The adapter highlights the cell
 * whose type equals the type given at construction. The cancel button only dismisses, with no
 * callback.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.bill

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_deal_type.*
import org.jetbrains.anko.backgroundResource

/**
 * type is the currently chosen filter, used only for highlighting; null matches no cell, so
 * nothing is highlighted. mActionListener receives the tapped option.
 */
class DialogDealType(
    var mContext: Context,
    var type: Int?,
    var mActionListener: (data: DealTypeBean) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes() = R.layout.dialog_deal_type

    /**
     * Window attributes are set after super.show() so the window exists; width spans the full
     * display, height wraps the grid, and it sits at the bottom with the ShowDialogBottom
     * animation.
     */
    override fun show() {
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val lp = getWindow().attributes
        lp.width = (display.width * 1).toInt() //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        getWindow().attributes = lp
        getWindow().setGravity(Gravity.BOTTOM)//设置显示位置
        getWindow().setWindowAnimations(R.style.ShowDialogBottom)//动画
    }

    override fun initLogic() {
        // List order is grid order, three per row, so these twelve options fill four rows.
        val list = ArrayList<DealTypeBean>()
        list.add(DealTypeBean().apply {
            this.type = 0
            this.name = "全部"
        })
        list.add(DealTypeBean().apply {
            this.type = 1
            this.name = "提现"
        })
        list.add(DealTypeBean().apply {
            this.type = 2
            this.name = "充值"
        })
        list.add(DealTypeBean().apply {
            this.type = 3
            this.name = "订单收益"
        })
        list.add(DealTypeBean().apply {
            this.type = 4
            this.name = "任务收益"
        })
        list.add(DealTypeBean().apply {
            this.type = 5
            this.name = "销售收益"
        })
        list.add(DealTypeBean().apply {
            this.type = 6
            this.name = "开通"
        })
        list.add(DealTypeBean().apply {
            this.type = 7
            this.name = "冻结"
        })
        list.add(DealTypeBean().apply {
            this.type = 8
            this.name = "退款"
        })
        list.add(DealTypeBean().apply {
            this.type = 9
            this.name = "转账"
        })
        list.add(DealTypeBean().apply {
            this.type = 10
            this.name = "答题收益"
        })
        list.add(DealTypeBean().apply {
            this.type = 11
            this.name = "任务返回冻结资金"
        })
        rv.layoutManager = GridLayoutManager(mContext, 3)
        val adapter = Adapter(list)
        adapter.bindToRecyclerView(rv)
        // The listener runs before dismiss(), so the caller gets the chosen option while the
        // dialog is still showing.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, postion ->
            mActionListener.invoke(adapter.getItem(postion)!!)
            dismiss()
        }
        adapter.notifyDataSetChanged()
    }

    override fun processLogic() {

    }

    override fun setListener() {
        tv_cancel.setOnClickListener { dismiss() }
    }

    inner class Adapter(data: MutableList<DealTypeBean>) :
        BaseQuickAdapter<DealTypeBean, BaseViewHolder>(R.layout.item_deal_type, data) {
        override fun convert(helper: BaseViewHolder?, item: DealTypeBean?) {
            helper?.getView<TextView>(R.id.tv)?.let {
                it.text = item?.name
                // Example: constructed with type 2, only the 充值 cell gets the bg_r4_472cd9
                // background and white text; every other cell is reset, which is needed because
                // view holders are recycled.
                if (item?.type == type) {
                    it.backgroundResource = R.drawable.bg_r4_472cd9
                    it.setTextColor(mContext.resources.getColor(R.color.white))
                } else {
                    it.backgroundResource = R.drawable.bg_r4_white
                    it.setTextColor(mContext.resources.getColor(R.color.color_text))
                }
            }
        }
    }
}
