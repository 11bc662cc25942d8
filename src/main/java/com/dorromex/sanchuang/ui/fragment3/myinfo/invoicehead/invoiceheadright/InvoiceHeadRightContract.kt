/*
 * Declares the view and presenter pair for a company invoice header form: the presenter loads a
 * stored header with getInvoice and submits one with invoice_comany, and the view receives each
 * result through the method of the same name.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.invoiceheadright

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.InvoiceHeadBean

class InvoiceHeadRightContract {
    interface View: BaseView{
        fun invoice_comany()
        fun getInvoice(invoiceHeadBean: InvoiceHeadBean?)
    }
    abstract class Present: BasePresent<View>() {
        abstract fun invoice_comany(company_invoice_title: String,
                                    tax_number: String,
                                    company_address: String,
                                    bank_account: String,
                                    bank: String,
                                    company_mobile: String)
        abstract fun getInvoice()

    }
}
