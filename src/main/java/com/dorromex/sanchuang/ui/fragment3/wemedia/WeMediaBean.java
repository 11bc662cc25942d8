/*
 * Holds a self-media entry: industry names arrive as a list of strings, and platform_list pairs
 * each platform_id with a number string.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia;

import java.util.List;

/**
 * The user's self-media entry.
 */
public class WeMediaBean {
    public String id;
    public String platform;
    public List<String> industry_name;
    public String click_quote;
    public String explain;
    public String like;
    public List<PlatformListBean> platform_list;

    public static class PlatformListBean {
        public String number;
        public String platform_id;
    }
}
