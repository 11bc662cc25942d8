package com.dorromex.sanchuang.ui.fragmentplus.posttask.platform;

/**
 * A platform choice of DialogPlatform; src is its drawable id.
 */
public class PlatformBean {
    public int type;
    public String name;
    /**
     * A drawable resource id; isChecked starts false.
     */
    public int src;
    public boolean isChecked;
}
