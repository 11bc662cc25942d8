/*
 * Holds a posted coupon for editing: its terms, dates, industry, contact and location as strings,
 * plus one row for each other platform it is listed on.
 */
package com.dorromex.sanchuang.ui.fragmentplus.ticket;

import java.util.List;

/**
 * A posted coupon, read back to edit it; platform lists the other platforms it is on.
 */
public class TicketDetailBean {
    public String id;
    public String coupon_title;
    public String coupon_img;
    public String coupon_video;
    public String coupon_introduction;
    public String coupon_full;
    public String coupon_deduction;
    public String coupon_num;
    public String start_time;
    public String end_time;
    public String industry_id;
    public String industry_name;
    public String telephone;
    public String name;
    public String province;
    public String city;
    public String area;
    public String address;
    public String latitude;
    public String longitude;
    /**
     * Each platform row has its own coupon_full and coupon_deduction, so a platform can carry
     * amounts that differ from the coupon's own fields.
     */
    public List<PlatformBean> platform;

    public static class PlatformBean {
        public String id;
        public String platform_name;
        public String platform_id;
        public String coupon_id;
        public String coupon_full;
        public String coupon_deduction;
        public String add_time;
        public String color;
    }
}
