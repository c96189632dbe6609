/*
 * Plain bean of report metadata with underscore-named accessors; every field starts at null or
 * zero and takes any value without checks. JDMA.commonInfo copies app_id and app_version into each
 * report, and device_id only after acceptPrivacyProtocol(true). There, device_type, system_os and
 * network come from Build and the connectivity check instead of these fields.
 */
package com.weltetia.mediajdma.model;

/**
 * What the player reports about the app, the user and the device.
 */
public class CommonBean {
    private String app_id;
    private String app_version;
    /**
     * Stored whether or not privacy has been accepted; the privacy check happens only when a
     * report is built.
     */
    private String device_id;
    private String device_type;
    private String system_os;
    private String uid;
    /**
     * Both coordinates default to 0.0, which cannot be told apart from a real position at 0,0.
     */
    private double longitude;
    private double latitude;
    private String network;
    private String ip;
    private long ts;
    private long ntp_offset;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getSystem_os() {
        return system_os;
    }

    public void setSystem_os(String system_os) {
        this.system_os = system_os;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public long getNtp_offset() {
        return ntp_offset;
    }

    public void setNtp_offset(long ntp_offset) {
        this.ntp_offset = ntp_offset;
    }
}
