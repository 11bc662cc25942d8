/*
 * Mirrors a posted task as private String fields behind getter and setter pairs that keep the
 * snake_case key names, the shape that JavaBean-based JSON mappers read and fill. Every field is a
 * String and starts null, amounts and coordinates included, so readers must handle unset values.
 * The fields form three groups: content and industry, then platform and pricing, then audience and
 * location targeting.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft;

/**
 * A posted task, read back to fill the post forms again.
 */
public class PostTaskLeftBean {
    private String title;
    private String picture_url;
    private String content_url;
    private String industry_id;
    private String industry_name;
    /**
     * platform and platform_id are separate strings that nothing here keeps in step; setting one
     * leaves the other unchanged.
     */
    private String platform;
    private String platform_id;
    /**
     * read_price, max_get_money and pay_money are amounts stored as text. For example, "0.5" stays
     * a String until a caller parses it, and a blank value fails number parsing.
     */
    private String read_price;
    private String max_get_money;
    private String pay_money;
    /**
     * The accessors keep this exact spelling, getImplant_advertisment_id, and must keep matching
     * the field for mapping by property name to pair them.
     */
    private String implant_advertisment_id;
    private String self_media_id;
    /**
     * Targeting starts here: sex, then age and age_end as the two ends of an age range, both
     * strings.
     */
    private String sex;
    private String age;
    private String age_end;
    /**
     * province, city, area and address give the location as text, while lat and lng hold the
     * coordinates separately, so a point needs both of them set.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    private String distance;
    private String lat;
    private String lng;

    /**
     * Each getter returns the field as stored, or null if it was never set.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Each setter stores the reference as given, with no trimming or checks, so empty strings pass
     * through.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The underscore stays in the accessor name, as in getPicture_url, so a mapper that matches by
     * property name finds picture_url.
     */
    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getRead_price() {
        return read_price;
    }

    public void setRead_price(String read_price) {
        this.read_price = read_price;
    }

    public String getMax_get_money() {
        return max_get_money;
    }

    public void setMax_get_money(String max_get_money) {
        this.max_get_money = max_get_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getImplant_advertisment_id() {
        return implant_advertisment_id;
    }

    public void setImplant_advertisment_id(String implant_advertisment_id) {
        this.implant_advertisment_id = implant_advertisment_id;
    }

    public String getSelf_media_id() {
        return self_media_id;
    }

    public void setSelf_media_id(String self_media_id) {
        this.self_media_id = self_media_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge_end() {
        return age_end;
    }

    public void setAge_end(String age_end) {
        this.age_end = age_end;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * lat and lng are read back as two separate strings, so building a coordinate means parsing
     * both.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
