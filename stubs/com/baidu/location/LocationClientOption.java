/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves and which needs Baidu's
 * servers. The options of a location request; of them only the interval (scan span, 0 for one
 * fix) has an effect here.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * Ignored here: fixes keep the device's own coordinates, while the Baidu SDK converts them
     * into the named system.
     */
    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpanMillis) {
        scanSpan = scanSpanMillis;
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setIsNeedAltitude(boolean need) {
    }
}
