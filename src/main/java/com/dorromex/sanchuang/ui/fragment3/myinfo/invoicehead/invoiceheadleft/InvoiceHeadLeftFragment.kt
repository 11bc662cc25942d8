/*
 * Shows a form with a title, an email and a phone field for the left invoice-head page, and passes
 * all network work to InvoiceHeadLeftPresent. On start it asks the presenter for saved values and
 * fills the fields when a bean arrives. The submit button sends the current text of the fields,
 * and a successful save closes the host activity.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.invoiceheadleft

import android.content.Context
import android.os.Bundle

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.InvoiceHeadBean

import kotlinx.android.synthetic.main.fragment_invoice_head_left.*

/**
 * A simple [Fragment] subclass.
 * Use the [InvoiceHeadLeftFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class InvoiceHeadLeftFragment : BaseFragment<InvoiceHeadLeftContract.Present>(), InvoiceHeadLeftContract.View {
    override fun getContext(): Context {
        return mContext
    }

    companion object {
        fun newInstance(param1: Bundle?) =
            InvoiceHeadLeftFragment().apply {
                arguments = param1
            }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_invoice_head_left
    }

    /**
     * Each call builds a new presenter and attaches this fragment, so the load in initAll and each
     * submit click use separate instances.
     */
    override fun getMPresenter(): InvoiceHeadLeftContract.Present {
        val p = InvoiceHeadLeftPresent()
        p.attachView(this)
        return p
    }

    override fun processLogic() {
    }

    override fun initAll() {
        getMPresenter()?.getInvoice()
    }

    override fun setListener() {
        btn_submit.setOnClickListener {
            // The fields are read at click time; the rule that the title must not be empty is
            // checked in the presenter, not here.
            getMPresenter()?.invoice(tv_invoice_title.text.toString(),tv_user_email.text.toString(),tv_user_phone.text.toString())
        }
    }

    /**
     * Finishes the whole host activity, which also closes the right-hand tab.
     */
    override fun invoice() {
        activity?.finish()
    }

    override fun getInvoice(bean: InvoiceHeadBean?) {
        // A null bean, meaning the server returned nothing, leaves the fields as the layout set
        // them.
        if (bean!=null){
            tv_invoice_title.setText(bean.invoice_title)
            tv_user_phone.setText(bean.user_phone)
            tv_user_email.setText(bean.user_email)
        }
    }

    /**
     * Both are empty, so a failed load leaves the fields blank and a failed submit keeps the page
     * open with no message from this class.
     */
    override fun onEmpty() {
    }

    override fun onError() {
    }
}
