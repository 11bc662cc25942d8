package com.dorromex.sanchuang.ui.second.businesscircle.gooddetail;

import java.io.Serializable;

/**
 * A banner page: a picture, or a video (type 1) with its snapshot.
 */
public class GoodDetailBannerBean implements Serializable {
    public String imageUrl;
    public String videoUrl;
    /**
     * The class comment's rule: 1 is a video, whose snapshot is imageUrl.
     */
    public int type;
}
