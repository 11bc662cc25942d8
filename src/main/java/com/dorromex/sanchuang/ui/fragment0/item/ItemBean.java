/*
 * Holds one list item's values as flat fields with plain get and set pairs and no logic. Almost
 * every value, amounts, counts, percent and times included, is a String, so any arithmetic or
 * sorting needs parsing by the caller. The coordinates differ in type, stored as Object but
 * accepted only as String, and status_task is the only int. Some fields are declared between the
 * accessors; their position does not change behavior.
 */
package com.dorromex.sanchuang.ui.fragment0.item;

public class ItemBean {

    private String id;
    private String picture_url;
    private String time_create;
    private String industry_name;
    private String distance;
    private String title;
    private String time_end;
    private String user_id;
    private String max_get_money;
    /**
     * pay_money, max_get_money, earned_income, percent and read_price are separate Strings;
     * nothing here derives one from another, so percent is not computed from the amounts and must
     * be set on its own.
     */
    private String pay_money;
    private String earned_income;
    private String percent;
    private String read_price;
    private String read_count;

    public String getTime_create() {
        return time_create;
    }

    public void setTime_create(String time_create) {
        this.time_create = time_create;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    /**
     * Returns Object although setLng accepts only a String, so a caller using it as text needs a
     * cast or toString, and must allow for null when it was never set.
     */
    public Object getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * lng and lat are typed Object, yet the setters shown here only ever give them Strings.
     */
    private Object lng;
    private Object lat;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEarned_income() {
        return earned_income;
    }

    public void setEarned_income(String earned_income) {
        this.earned_income = earned_income;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    private String user_nick_name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getMax_get_money() {
        return max_get_money;
    }

    public void setMax_get_money(String max_get_money) {
        this.max_get_money = max_get_money;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getRead_price() {
        return read_price;
    }

    public void setRead_price(String read_price) {
        this.read_price = read_price;
    }

    public int getStatus_task() {

        return status_task;
    }

    public void setStatus_task(int status_task) {
        this.status_task = status_task;
    }

    /**
     * The only int field in this class; reads 0 until setStatus_task is called.
     */
    private int status_task;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    private String share_url;

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    private String platform_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }


    public String getSite_description() {
        return site_description;
    }

    public void setSite_description(String site_description) {
        this.site_description = site_description;
    }

    private String site_description;


    public Object getLat() {
        return lat;
    }

    /**
     * Same pattern as setLng: takes a String and stores it in the Object field, which getLat then
     * returns as Object.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getRead_count() {
        return read_count;
    }

    /**
     * read_count is a String, so a count of reads cannot be incremented in place without parsing
     * and formatting it back.
     */
    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

}
