/*
 * Binds each OtherPlatformBean to an item_entering_brand2 row with a prefixed name title, a delete
 * button and two EditTexts that write their text back into the bean's coupon_full and
 * coupon_deduction. Each EditText keeps its current watcher in a tag keyed by its own id. On every
 * bind the old watcher is removed, the bean's values are filled in, and a new watcher for the
 * current item is attached and stored.
 */
package com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

class EnteringBrandAdapter2(data: MutableList<OtherPlatformBean>) : BaseQuickAdapter<OtherPlatformBean, BaseViewHolder>(R.layout.item_entering_brand2, data) {

    override fun convert(helper: BaseViewHolder?, item: OtherPlatformBean?) {

        helper?.setText(com.dorromex.base_library.R.id.tv_title,"已入驻"+item?.name)
        // Taps on tv_delete reach the adapter's child-click listener rather than being handled
        // here.
        helper?.addOnClickListener(R.id.tv_delete)

        val et0 = helper?.getView<EditText>(R.id.et0)
        val et1 = helper?.getView<EditText>(R.id.et1)

        (et0?.getTag(R.id.et0) as? TextWatcher)?.let { et0?.removeTextChangedListener(it) }
        (et1?.getTag(R.id.et1) as? TextWatcher)?.let { et1?.removeTextChangedListener(it) }

        et0?.setText(item?.coupon_full)
        et1?.setText(item?.coupon_deduction)

        val watcher0 = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every keystroke copies the whole field text into the bean captured at bind time; a
            // null item throws.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val bean = item ?: throw NullPointerException()
                bean.coupon_full = s.toString()
            }
        }
        et0?.addTextChangedListener(watcher0)
        // The stored watcher is what the next bind of this view looks up and removes.
        et0?.setTag(R.id.et0, watcher0)

        val watcher1 = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val bean = item ?: throw NullPointerException()
                bean.coupon_deduction = s.toString()
            }
        }
        et1?.addTextChangedListener(watcher1)
        et1?.setTag(R.id.et1, watcher1)
    }

}
