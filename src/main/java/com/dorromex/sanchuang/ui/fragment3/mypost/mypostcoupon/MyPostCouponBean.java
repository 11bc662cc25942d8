/*
 * Carries one posted coupon as public fields; every value is a String except coupon_state, the
 * only int, so amounts and dates arrive as text.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.mypostcoupon;

/**
 * A coupon the merchant posted.
 */
public class MyPostCouponBean {
    public String id;
    public String coupon_title;
    public String coupon_img;
    public String coupon_full;
    public String coupon_deduction;
    public String coupon_num;
    public int coupon_state;
    public String start_time;
    public String end_time;
    public String gold_coin;
    public String percentage;
}
