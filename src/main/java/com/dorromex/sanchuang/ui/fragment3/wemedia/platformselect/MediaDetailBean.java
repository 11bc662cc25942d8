package com.dorromex.sanchuang.ui.fragment3.wemedia.platformselect;

import java.util.List;

/**
 * A self-media entry; only its platform list is read.
 */
public class MediaDetailBean {
    /**
     * Elements are left untyped, so readers must cast or convert each entry.
     */
    public List<Object> platform_list;
}
