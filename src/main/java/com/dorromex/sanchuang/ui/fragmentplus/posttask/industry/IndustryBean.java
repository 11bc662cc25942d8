/*
 * Holds one industry's id and name, plus a checked flag that starts false.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.industry;

/**
 * A selectable industry.
 */
public class IndustryBean {
    public String industry_id;
    public String industry_name;
    public boolean isChecked;
}
