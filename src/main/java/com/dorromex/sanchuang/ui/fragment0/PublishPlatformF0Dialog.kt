/*
 * A drop-down popup that shows the current platform filter of a MediaScreenBean and reports a new
 * choice. The filter is a string holding a JSON array of platform codes. onCreate colours the row
 * whose code string equals that filter. It then wires each row to pass its own code string to
 * mActionListener and then dismiss the popup. Single codes run from 1 to 5, and the full five-code
 * array belongs to the All row.
 */
package com.dorromex.sanchuang.ui.fragment0

import android.content.Context
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.media.MediaScreenBean
import com.lxj.xpopup.impl.PartShadowPopupView
import kotlinx.android.synthetic.main.dialog_publish_platform_f0.view.*
import org.jetbrains.anko.textColorResource

/**
 * mActionListener receives exactly the strings that onCreate compares against. If the caller
 * stores the choice back into mediaScreenBean.platform, the popup highlights the same row when it
 * is opened again.
 */
class PublishPlatformF0Dialog(
    context: Context,
    var mediaScreenBean: MediaScreenBean,
    var mActionListener: (platform: String) -> Unit
) : PartShadowPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_publish_platform_f0
    }

    override fun onCreate() {
        super.onCreate()

        // Highlight the currently selected platform
        when (mediaScreenBean.platform) {
            "[\"1\"]" ->{
                // Each branch sets all six rows, so exactly one row gets color_472cd9 and the rest
                // get color_33. Matching compares whole strings, so a value such as
                // "[\"1\",\"2\"]" or "[\"1\", \"2\"]" matches no branch and leaves the layout's
                // own colours.
                tvAll.textColorResource = R.color.color_33
                tvWeChat.textColorResource = R.color.color_472cd9
                tvQQ.textColorResource = R.color.color_33
                tvQQZone.textColorResource = R.color.color_33
                tvWeChatTimeline.textColorResource = R.color.color_33
                tvWeibo.textColorResource = R.color.color_33
            }
            "[\"2\"]" ->{
                tvAll.textColorResource = R.color.color_33
                tvWeChat.textColorResource = R.color.color_33
                tvQQ.textColorResource = R.color.color_472cd9
                tvQQZone.textColorResource = R.color.color_33
                tvWeChatTimeline.textColorResource = R.color.color_33
                tvWeibo.textColorResource = R.color.color_33
            }
            "[\"3\"]" ->{
                tvAll.textColorResource = R.color.color_33
                tvWeChat.textColorResource = R.color.color_33
                tvQQ.textColorResource = R.color.color_33
                tvQQZone.textColorResource = R.color.color_472cd9
                tvWeChatTimeline.textColorResource = R.color.color_33
                tvWeibo.textColorResource = R.color.color_33
            }
            "[\"4\"]" ->{
                tvAll.textColorResource = R.color.color_33
                tvWeChat.textColorResource = R.color.color_33
                tvQQ.textColorResource = R.color.color_33
                tvQQZone.textColorResource = R.color.color_33
                tvWeChatTimeline.textColorResource = R.color.color_472cd9
                tvWeibo.textColorResource = R.color.color_33
            }
            "[\"5\"]" ->{
                tvAll.textColorResource = R.color.color_33
                tvWeChat.textColorResource = R.color.color_33
                tvQQ.textColorResource = R.color.color_33
                tvQQZone.textColorResource = R.color.color_33
                tvWeChatTimeline.textColorResource = R.color.color_33
                tvWeibo.textColorResource = R.color.color_472cd9
            }
            "[\"1\",\"2\",\"3\",\"4\",\"5\"]" ->{
                // Only the five codes in this exact order and spacing highlight All. The same
                // codes in any other order fall through unmatched.
                tvAll.textColorResource = R.color.color_472cd9
                tvWeChat.textColorResource = R.color.color_33
                tvQQ.textColorResource = R.color.color_33
                tvQQZone.textColorResource = R.color.color_33
                tvWeChatTimeline.textColorResource = R.color.color_33
                tvWeibo.textColorResource = R.color.color_33
            }
        }

        // Every listener reports its choice before calling dismiss(). The callback therefore runs
        // while this popup has not yet been dismissed.
        tvAll.setOnClickListener {
            // This is the same string as the All branch above, so the two must stay identical for
            // the highlight to follow the choice.
            mActionListener("[\"1\",\"2\",\"3\",\"4\",\"5\"]")
            dismiss()
        }
        tvWeChat.setOnClickListener {
            mActionListener("[\"1\"]")
            dismiss()
        }
        tvQQ.setOnClickListener {
            mActionListener("[\"2\"]")
            dismiss()
        }
        tvQQZone.setOnClickListener {
            mActionListener("[\"3\"]")
            dismiss()
        }
        tvWeChatTimeline.setOnClickListener {
            mActionListener("[\"4\"]")
            dismiss()
        }
        // Code 5 pairs with the fifth branch above. When a platform is added or renumbered, both
        // the highlight branch and the click string need updating.
        tvWeibo.setOnClickListener {
            mActionListener("[\"5\"]")
            dismiss()
        }
    }

}
