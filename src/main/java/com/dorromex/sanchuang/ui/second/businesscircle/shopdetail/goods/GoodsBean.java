package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.goods;

/**
 * A goods item of a shop.
 */
public class GoodsBean {
    public String id;
    public int type;
    public String goods_name;
    public String goods_img;
    /**
     * Price is kept as text, not as a number.
     */
    public String goods_price;
}
