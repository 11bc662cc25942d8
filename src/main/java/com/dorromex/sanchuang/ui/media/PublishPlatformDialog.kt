/*
 * A partial-shadow popup that lets the user pick one of five platform codes, "1" to "5", each tied
 * to one TextView. On create it reads mediaScreenBean.platform once: the matching view gets
 * color_472cd9 and the other four get color_33. It then wires each view so that a click passes
 * that view's code to mActionListener and closes the popup. The code that colours a view is the
 * same code its click sends, so a bean whose platform was set from an earlier pick shows that view
 * marked.
 */
package com.dorromex.sanchuang.ui.media

import android.content.Context
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.lxj.xpopup.impl.PartShadowPopupView
import org.jetbrains.anko.setTextColorResource

/**
 * mediaScreenBean is read only for its platform, and only in onCreate, so changing it after the
 * popup is built does not recolour the views.
 */
class PublishPlatformDialog(
        context: Context,
        var mediaScreenBean: MediaScreenBean,
        var mActionListener: (String) -> Unit
) : PartShadowPopupView(context) {
    /**
     * The layout must contain all five TextView ids used in onCreate, or the calls on the missing
     * view throw.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_publish_platform

    override fun onCreate() {
        super.onCreate()
        // Every branch sets all five views, so the result does not depend on earlier colours. For
        // example, platform "3" marks only tvQQZone. Null or any value outside "1" to "5" matches
        // no branch and leaves the layout's own colours.
        when (mediaScreenBean.platform) {
            "1" -> {
                findViewById<TextView>(R.id.tvWeChat).setTextColorResource(R.color.color_472cd9)
                findViewById<TextView>(R.id.tvQQ).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvQQZone).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvWeChatTimeline).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvWeibo).setTextColorResource(R.color.color_33)
            }
            "2" -> {
                findViewById<TextView>(R.id.tvWeChat).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvQQ).setTextColorResource(R.color.color_472cd9)
                findViewById<TextView>(R.id.tvQQZone).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvWeChatTimeline).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvWeibo).setTextColorResource(R.color.color_33)
            }
            "3" -> {
                findViewById<TextView>(R.id.tvWeChat).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvQQ).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvQQZone).setTextColorResource(R.color.color_472cd9)
                findViewById<TextView>(R.id.tvWeChatTimeline).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvWeibo).setTextColorResource(R.color.color_33)
            }
            "4" -> {
                findViewById<TextView>(R.id.tvWeChat).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvQQ).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvQQZone).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvWeChatTimeline).setTextColorResource(R.color.color_472cd9)
                findViewById<TextView>(R.id.tvWeibo).setTextColorResource(R.color.color_33)
            }
            "5" -> {
                findViewById<TextView>(R.id.tvWeChat).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvQQ).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvQQZone).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvWeChatTimeline).setTextColorResource(R.color.color_33)
                findViewById<TextView>(R.id.tvWeibo).setTextColorResource(R.color.color_472cd9)
            }
        }
        // The codes sent here must match the branches above. Changing one mapping without the
        // other would mark a different view than the one the user picked. The listener runs before
        // dismiss, while the popup is still showing.
        findViewById<TextView>(R.id.tvWeChat).setOnClickListener {
            mActionListener.invoke("1")
            dismiss()
        }
        findViewById<TextView>(R.id.tvQQ).setOnClickListener {
            mActionListener.invoke("2")
            dismiss()
        }
        findViewById<TextView>(R.id.tvQQZone).setOnClickListener {
            mActionListener.invoke("3")
            dismiss()
        }
        findViewById<TextView>(R.id.tvWeChatTimeline).setOnClickListener {
            mActionListener.invoke("4")
            dismiss()
        }
        findViewById<TextView>(R.id.tvWeibo).setOnClickListener {
            mActionListener.invoke("5")
            dismiss()
        }
    }
}
