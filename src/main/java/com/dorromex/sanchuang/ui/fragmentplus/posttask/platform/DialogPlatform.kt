/*
 * Shows a full-width dialog anchored to the bottom of the screen, where the user picks share
 * platforms from a two-column grid. It builds a fixed list of six entries and pre-checks those
 * whose type appears in the comma-separated platform_id. While the user taps entries, the click
 * handler keeps the leading "all" entry in step with the other five. On submit, the types and
 * names of the checked entries are joined with commas and passed to mActionListener, and then the
 * dialog closes. The window attributes are changed only after super.show() has run.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.platform

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.view.WindowManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_platform.*

class DialogPlatform(var mContext: Context,
                     var platform_id: String,
                     var mActionListener: (String, String) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {

    // Sets the width to the display's full width and the height to wrap content, then pins the
    // dialog to the bottom with the ShowDialogBottom animation.
    override fun show() {
        super.show()
        //设置dialog铺满屏幕宽度
        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay// 获取屏幕宽、高用
        val p = window.attributes // 获取对话框当前的参数值
        // Multiplying by 1 keeps the full width; changing the factor would give that fraction of
        // the screen width.
        p.width = (d.width * 1).toInt() // 宽度设置为全屏
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = p// 设置生效
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_platform
    }

    override fun processLogic() {
    }

    override fun setListener() {

    }

    override fun initLogic() {
        // Entry 0 is "all" and has src 0, which the adapter uses to hide its icon. Positions come
        // from list order, not from type, so the subList(1, 6) below relies on exactly these six
        // entries.
        val platformList = ArrayList<PlatformBean>()
        platformList.add(PlatformBean().apply { type = 0; name = "全部"; src = 0 })
        platformList.add(PlatformBean().apply { type = 4; name = "朋友圈"; src = R.drawable.share_icon_pyq })
        platformList.add(PlatformBean().apply { type = 1; name = "微信"; src = R.drawable.share_icon_we })
        platformList.add(PlatformBean().apply { type = 2; name = "QQ"; src = R.drawable.share_icon_qq })
        platformList.add(PlatformBean().apply { type = 5; name = "微博"; src = R.drawable.share_icon_web })
        platformList.add(PlatformBean().apply { type = 3; name = "QQ空间"; src = R.drawable.share_icon_qzone })
        // For example, platform_id "1,3" checks 微信 and QQ空间. The "all" entry is checked only if
        // "0" is present, and is not derived from the others here. An empty string splits into one
        // empty element and checks nothing.
        val arr = platform_id.split(",")
        platformList.forEach {
            if (arr.contains(it.type.toString())) {
                it.isChecked = true
            }
        }

        rv.layoutManager = GridLayoutManager(mContext, 2)
        val adapter = Adapter(platformList)
        adapter.bindToRecyclerView(rv)
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position)
            // Toggling a normal entry works out "all" again: it is checked only when none of
            // positions 1 to 5 is left unchecked.
            if (position != 0) {//普通条目
                if (bean != null) {
                    bean.isChecked = !bean.isChecked
                }
                val data = adapter.data
                // subList(1, 6) covers positions 1 through 5 and throws if the list holds fewer
                // than six items.
                val list = data.subList(1, 6).filter {
                    !it.isChecked
                }
                data[0].isChecked = list.isEmpty()
            } else {//全部
                // Tapping "all" sets every entry, itself included, to the opposite of its current
                // state.
                if (bean?.isChecked == true) {
                    adapter.data.forEach {
                        it.isChecked = false
                    }
                } else {
                    adapter.data.forEach {
                        it.isChecked = true
                    }
                }
            }
            // The whole list is refreshed because a single tap can change the "all" row as well as
            // the tapped row.
            adapter.notifyDataSetChanged()
        }

        btn_submit.setOnClickListener {
            //提交
            var id = ""
            var name = ""
            // Checked entries are collected in list order, so type 0 is included whenever "all" is
            // checked; with everything checked, id becomes "0,4,1,2,5,3".
            adapter.data?.forEach {
                if (it.isChecked) {
                    id += "${it.type},"
                    name += "${it.name},"
                }
            }
            // Drops the trailing comma; if nothing is checked, both strings stay empty and are
            // still passed to the listener.
            id = if (id.isNotEmpty()) id.substring(0, id.length - 1) else id
            name = if (name.isNotEmpty()) name.substring(0, name.length - 1) else name
            mActionListener.invoke(id, name)
            dismiss()
        }
    }

    inner class Adapter(data: List<PlatformBean>) : BaseQuickAdapter<PlatformBean, BaseViewHolder>(R.layout.item_platform, data) {
        /**
         * Binds the name, hides the logo when src is 0, and shows checkbox_s or checkbox_n
         * depending on isChecked.
         */
        override fun convert(helper: BaseViewHolder?, item: PlatformBean?) {
            helper?.setText(R.id.tv, item?.name)
            val iv_logo = helper?.getView<ImageView>(R.id.iv_logo)
            if (item?.src == 0) {
                iv_logo?.visibility = View.GONE
            } else {
                iv_logo?.visibility = View.VISIBLE
                iv_logo?.setImageResource(item?.src ?: 0)
            }

            val iv_check = helper?.getView<ImageView>(R.id.iv_check)
            if (item?.isChecked == true) {
                iv_check?.setImageResource(R.drawable.checkbox_s)
            } else {
                iv_check?.setImageResource(R.drawable.checkbox_n)
            }
        }
    }

}
