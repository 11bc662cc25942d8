/*
 * Validates and posts the invoice header form, and loads the stored header. Each network reply
 * becomes a call on the attached view. Both requests go through Net.post with mContext, and both
 * report failures through mView.onError().
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.invoiceheadright

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.InvoiceHeadBean
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class InvoiceHeadRightPresent: InvoiceHeadRightContract.Present() {
    override fun invoice_comany(company_invoice_title: String, tax_number: String, company_address: String, bank_account: String, bank: String, company_mobile: String) {
        // Only the title and tax number are required. An empty one shows a toast and returns
        // before any request is sent. Only the length is checked, so a title of "  " passes, and
        // the other four fields may be empty.
        if (company_invoice_title.length == 0){
            ToastUtils.showShort("请输入发票抬头")
            return
        }
        if (tax_number.length == 0){
            ToastUtils.showShort("请输入税号")
            return
        }
        val url = UrlUtils().invoice_comany
        val map = mapOf(
                "company_invoice_title" to company_invoice_title,
                "tax_number" to tax_number,
                "company_address" to company_address,
                "bank_account" to bank_account,
                "bank" to bank,
                "company_mobile" to company_mobile

        )
        Net.post(mContext, url, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.invoice_comany()

            }

            // Server messages go through the base handling first and are then shown as a toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)

            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getInvoice() {
        val url = UrlUtils().getInvoice
        val map = mapOf<String,String>(

        )
        Net.post(mContext, url, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The reply is serialized back to JSON and parsed into InvoiceHeadBean. A null
                // reply yields null, and the fragment then leaves its fields unchanged.
                val invoiceHeadBean = if (t != null)JSON.parseObject(JSON.toJSONString(t), InvoiceHeadBean::class.java)else null
                mView?.getInvoice(invoiceHeadBean)

            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
