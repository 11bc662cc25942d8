/*
 * Holds the shop profile as strings only, latitude and longitude included, so any numeric use
 * needs parsing; order_no, shop_price and price_introduction match BusinessCirclesBean's fields.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.storeinfo;

/**
 * The shop's own information.
 */
public class StoreInfoBean {
    public String id;
    public String shop_name;
    public String logo;
    public String img;
    public String video;
    public String content;
    public String brief;
    public String mobile;
    public String industry_id;
    public String province;
    public String city;
    public String area;
    public String address;
    public String latitude;
    public String longitude;
    public String merchant_link;
    public String shop_price;
    public String price_introduction;
    public String order_no;
}
