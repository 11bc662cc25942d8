package com.dorromex.sanchuang.ui.fragment3.myinfo.tuijiancode;

/**
 * A referral QR-code poster.
 */
public class TuiJianCodeBean {
    public String image;
    /**
     * This is a second image url next to image.
     */
    public String image_small;
}
