package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage1;

/**
 * A shop activity message; type 1 running, 2 off the shelf.
 */
public class MessageBean {
    public String id;
    public String title;
    /**
     * 1 or 2 as in the class comment; add_time stays a raw string.
     */
    public int type;
    public String add_time;
    public String activity_img;
}
