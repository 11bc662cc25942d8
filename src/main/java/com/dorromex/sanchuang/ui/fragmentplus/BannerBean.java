package com.dorromex.sanchuang.ui.fragmentplus;

/**
 * A carousel entry; open_type tells what a tap opens (5 is a video).
 */
public class BannerBean {
    public String ad_img;
    public String ad_link;
    public String content_id;
    /**
     * Only open_type is numeric; the image and link fields stay strings.
     */
    public int open_type;
    public String video_link;
}
