/*
 * Data holder for the merchant's receipt totals (num, full, deduction) and one row per coupon in
 * list.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.shopreceive;

import java.util.List;

/**
 * What the merchant received: totals and the list.
 */
public class ShopReceiveBean {
    public String num;
    public String full;
    public String deduction;
    public List<ListBean> list;

    public static class ListBean {
        public String coupon_title;
        /**
         * A single string here, where CouponBean holds a list of images.
         */
        public String coupon_img;
        public String coupon_full;
        public String coupon_deduction;
        public String num;
        public String start_time;
        public String end_time;
    }
}
