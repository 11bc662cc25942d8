package com.dorromex.sanchuang.ui.fragment3.vip.item;

/**
 * A privilege cell: its name and its drawable id.
 */
public class VipItemBean {
    public String name;
    /**
     * A drawable resource id, not a URL; name is the label text.
     */
    public int img;
}
