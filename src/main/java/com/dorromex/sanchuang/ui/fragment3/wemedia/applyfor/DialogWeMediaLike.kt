/*
 * Shows a bottom-anchored, full-width dialog that loads an industry list from the server, lets the
 * user tick industries in a three-column grid and returns the chosen ones to the caller. The list
 * is fetched in initLogic. The adapter, item toggling and submit handler are all set up inside the
 * success callback, so they exist only after a successful response. Selection state lives in each
 * IndustryBean's isChecked flag, which the adapter reads to draw the checkbox and the submit
 * handler reads to build its result. mActionListener receives comma-joined ids and names, and then
 * the dialog dismisses itself.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia.applyfor

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragmentplus.posttask.industry.IndustryBean
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.dialog_we_media_like.*

class DialogWeMediaLike(var mContext: Context, var mActionListener: (String, String) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun setListener() {
    }

    override fun processLogic() {

    }

    override fun show() {
        super.show()
        //创建一个WindowManager的对象
        //获取屏幕宽高
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = wm.defaultDisplay
        //设置dialog的宽度为屏幕的宽度，高度自适应
        val attrs = window.attributes

        // Window attributes are applied after super.show(); the width is the display's full pixel
        // width (factor 1) and the height wraps the content.
        attrs.width = (dm.width * 1).toInt()
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attrs
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initLogic() {
        // An empty keyword is sent as the only request parameter.
        val map = mutableMapOf(
                Pair("keyword", "")
        )
        Net.post(mContext, UrlUtils().GetIndustryList, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                var list = JSON.parseArray(JSON.toJSONString(t), IndustryBean::class.java)

                rv.layoutManager = GridLayoutManager(mContext, 3)
                var adapter = Adapter(list)
                adapter?.bindToRecyclerView(rv)
                adapter?.setOnItemClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>?, _: View?, position: Int ->
                    val bean = adapter?.getItem(position)
                    if (bean != null) {
                        // Tapping an item flips only that item's flag, and the full refresh below
                        // redraws its checkbox icon.
                        bean.isChecked = !bean.isChecked
                    }
                    adapter?.notifyDataSetChanged()
                }
                btn_submit.setOnClickListener {
                    //select industry and close
                    var ids = ""
                    var names = ""
                    // Ids and names are collected in list order, each followed by a comma; for
                    // example, checked items 5 and 9 give "5,9," before the trailing comma is
                    // trimmed.
                    adapter?.data?.forEach {
                        if (it.isChecked) {
                            ids += "${it.industry_id},"
                            names += "${it.industry_name},"
                        }
                    }
                    ids = if (ids.length > 0) ids.substring(0, ids.length - 1) else ""
                    names = if (names.length > 0) names.substring(0, names.length - 1) else ""
                    // The comma count is the number of selected items minus one, so more than two
                    // commas means four or more picks. For example, "1,2,3,4" has three commas, so
                    // the max-three toast shows and the dialog stays open.
                    if (ids.length - ids.replace(",", "").length > 2) {
                        ToastUtils.showShort("最多选3个")
                    } else {
                        // With nothing checked, both strings are empty but are still delivered
                        // before the dialog dismisses.
                        mActionListener?.invoke(ids, names)
                        dismiss()
                    }
                }
            }

            // On error nothing happens: the grid stays empty and the submit button never gets a
            // click listener.
            override fun onError(apiException: Throwable?) {
            }
        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_we_media_like
    }

    inner class Adapter(data: MutableList<IndustryBean>) : BaseQuickAdapter<IndustryBean, BaseViewHolder>(R.layout.item_we_media_like, data) {
        /**
         * Picks the checked or unchecked drawable from isChecked, so a toggle only shows after the
         * item is rebound.
         */
        override fun convert(helper: BaseViewHolder?, item: IndustryBean?) {
            helper?.setText(R.id.tv, item?.industry_name)
            if (item?.isChecked == true) {
                helper?.setImageResource(R.id.iv, R.drawable.checkbox_s)
            } else {
                helper?.setImageResource(R.id.iv, R.drawable.checkbox_n)
            }
        }

    }

}
