/*
 * Stand-in for the Baidu map and POI search SDK (com.baidu.mapapi), which no registry serves and which needs
 * Baidu's servers. A latitude and longitude.
 */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
