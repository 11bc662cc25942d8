/*
 * Data holder for invoice header fields, all strings; it is Serializable, so it can be passed
 * whole in an Intent or Bundle.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead;

import java.io.Serializable;

/**
 * Invoice header: a personal title or the company fields.
 */
public class InvoiceHeadBean implements Serializable {
    public String invoice_title;
    public String tax_number;
    public String company_invoice_title;
    public String company_address;
    public String company_mobile;
    public String bank;
    public String bank_account;
    public String user_email;
    public String user_phone;
}
