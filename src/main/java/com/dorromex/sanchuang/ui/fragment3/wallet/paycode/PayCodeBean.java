/*
 * Holds the paths of a payment bar code and QR code image as two strings; both start as empty
 * strings, so getters return "" until set.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.paycode;

public class PayCodeBean {

  String  bar_code_path ="";

    String qr_code_path="";

    public String getBar_code_path() {
        return bar_code_path;
    }

    public void setBar_code_path(String bar_code_path) {
        this.bar_code_path = bar_code_path;
    }

    public String getQr_code_path() {
        return qr_code_path;
    }

    public void setQr_code_path(String qr_code_path) {
        this.qr_code_path = qr_code_path;
    }
}
