package com.dorromex.sanchuang.ui.fragment0;

/**
 * An industry tab: id and name. Also used by the coupon list, focus, answer and entering-brand screens.
 */
public class IndustrysBean {
    /**
     * This is passed to each page as "industry_id".
     */
    public String industry_id;
    public String industry_name;
}
