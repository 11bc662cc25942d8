/*
 * A bottom-anchored dialog that lets the user pick one of six fixed transaction types from a
 * three-column grid. initLogic builds the entries and binds the adapter. The adapter highlights
 * the entry whose type equals the constructor's type. Tapping an entry hands its bean to
 * mActionListener and then closes the dialog. The cancel view only closes the dialog, without
 * calling the listener.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.billcoin

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import com.dorromex.sanchuang.ui.fragment3.wallet.bill.DealTypeBean
import kotlinx.android.synthetic.main.dialog_deal_type.*
import org.jetbrains.anko.backgroundResource

/**
 * type is the currently selected value and is compared against each entry's type; a value outside
 * 0 to 5 highlights no entry.
 */
class DialogDealType(var mContext: Context,var type:Int?,var mActionListener: ((DealTypeBean)->Unit)) : BaseDialog(mContext, R.style.custom_dialog) {

    /**
     * The window is resized and repositioned only after super.show() has run, so these attributes
     * are the ones the dialog ends up with.
     */
    override fun show() {
        super.show()

        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay  //为获取屏幕宽、高
        val p = window.attributes  //获取对话框当前的参数值
        // Multiplying by 1 keeps the full display width, so a 1080-pixel-wide display gives a
        // 1080-pixel-wide dialog.
        p.width = (d.width * 1).toInt()   //宽度设置为屏幕宽度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = p     //设置生效
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun processLogic() {


    }
    override fun getLayoutRes(): Int =R.layout.dialog_deal_type


    override fun initLogic() {
        // The entries are built in code with types 0 to 5 in ascending order, and that order is
        // the grid order; type 0 is the catch-all entry.
        val data = mutableListOf<DealTypeBean>()

        val bean0 = DealTypeBean()
        bean0.setType(0)
        bean0.setName("全部")
        data.add(bean0)

        val bean = DealTypeBean()
        bean.setType(1)
        bean.setName("兑换")
        data.add(bean)

        val bean1 = DealTypeBean()
        bean1.setType(2)
        bean1.setName("任务")
        data.add(bean1)

        val bean2 = DealTypeBean()
        bean2.setType(3)
        bean2.setName("游戏")
        data.add(bean2)

        val bean3 = DealTypeBean()
        bean3.setType(4)
        bean3.setName("管理员充值")
        data.add(bean3)

        val bean4 = DealTypeBean()
        bean4.setType(5)
        bean4.setName("管理员扣除")
        data.add(bean4)

        // With 3 columns, the six entries lay out as exactly two rows.
        rv.layoutManager = GridLayoutManager(mContext, 3)
        val adapter = Adapter(data)
        adapter?.bindToRecyclerView(rv)
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The position comes from the adapter's own data list, so the bean handed to the
                // listener is the tapped entry itself.
                val item = adapter?.getItem(position)
                mActionListener?.invoke(item!!)
                dismiss()
            }
        })
        adapter?.notifyDataSetChanged()
    }

    override fun setListener() {

        tv_cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }
    inner class Adapter(data: MutableList<DealTypeBean>) : BaseQuickAdapter<DealTypeBean, BaseViewHolder>(R.layout.item_deal_type, data){

        override fun convert(helper: BaseViewHolder?, item: DealTypeBean?) {

            val tvName: TextView? = helper?.getView(R.id.tv_name)
            tvName?.text= item?.getName()


            // Each row is re-styled in both branches because recycled views keep the previous
            // row's background and text colour.
            if (item?.getType()==type){
                tvName?.backgroundResource = R.drawable.bg_r4_472cd9
                tvName?.setTextColor(mContext.resources.getColor(R.color.white))
            }else{
                tvName?.backgroundResource = R.drawable.bg_r4_white
                tvName?.setTextColor(mContext.resources.getColor(R.color.color_text))
            }
        }
    }

}
