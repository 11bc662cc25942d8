package com.dorromex.sanchuang.ui.fragmentplus.businesscircles;

/**
 * The user's business-circle state; type 1 means not applied yet.
 */
public class BusinessCirclesBean {
    /**
     * Compared as an int; the price fields stay strings as received.
     */
    public int type;
    public String order_no;
    public String shop_price;
    public String price_introduction;
}
