/*
 * Shows a drop-down menu of six sort options, highlights the sort that MediaScreenBean marks as
 * active, and reports a tapped option to mActionListener as a string code. In onCreate a
 * when-block checks the bean's comprehensive, number, exposure, click_quote and activity_level
 * fields in that order for "1". The first match gets color_472cd9 and the other five labels get
 * color_33; if none matches, tvBuxian is highlighted. Each option then gets a click handler that
 * passes its code, "0" through "5", to the listener and closes the popup. The bean is only read
 * here, never changed.
 */
package com.dorromex.sanchuang.ui.media

import android.content.Context
import android.widget.TextView
import com.dorromex.sanchuang.R
import com.lxj.xpopup.impl.PartShadowPopupView
import kotlinx.android.synthetic.main.dialog_comprehensive_sort.view.*
import org.jetbrains.anko.textColorResource

/**
 * 综合排序 popup
 */
class ComprehensiveSortDialog(context: Context, var mediaScreenBean: MediaScreenBean, var mActionListener: (String) -> Unit) : PartShadowPopupView(context) {
    /**
     * The inflated layout must hold all six TextView ids used below, because both the synthetic
     * view properties and findViewById look them up in it.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_comprehensive_sort
    override fun onCreate() {
        super.onCreate()
        // Only the first matching flag counts: if comprehensive and exposure are both "1",
        // tvComprehensiveSort is highlighted and tvMostExposure stays color_33.
        when {
            mediaScreenBean.comprehensive == "1" -> {
                tvBuxian.textColorResource = R.color.color_33
                tvComprehensiveSort.textColorResource = R.color.color_472cd9
                tvMostFriend.textColorResource = R.color.color_33
                tvMostExposure.textColorResource = R.color.color_33
                tvLowestQuotation.textColorResource = R.color.color_33
                tvMostActive.textColorResource = R.color.color_33
            }
            mediaScreenBean.number == "1" -> {
                tvBuxian.textColorResource = R.color.color_33
                tvComprehensiveSort.textColorResource = R.color.color_33
                tvMostFriend.textColorResource = R.color.color_472cd9
                tvMostExposure.textColorResource = R.color.color_33
                tvLowestQuotation.textColorResource = R.color.color_33
                tvMostActive.textColorResource = R.color.color_33
            }
            mediaScreenBean.exposure == "1" -> {
                tvBuxian.textColorResource = R.color.color_33
                tvComprehensiveSort.textColorResource = R.color.color_33
                tvMostFriend.textColorResource = R.color.color_33
                tvMostExposure.textColorResource = R.color.color_472cd9
                tvLowestQuotation.textColorResource = R.color.color_33
                tvMostActive.textColorResource = R.color.color_33
            }
            mediaScreenBean.click_quote == "1" -> {
                tvBuxian.textColorResource = R.color.color_33
                tvComprehensiveSort.textColorResource = R.color.color_33
                tvMostFriend.textColorResource = R.color.color_33
                tvMostExposure.textColorResource = R.color.color_33
                tvLowestQuotation.textColorResource = R.color.color_472cd9
                tvMostActive.textColorResource = R.color.color_33
            }
            mediaScreenBean.activity_level == "1" -> {
                tvBuxian.textColorResource = R.color.color_33
                tvComprehensiveSort.textColorResource = R.color.color_33
                tvMostFriend.textColorResource = R.color.color_33
                tvMostExposure.textColorResource = R.color.color_33
                tvLowestQuotation.textColorResource = R.color.color_33
                tvMostActive.textColorResource = R.color.color_472cd9
            }
            else -> {
                // Reached when no flag equals "1", whether the field is null or holds any other
                // value, so the option that sends code "0" is highlighted.
                tvBuxian.textColorResource = R.color.color_472cd9
                tvComprehensiveSort.textColorResource = R.color.color_33
                tvMostFriend.textColorResource = R.color.color_33
                tvMostExposure.textColorResource = R.color.color_33
                tvLowestQuotation.textColorResource = R.color.color_33
                tvMostActive.textColorResource = R.color.color_33
            }
        }
        // The codes follow the branch order above: "1" pairs with the comprehensive check, "2"
        // with number, "3" with exposure, "4" with click_quote and "5" with activity_level, while
        // "0" pairs with the fallback.
        findViewById<TextView>(R.id.tvBuxian).setOnClickListener {
            // The listener runs before dismiss(), so it receives the code while the popup is still
            // showing.
            mActionListener.invoke("0")
            dismiss()
        }
        findViewById<TextView>(R.id.tvComprehensiveSort).setOnClickListener {
            mActionListener.invoke("1")
            dismiss()
        }
        findViewById<TextView>(R.id.tvMostFriend).setOnClickListener {
            mActionListener.invoke("2")
            dismiss()
        }
        findViewById<TextView>(R.id.tvMostExposure).setOnClickListener {
            mActionListener.invoke("3")
            dismiss()
        }
        findViewById<TextView>(R.id.tvLowestQuotation).setOnClickListener {
            mActionListener.invoke("4")
            dismiss()
        }
        findViewById<TextView>(R.id.tvMostActive).setOnClickListener {
            mActionListener.invoke("5")
            dismiss()
        }
    }
}
