package com.dorromex.sanchuang.ui.fragment0.task;

/**
 * A forwarding task as the task detail screen shows it.
 */
public class TaskBean {
    public String id;
    public String title;
    public String picture_url;
    public String platform_id;
    /**
     * Prices and income are kept as the strings the server sends.
     */
    public String read_price;
    public String max_get_money;
    public String earned_income;
    public String share_url;
    public String site_description;
    public int status_task;
}
