/*
 * Groups a shop's activity entries with its goods list as plain public fields.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.activemessage;

import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods.GoodsBean;
import java.util.List;

/**
 * A shop's activities and goods.
 */
public class ActiveMessageBean {
    public List<ActivitiesBean> activities;
    public List<GoodsBean> shop_goods;

    /**
     * ShopCouponBean uses this same type for its business_activities list; add_time is kept as a
     * string.
     */
    public static class ActivitiesBean {
        public String title;
        public String content;
        public String link;
        public String activity_img;
        public String add_time;
    }
}
