package com.dorromex.sanchuang.ui.fragment3.mypost.mypost0;

/**
 * A task the user posted; type is its kind (the my-post tab's type).
 */
public class PostBean {
    public String id;
    public int type;
    public String title;
    public String picture_url;
    public String pay_money;
    /**
     * status is a numeric code, while surplus, click, exposure and forward stay strings.
     */
    public int status;
    public String surplus;
    public String click;
    public String exposure;
    public String forward;
    public String time_create;
}
