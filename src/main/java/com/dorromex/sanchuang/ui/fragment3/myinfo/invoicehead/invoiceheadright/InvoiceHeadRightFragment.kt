/*
 * Shows the company invoice header form and hands its work to InvoiceHeadRightPresent. On setup it
 * asks the presenter for the stored header and fills the six fields from the result, and the
 * submit button sends the current field text back to the presenter. When the presenter reports a
 * successful submit, the hosting activity is finished, so the form closes once a header is saved.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.invoiceheadright

import android.content.Context
import android.os.Bundle
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.InvoiceHeadBean
import kotlinx.android.synthetic.main.fragment_invoice_head_right.*

/**
 * A simple [Fragment] subclass.
 * Use the [InvoiceHeadRightFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class InvoiceHeadRightFragment : BaseFragment<InvoiceHeadRightContract.Present>(),
    InvoiceHeadRightContract.View {
    // Builds a new presenter and attaches this fragment as its view, so the presenter's replies
    // reach getInvoice and invoice_comany below.
    override fun getMPresenter(): InvoiceHeadRightContract.Present {
        return InvoiceHeadRightPresent().apply {
            attachView(this@InvoiceHeadRightFragment)
        }
    }

    override fun onError() {

    }


    override fun initAll() {
        mPresenter?.getInvoice()
    }


    override fun setListener() {
        btn_submit.setOnClickListener {
            // The argument order must match the presenter's parameters: title, tax number,
            // address, bank account, bank, then mobile. Swapping two of them would post one
            // field's text under another field's key.
            mPresenter?.invoice_comany(tv_company_invoice_title.text.toString(),tv_tax_number.text.toString(),tv_company_address.text.toString(),tv_bank_account.text.toString(),tv_bank.text.toString(),tv_company_mobile.text.toString())
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_invoice_head_right
    }

    override fun processLogic() {
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun invoice_comany() {

        activity?.finish()
    }

    override fun getInvoice(invoiceHeadBean: InvoiceHeadBean?) {
        // A null bean leaves every field as it already is.
        if (invoiceHeadBean != null){
            tv_company_invoice_title.setText(invoiceHeadBean.company_invoice_title)
            tv_tax_number.setText(invoiceHeadBean.tax_number)
            tv_company_address.setText(invoiceHeadBean.company_address)
            tv_company_mobile.setText(invoiceHeadBean.company_mobile)
            tv_bank.setText(invoiceHeadBean.bank)
            tv_bank_account.setText(invoiceHeadBean.bank_account)
        }
    }

    override fun onEmpty() {
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment with the given arguments.
         *
         * @param args Arguments for the fragment.
         * @return A new instance of fragment InvoiceHeadRightFragment.
         */
        fun newInstance(args: Bundle?) =
            InvoiceHeadRightFragment().apply {
                arguments = args
            }
    }
}
