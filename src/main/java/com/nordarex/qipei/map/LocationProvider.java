/*
 * The base for location backends: it holds the listeners, the manual-mode flag and the search
 * city, which subclasses read, plus a static last fix shared by every instance. Subclasses supply
 * init, start, stop, search and destroy, and call the listeners themselves.
 */
package com.nordarex.qipei.map;

import android.content.Context;

public abstract class LocationProvider {

    /**
     * Static, so a fix stored by any provider instance is seen by all of them.
     */
    private static LocationBean lastLocation = null;
    protected LocationListener2 locationListener;
    protected PoiListener poiListener;

    private long scanSpan = 30 * 1000; // 30秒
    private long minScanSpan = 2 * 1000;// 2秒
    private boolean manualMode = false;
    /**
     * An empty search city makes BaiduLocationProvider.search fall back to the city of the last
     * fix.
     */
    private String searchCity = "";

    public static LocationBean getLastLocation() {
        return lastLocation;
    }

    public static void setLastLocation(LocationBean lastLocation) {
        LocationProvider.lastLocation = lastLocation;
    }

    public boolean isManualMode() {
        return manualMode;
    }

    public void setManualMode(boolean manualMode) {
        this.manualMode = manualMode;
    }

    protected void setScanSpan(long scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationListener(LocationListener2 listener) {
        this.locationListener = listener;
    }

    public void setPoiListener(PoiListener listener) {
        this.poiListener = listener;
    }

    public String getSearchCity() {
        return searchCity;
    }

    public void setSearchCity(String searchCity) {
        this.searchCity = searchCity;
    }

    protected abstract void init(Context aContext);

    protected abstract boolean start();

    protected abstract void stop();

    protected abstract void search(String keyword);

    protected abstract void destroy();

}
