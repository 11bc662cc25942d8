package com.dorromex.sanchuang.ui.fragmentplus.hottext;

/**
 * A news item of a channel; url and content open it in ArticleDetailActivity.
 */
public class NewListBean {
    public String title;
    public String pic;
    /**
     * All five fields stay strings, the time included.
     */
    public String time;
    public String url;
    public String content;
}
