/*
 * A mutable holder for one search hit, with a setter for each field. It is Serializable, so it can
 * be passed on whole. lat and lng default to 0.0, so a hit without coordinates reads as the point
 * 0,0.
 */
package com.nordarex.qipei.map;

import java.io.Serializable;

/**
 * A place found by a POI search: its name, address and coordinates.
 */
public class PoiInfoBean implements Serializable {

    private String name;
    private String address;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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
}
