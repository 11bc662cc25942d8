/*
 * Holds one goods item with its media, price, link and content, plus three lists from its shop
 * that reuse the coupon, evaluation and goods types of other screens; it has no logic.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.gooddetail;

import com.dorromex.sanchuang.ui.coupon.item.CouponBean;
import com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate.EvaluateBean;
import com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods.GoodsBean;
import java.util.List;

/**
 * A goods detail with the shop's coupons, evaluations and goods.
 */
public class GooddetailBean {
    public String id;
    public String shop_id;
    public String user_id;
    public int type;
    public String goods_name;
    public String goods_img;
    public String goods_video;
    public String goods_price;
    public String goods_link;
    public String goods_content;
    public List<CouponBean> shop_coupon;
    public List<EvaluateBean> shop_evaluate;
    public List<GoodsBean> shop_goods;
}
