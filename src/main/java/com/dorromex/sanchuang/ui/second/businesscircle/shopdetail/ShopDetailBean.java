/*
 * Public fields only, no logic; score and follow_num are strings, while follow_type and news_type
 * are ints.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail;

/**
 * A shop's detail page.
 */
public class ShopDetailBean {
    public String shop_name;
    public String logo;
    public String img;
    public String video;
    public String content;
    public String mobile;
    public String address;
    public String latitude;
    public String longitude;
    public String score;
    public String follow_num;
    public int follow_type;
    public String merchant_link;
    public int news_type;
}
