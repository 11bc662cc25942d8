/*
 * Holds a video advert's settings as strings, with type as the only int; the video, link, direct
 * and shop direct URLs are kept as separate fields.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.videoeditor;

/**
 * A video advert's settings.
 */
public class VideoEditorBean {
    public String id;
    public int type;
    public String title;
    public String slogan;
    public String contacts;
    public String contact_information;
    public String address;
    public String link;
    public String code;
    public String code_slogan;
    public String video_url;
    public String direct_url;
    public String shop_direct_url;
}
