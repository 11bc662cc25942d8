/*
 * Banner entry whose top image URL, link URL and show flag are read and written through renamed
 * accessors.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageleft;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class AdLeftBean extends SimpleBannerInfo {

    private String image_url_top;

    private String image_href_top;

    private int is_show_top;

    public String getPhoto() {
        return image_url_top;
    }

    public void setPhoto(String image) {
        this.image_url_top = image;
    }

    public String getUrl() {
        return image_href_top;
    }

    public void setUrl(String url) {
        this.image_href_top = url;
    }

    public int getIs_show_top() {
        return is_show_top;
    }

    public void setIs_show_top(int is_show_top) {
        this.is_show_top = is_show_top;
    }

    /**
     * XBanner takes the image to display from this value, so the banner shows the same top image
     * URL that getPhoto returns.
     */
    @Override
    public Object getXBannerUrl() {
        return image_url_top;
    }
}
