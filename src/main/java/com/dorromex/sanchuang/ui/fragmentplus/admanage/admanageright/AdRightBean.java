/*
 * Plain data holder for one bottom advertisement entry: display and show flags, a type, title,
 * description, bottom image and link URLs, phone and QQ contact strings, and a price kept as text.
 * Every field starts unset, so object fields read as null and int fields as 0 until a setter runs.
 * Several accessors use names that differ from the field they reach, so callers must use the
 * accessor names listed below.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageright;

public class AdRightBean{

    private int is_display;
    private int type;
    private String title;
    private String descript;
    private String image_url_bottom;
    private String image_href_bottom;
    private int is_show_bottom;
    private String tel_contact;
    private String qq_contact;

    public int getIs_display() {
        return is_display;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The description is stored in the descript field but read and written only through the
     * Introduce accessor pair.
     */
    public String getIntroduce() {
        return descript;
    }

    public void setIntroduce(String descript) {
        this.descript = descript;
    }

    /**
     * Photo and Url map to the bottom image URL and the bottom link URL fields.
     */
    public String getPhoto() {
        return image_url_bottom;
    }

    public void setPhoto(String image_url_bottom) {
        this.image_url_bottom = image_url_bottom;
    }

    public String getUrl() {
        return image_href_bottom;
    }

    public void setUrl(String image_href_bottom) {
        this.image_href_bottom = image_href_bottom;
    }

    public int getIs_show_bottom() {
        return is_show_bottom;
    }

    public void setIs_show_bottom(int is_show_bottom) {
        this.is_show_bottom = is_show_bottom;
    }

    public String getTel_contact() {
        return tel_contact;
    }

    public void setTel_contact(String tel_contact) {
        this.tel_contact = tel_contact;
    }

    public String getQq_contact() {
        return qq_contact;
    }

    public void setQq_contact(String qq_contact) {
        this.qq_contact = qq_contact;
    }

    /**
     * The price is kept as a String, so any formatting or number parsing is up to the caller.
     */
    private String product_price;

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }
}
