// Stand-in for XBanner's entity.SimpleBannerInfo: a banner item names the picture it shows.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
