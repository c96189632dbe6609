/*
 * A plain mutable holder with a setter for every field, filled by a caller from a location result
 * and passed on whole. Because it is Serializable, every field must stay a serializable type.
 */
package com.nordarex.qipei.map;

import java.io.Serializable;

/**
 * A located position: coordinates and the address parts the location SDK names.
 */
public class LocationBean implements Serializable {

    /**
     * Coordinates default to 0.0, so an unset position reads as the point 0,0 and cannot be told
     * apart from a real point there.
     */
    private double lat;
    private double lng;
    /**
     * The address parts are independent strings. Nothing keeps address in step with province,
     * city, district or street, so whoever sets one must set the rest.
     */
    private String address;
    private String name;
    private String province;
    private String city;
    /**
     * Kept as text, with no numeric parsing, so the code survives exactly as given.
     */
    private String cityCode;
    private String district;
    private String street;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
