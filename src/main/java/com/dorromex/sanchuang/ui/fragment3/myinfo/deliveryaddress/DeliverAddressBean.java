/*
 * Data holder for one delivery address; it is Serializable, so it can go into an Intent or Bundle
 * whole.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress;

import java.io.Serializable;

/**
 * A delivery address; is_default is "1" for the default one.
 */
public class DeliverAddressBean implements Serializable {
    public String address_id;
    public String consignee;
    public String phone;
    /**
     * Province, city and district each carry an id next to the name.
     */
    public String province_id;
    public String province;
    public String city_id;
    public String city;
    public String district_id;
    public String district;
    public String address;
    public String is_default;
}
