package com.dorromex.sanchuang.ui.fragment3.wallet.cjwt;

/**
 * A frequently asked question; question_url is the page that answers it.
 */
public class CJWTBean {
    /**
     * title is the only field CJWTAdapter binds.
     */
    public String title;
    public String question_url;
}
