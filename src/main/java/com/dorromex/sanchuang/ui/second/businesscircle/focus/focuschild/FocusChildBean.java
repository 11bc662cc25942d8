package com.dorromex.sanchuang.ui.second.businesscircle.focus.focuschild;

/**
 * A shop in the focus and search lists.
 */
public class FocusChildBean {
    public String id;
    public String user_id;
    public String shop_name;
    public String logo;
    /**
     * Score is kept as text; the list appends 分, or shows 0分 when missing.
     */
    public String score;
    public String address;
    public String distance;
}
