/*
 * Plain data holder for one delivery address. Province, city and district each keep a name beside
 * an id, and isDefault marks the default address.
 */
package com.b5m.korea.model;

/**
 * A delivery address of the user's address list.
 */
public class Address {
    public String id;
    public String userId;
    public String name;
    public String mobile;
    public String idCard;
    public boolean isDefault;
    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String district;
    public String districtId;
    public String detailAddress;
}
