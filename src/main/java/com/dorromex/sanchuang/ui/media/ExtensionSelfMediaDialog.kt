/*
 * Centered popup with two buttons that only show short toasts when tapped; the selfMediaBeans list
 * it receives is stored but never read here.
 */
package com.dorromex.sanchuang.ui.media

import android.content.Context
import android.widget.Button
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.lxj.xpopup.core.CenterPopupView

class ExtensionSelfMediaDialog(context: Context, private val selfMediaBeans: List<SelfMediaBean>) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_extension_self_media

    override fun onCreate() {
        super.onCreate()
        // The listeners are attached in onCreate, after the layout has been inflated, so
        // findViewById can find the buttons.
        findViewById<Button>(R.id.btnNewPublish).setOnClickListener {
            ToastUtils.showShort("新的发布")
        }
        findViewById<Button>(R.id.btnHistoryPublish).setOnClickListener {
            ToastUtils.showShort("历史发布")
        }
    }
}
