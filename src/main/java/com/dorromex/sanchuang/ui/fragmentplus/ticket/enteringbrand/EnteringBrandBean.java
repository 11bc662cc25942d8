/*
 * Groups a coupon's id, its platform id and name, and the coupon_deduction and coupon_full values
 * as nullable strings with plain accessors. Nothing is parsed or checked, so any text or null
 * passes through unchanged.
 */
package com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand;

public class EnteringBrandBean {
    private String coupon_id;
    private String platform_id;
    private String coupon_deduction;
    private String coupon_full;
    private String platform_name;

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    /**
     * Both coupon values are text; parse them before comparing or subtracting, since string order
     * puts "100" before "20".
     */
    public String getCoupon_full() {
        return coupon_full;
    }

    public void setCoupon_full(String coupon_full) {
        this.coupon_full = coupon_full;
    }

    public String getCoupon_deduction() {
        return coupon_deduction;
    }

    public void setCoupon_deduction(String coupon_deduction) {
        this.coupon_deduction = coupon_deduction;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }
}
