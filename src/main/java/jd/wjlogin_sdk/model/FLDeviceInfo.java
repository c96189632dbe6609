/*
 * Offers only getters over private fields, and nothing here assigns them. A new instance returns
 * null for every string and 0 for startNo and terminalType. Location, addresses and versions are
 * all kept as text rather than parsed numbers.
 */
package jd.wjlogin_sdk.model;

/** Device details a third-party login sends with its token. */
public final class FLDeviceInfo {
    private String model;
    private String imei;
    private String macAddress;
    private String openUDID;
    /**
     * The field is idfa but its getter is getIDFA, so property names derived from getters read
     * IDFA.
     */
    private String idfa;
    private String ip;
    private String localIP;
    private String uuid;
    /**
     * This appId is a String, unlike ClientInfo's short dwAppID.
     */
    private String appId;
    private String channelInfo;
    private String country;
    private String province;
    private String city;
    private String clientVersion;
    private String deviceType;
    private String latitude;
    private String longitude;
    private String networkType;
    private String osPlatform;
    private String osVersion;
    private String resolution;
    private String reserve;
    /**
     * The only numeric fields, both ints that default to 0.
     */
    private int startNo;
    private int terminalType;

    public String getModel() {
        return model;
    }

    public String getImei() {
        return imei;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOpenUDID() {
        return openUDID;
    }

    public String getIDFA() {
        return idfa;
    }

    public String getIp() {
        return ip;
    }

    public String getLocalIP() {
        return localIP;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOsPlatform() {
        return osPlatform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public String getReserve() {
        return reserve;
    }

    public int getStartNo() {
        return startNo;
    }

    public int getTerminalType() {
        return terminalType;
    }
}
