/*
 * Holds three strings for a published article: an advertisement id, a share URL and a content URL.
 * Each starts as null, and each is read or replaced only through its own getter and setter.
 */
package com.dorromex.sanchuang.ui.fragmentplus.articledetail;

public class PublishArticleBean {

    private String implant_advertisment_id;
    private String share_url;
    private String content_url;

    public String getImplant_advertisment_id() {
        return implant_advertisment_id;
    }

    public void setImplant_advertisment_id(String implant_advertisment_id) {
        this.implant_advertisment_id = implant_advertisment_id;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
