/*
 * Data holder for one held coupon's detail; unlike CouponBean it carries bar_code and no ids or
 * state.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.mycoupondetail;

import java.util.List;

/**
 * A held coupon's detail.
 */
public class MyCouponDetailBean {
    public String coupon_title;
    public List<String> coupon_img;
    public String coupon_full;
    public String coupon_deduction;
    public String start_time;
    public String end_time;
    public String bar_code;
}
