/*
 * A plain mutable holder: each field has a getter and a setter with no checks, so unset ints read
 * 0 and unset strings read null. No field is derived from another here; PhoneInfo2 fills each one
 * separately.
 */
package com.selroza.risk.device.entity;

/**
 * The phone's network readings PhoneInfo2 collects: network type, device and subscriber ids, SIM operator and
 * the serving cell (id, area, country and network codes, cdma or gsm).
 */
public class TelephonyInfo {
    /**
     * Kept as the int the caller sets; nothing here maps it to a name.
     */
    private int networkType;
    private String deviceId;
    private String simOperatorName;
    private String subscriberId;
    private String imsiPrefix;
    /**
     * cellId and lac are ints, so a reading of 0 looks the same as one never set.
     */
    private int cellId;
    private int lac;
    /**
     * mcc and mnc are strings, so leading zeros such as "01" survive.
     */
    private String mcc;
    private String mnc;
    /**
     * Set by the caller as is; no check limits it to the two cell kinds.
     */
    private String cellType;

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSimOperatorName() {
        return simOperatorName;
    }

    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getImsiPrefix() {
        return imsiPrefix;
    }

    public void setImsiPrefix(String imsiPrefix) {
        this.imsiPrefix = imsiPrefix;
    }

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public int getLac() {
        return lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getCellType() {
        return cellType;
    }

    public void setCellType(String cellType) {
        this.cellType = cellType;
    }
}
