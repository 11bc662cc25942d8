package com.dorromex.sanchuang.ui.account.location;

import java.io.Serializable;

/**
 * One region row (province, city or district); travels in intent extras as a list.
 */
public class RegionListBean implements Serializable {
    /**
     * Both fields default to empty, so a row without them still shows and sends an empty
     * parent_id.
     */
    private String id = "";
    private String region_name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
}
