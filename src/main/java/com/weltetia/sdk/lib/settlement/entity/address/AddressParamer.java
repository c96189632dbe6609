/*
 * Bean of five strings for a place picked on the map, each with a getter and setter and each null
 * until set. ToAddressBody carries one of these into the coordinate lookup.
 */
package com.weltetia.sdk.lib.settlement.entity.address;

/**
 * A place picked on the map: its short address, title and region names.
 */
public class AddressParamer {
    private String shortAddress;
    private String title;
    /**
     * Region names are held as text here, unlike AddressSearch, which carries province, city and
     * area as ids.
     */
    private String provinceName;
    private String cityName;
    private String areaName;

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
