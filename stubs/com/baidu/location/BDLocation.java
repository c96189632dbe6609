/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves and which needs Baidu's
 * servers. A fix: here only its coordinates are known (from the device's location service); the
 * address parts, which Baidu's servers would add, are empty.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getBuildingName() {
        return null;
    }

    /**
     * Null here even after setIsNeedAddress(true), unlike the Baidu SDK, which then fills the
     * address from its servers.
     */
    public String getAddrStr() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }
}
