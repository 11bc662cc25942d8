package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage0;

/**
 * A shop's goods item; type 1 on sale, 2 off the shelf. Also the commodity editor's bean.
 */
public class ShopGoodsBean {
    public String id;
    /**
     * Only type is numeric; goods_price stays a string and needs parsing for arithmetic.
     */
    public int type;
    public String goods_name;
    public String goods_img;
    public String goods_video;
    public String goods_price;
    public String goods_link;
    public String goods_content;
}
