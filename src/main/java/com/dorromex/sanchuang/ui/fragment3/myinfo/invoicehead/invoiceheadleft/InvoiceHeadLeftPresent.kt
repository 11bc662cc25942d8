/*
 * Talks to the server through Net.post for the left invoice-head page and reports results to the
 * attached view. getInvoice sends no parameters and turns the response into an InvoiceHeadBean.
 * invoice checks that the title is present before posting all three fields, then closes the page
 * through View.invoice on success.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.invoiceheadleft

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.InvoiceHeadBean
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class InvoiceHeadLeftPresent : InvoiceHeadLeftContract.Present() {
    override fun getInvoice() {
        Net.post(mContext, UrlUtils().getInvoice, mapOf(
        ), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Writing the response to a JSON string and parsing it back converts whatever
                // object Net delivers into an InvoiceHeadBean; a null response is passed on as
                // null.
                mView?.getInvoice(if (null != t) JSON.parseObject(JSON.toJSONString(t), InvoiceHeadBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun invoice(invoice_title: String, user_email: String, user_phone: String) {
        // Only the title is required; an empty email or phone is still sent, as an empty string.
        if (invoice_title.isEmpty()) {
            ToastUtils.showShort("请输入发票抬头")
            return
        }
        Net.post(mContext, UrlUtils().invoice, mapOf(
            "invoice_title" to invoice_title,
            "user_email" to user_email,
            "user_phone" to user_phone
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.invoice()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // After the default handling, the server's message is also shown as a short toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }
}
