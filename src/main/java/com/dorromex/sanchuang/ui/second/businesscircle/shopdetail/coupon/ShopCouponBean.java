/*
 * Bundles four lists for a shop screen, borrowing the coupon, goods, activity and evaluation types
 * from their own packages, so a change to any of those types changes this payload too.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.coupon;

import com.dorromex.sanchuang.ui.coupon.item.CouponBean;
import com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate.EvaluateBean;
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.activemessage.ActiveMessageBean;
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods.GoodsBean;
import java.util.List;

/**
 * A shop's coupons with its evaluations, goods and activities.
 */
public class ShopCouponBean {
    public List<CouponBean> coupon_list;
    public List<GoodsBean> shop_goods;
    public List<ActiveMessageBean.ActivitiesBean> business_activities;
    public List<EvaluateBean> shop_evaluate;
}
