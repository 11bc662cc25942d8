/*
 * Pairs the view and presenter of the left invoice-head page: Present.getInvoice loads saved data
 * and hands it to View.getInvoice, and Present.invoice submits three fields and calls View.invoice
 * on success.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.invoiceheadleft

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.InvoiceHeadBean

class InvoiceHeadLeftContract {
    interface View : BaseView {
        fun invoice()
        fun getInvoice(bean: InvoiceHeadBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun invoice(invoice_title:String,user_email:String,user_phone:String)
        abstract fun getInvoice()
    }
}
