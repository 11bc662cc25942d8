/*
 * Data holder for one coupon the user holds: coupon_img lists its image strings and state holds
 * the int code.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon;

import java.util.List;

/**
 * A coupon the user holds; state 0 received, 1 used, 2 expired.
 */
public class CouponBean {
    public String id;
    public String coupon_id;
    public String business_id;
    public String coupon_title;
    public List<String> coupon_img;
    public String coupon_full;
    public String coupon_deduction;
    public String start_time;
    public String end_time;
    public int receive_type;
    public int state;
}
